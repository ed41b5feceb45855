// Stand-in for DBFlow's From: the table a query reads, as the model class that maps it.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;

public class From<T> {

    private final Select select;

    final Class<T> table;

    From(Select select, Class<T> table) {
        this.select = select;
        this.table = table;
    }

    public Where<T> where() {
        return new Where<>(this);
    }

    public Where<T> where(Condition condition) {
        return where().and(condition);
    }

    public Where<T> where(ConditionGroup group) {
        Where<T> where = where();
        for (Condition condition : group.conditions) {
            where.and(condition);
        }
        return where;
    }

    String getQuery() {
        return select.getQuery() + " FROM " + FlowManager.getTableName(table);
    }
}
