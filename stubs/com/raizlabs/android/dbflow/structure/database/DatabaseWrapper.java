// Stand-in for DBFlow's DatabaseWrapper: the open database that queries, counts and saves use.
package com.raizlabs.android.dbflow.structure.database;

import android.database.sqlite.SQLiteDatabase;

public interface DatabaseWrapper {

    SQLiteDatabase getDatabase();
}
