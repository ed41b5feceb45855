// Stand-in for DBFlow's DatabaseDefinition: one database's models, adapters and migrations, and
// the SQLiteOpenHelper that creates its tables or upgrades them.
package com.raizlabs.android.dbflow.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.sql.migration.Migration;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class DatabaseDefinition {

    protected final Map<Integer, List<Migration>> migrationMap = new HashMap<>();

    protected final List<Class<?>> models = new ArrayList<>();

    protected final Map<String, Class<?>> modelTableNames = new HashMap<>();

    protected final Map<Class<?>, ModelAdapter> modelAdapters = new HashMap<>();

    private SQLiteOpenHelper openHelper;

    public abstract Class getAssociatedDatabaseClassFile();

    public abstract boolean isForeignKeysSupported();

    public abstract boolean isInMemory();

    public abstract boolean backupEnabled();

    public abstract boolean areConsistencyChecksEnabled();

    public abstract int getDatabaseVersion();

    public abstract String getDatabaseName();

    @SuppressWarnings("unchecked")
    public <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        return modelAdapters.get(table);
    }

    public DatabaseWrapper getWritableDatabase() {
        final SQLiteDatabase database = openHelper.getWritableDatabase();
        return () -> database;
    }

    /**
     * Opens the file "<name>.db", the name DBFlow gives it, so an installed database is kept. A new
     * file gets every table as its creation query has it; an older one first gets any missing
     * table, then the migrations of each version above its own, in order.
     */
    void open(Context context) {
        openHelper = new SQLiteOpenHelper(context, isInMemory() ? null : getDatabaseName() + ".db", null, getDatabaseVersion()) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                createTables(db);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                createTables(db);
                for (int version = oldVersion + 1; version <= newVersion; version++) {
                    List<Migration> migrations = migrationMap.get(version);
                    if (migrations != null) {
                        for (Migration migration : migrations) {
                            migration.migrate(() -> db);
                        }
                    }
                }
            }
        };
        openHelper.getWritableDatabase();
    }

    private void createTables(SQLiteDatabase db) {
        for (Class<?> model : models) {
            db.execSQL(modelAdapters.get(model).getCreationQuery());
        }
    }
}
