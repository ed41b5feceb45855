// Stand-in for DBFlow's SQLite: the entry point of query chains.
package com.raizlabs.android.dbflow.sql.language;

public class SQLite {

    /**
     * A query of every column.
     */
    public static Select select() {
        return new Select();
    }
}
