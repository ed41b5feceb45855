// Stand-in for DBFlow's Where: runs the query with its conditions, whose values are bound as
// parameters, and its order, and builds a fresh model from each row.
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

public class Where<T> {

    private final From<T> from;

    private final ConditionGroup conditions = ConditionGroup.clause();

    private final List<String> orders = new ArrayList<>();

    Where(From<T> from) {
        this.from = from;
    }

    public Where<T> and(Condition condition) {
        conditions.and(condition);
        return this;
    }

    public Where<T> orderBy(IProperty property, boolean ascending) {
        orders.add(property.getQuery() + (ascending ? " ASC" : " DESC"));
        return this;
    }

    /**
     * The first row in the query's order, or null when no row matches.
     */
    public T querySingle() {
        List<T> models = query(" LIMIT 1");
        return models.isEmpty() ? null : models.get(0);
    }

    /**
     * Every matching row; an empty list when none match.
     */
    public List<T> queryList() {
        return query("");
    }

    /**
     * The query's first column of its first row as a number, as with a select of Method.count().
     */
    public long count(DatabaseWrapper wrapper) {
        return DatabaseUtils.longForQuery(wrapper.getDatabase(), getQuery(), conditions.getArgs());
    }

    private List<T> query(String limit) {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(from.table);
        SQLiteDatabase db = FlowManager.getDatabaseForTable(from.table).getWritableDatabase().getDatabase();
        List<T> models = new ArrayList<>();
        Cursor cursor = db.rawQuery(getQuery() + limit, conditions.getArgs());
        try {
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                models.add(model);
            }
        } finally {
            cursor.close();
        }
        return models;
    }

    private String getQuery() {
        StringBuilder query = new StringBuilder(from.getQuery());
        if (!conditions.conditions.isEmpty()) {
            query.append(" WHERE ").append(conditions.getQuery());
        }
        for (int i = 0; i < orders.size(); i++) {
            query.append(i == 0 ? " ORDER BY " : ",").append(orders.get(i));
        }
        return query.toString();
    }
}
