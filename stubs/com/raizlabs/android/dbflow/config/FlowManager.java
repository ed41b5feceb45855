// Stand-in for DBFlow's FlowManager (com.raizlabs.android.dbflow, served by no registry here):
// holds the registered databases and opens each one, creating or upgrading its tables.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

public final class FlowManager {

    private static DatabaseHolder databaseHolder;

    private FlowManager() {
    }

    /**
     * Registers the generated databases, then opens each one. The holder is in place before any
     * database opens, because the creation queries look table names up here.
     */
    public static void init(Context context) {
        databaseHolder = new GeneratedDatabaseHolder();
        for (DatabaseDefinition definition : databaseHolder.getDatabaseDefinitions()) {
            definition.open(context.getApplicationContext());
        }
    }

    public static DatabaseDefinition getDatabaseForTable(Class<?> table) {
        return databaseHolder.getDatabaseForTable(table);
    }

    public static <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        return getDatabaseForTable(table).getModelAdapter(table);
    }

    /**
     * The quoted name, as the table's adapter gives it.
     */
    public static String getTableName(Class<?> table) {
        return getModelAdapter(table).getTableName();
    }

    public static TypeConverter getTypeConverterForClass(Class<?> type) {
        return databaseHolder.getTypeConverterForClass(type);
    }
}
