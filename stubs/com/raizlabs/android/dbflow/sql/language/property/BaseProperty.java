// Stand-in for DBFlow's BaseProperty: a column of a model's table.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

public abstract class BaseProperty implements IProperty {

    final String name;

    BaseProperty(Class<?> table, String name) {
        this.name = name;
    }

    /**
     * The quoted column name, also the key of the column's ContentValues entry.
     */
    public String getCursorKey() {
        return QueryBuilder.quoteIfNeeded(name);
    }

    @Override
    public String getQuery() {
        return getCursorKey();
    }
}
