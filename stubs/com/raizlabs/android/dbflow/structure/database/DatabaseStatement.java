// Stand-in for DBFlow's DatabaseStatement: a compiled statement whose parameters the adapters
// bind, 1-based.
package com.raizlabs.android.dbflow.structure.database;

public interface DatabaseStatement {

    void bindString(int index, String value);

    void bindNull(int index);

    void bindLong(int index, long value);

    void bindDouble(int index, double value);
}
