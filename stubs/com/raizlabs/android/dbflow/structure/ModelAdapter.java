// Stand-in for DBFlow's ModelAdapter: what a generated adapter provides to map a model to its
// table, and the save that uses it.
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public abstract class ModelAdapter<T> {

    private final DatabaseDefinition databaseDefinition;

    public ModelAdapter(DatabaseDefinition databaseDefinition) {
        this.databaseDefinition = databaseDefinition;
    }

    public abstract Class<T> getModelClass();

    public abstract String getTableName();

    public abstract IProperty[] getAllColumnProperties();

    public abstract void bindToInsertValues(ContentValues values, T model);

    public abstract void bindToContentValues(ContentValues values, T model);

    public abstract void bindToInsertStatement(DatabaseStatement statement, T model, int start);

    public abstract void bindToStatement(DatabaseStatement statement, T model);

    public abstract String getInsertStatementQuery();

    public abstract String getCompiledStatementQuery();

    public abstract String getCreationQuery();

    public abstract void loadFromCursor(Cursor cursor, T model);

    public abstract boolean exists(T model, DatabaseWrapper wrapper);

    public abstract ConditionGroup getPrimaryConditionClause(T model);

    public abstract T newInstance();

    public abstract BaseProperty getProperty(String name);

    /**
     * Updates the row with the model's primary key, or inserts one when there is none. Only the
     * model's own row is written; a relation is stored as the related model's id.
     */
    public void save(T model) {
        DatabaseWrapper wrapper = databaseDefinition.getWritableDatabase();
        SQLiteDatabase db = wrapper.getDatabase();
        if (exists(model, wrapper)) {
            ContentValues values = new ContentValues();
            bindToContentValues(values, model);
            ConditionGroup primary = getPrimaryConditionClause(model);
            db.update(getTableName(), values, primary.getQuery(), primary.getArgs());
            return;
        }
        final SQLiteStatement insert = db.compileStatement(getInsertStatementQuery());
        try {
            bindToInsertStatement(new DatabaseStatement() {
                @Override
                public void bindString(int index, String value) {
                    insert.bindString(index, value);
                }

                @Override
                public void bindNull(int index) {
                    insert.bindNull(index);
                }

                @Override
                public void bindLong(int index, long value) {
                    insert.bindLong(index, value);
                }

                @Override
                public void bindDouble(int index, double value) {
                    insert.bindDouble(index, value);
                }
            }, model, 0);
            // The row id that executeInsert returns is dropped, so an auto-increment key is never
            // set on the model and no model-change notification is sent, unlike DBFlow, whose
            // saver writes that id back and notifies listeners.
            insert.executeInsert();
        } finally {
            insert.close();
        }
    }
}
