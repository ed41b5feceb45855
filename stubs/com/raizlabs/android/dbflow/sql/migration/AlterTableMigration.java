// Stand-in for DBFlow's AlterTableMigration: adds the columns that onPreMigrate names to a
// model's table, leaving out any the table already has.
package com.raizlabs.android.dbflow.sql.migration;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class AlterTableMigration<T> implements Migration {

    private final Class<T> table;

    private final Map<String, SQLiteType> columns = new LinkedHashMap<>();

    public AlterTableMigration(Class<T> table) {
        this.table = table;
    }

    /**
     * Subclasses name their columns here with addColumn.
     */
    public void onPreMigrate() {
    }

    public AlterTableMigration<T> addColumn(SQLiteType type, String name) {
        columns.put(name, type);
        return this;
    }

    @Override
    public void migrate(DatabaseWrapper database) {
        // In this stub, migrate calls onPreMigrate itself after emptying the columns, so calling
        // it again adds no name twice. DBFlow calls onPreMigrate, migrate and onPostMigrate as
        // separate steps.
        columns.clear();
        onPreMigrate();
        SQLiteDatabase db = database.getDatabase();
        String tableName = FlowManager.getTableName(table);
        Set<String> present = new HashSet<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + tableName + ")", null);
        try {
            while (cursor.moveToNext()) {
                present.add(cursor.getString(cursor.getColumnIndexOrThrow("name")).toLowerCase(Locale.ROOT));
            }
        } finally {
            cursor.close();
        }
        for (Map.Entry<String, SQLiteType> column : columns.entrySet()) {
            // SQLite column names ignore case.
            if (!present.contains(column.getKey().toLowerCase(Locale.ROOT))) {
                db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN " + QueryBuilder.quoteIfNeeded(column.getKey()) + " " + column.getValue().name());
            }
        }
    }
}
