// Stand-in for DBFlow's ConditionGroup: conditions joined with AND, added in place.
package com.raizlabs.android.dbflow.sql.language;

import java.util.ArrayList;
import java.util.List;

public class ConditionGroup {

    final List<Condition> conditions = new ArrayList<>();

    public static ConditionGroup clause() {
        return new ConditionGroup();
    }

    public ConditionGroup and(Condition condition) {
        conditions.add(condition);
        return this;
    }

    /**
     * This gives ? placeholders whose values come from getArgs, whereas DBFlow writes the values
     * into the query text.
     */
    public String getQuery() {
        StringBuilder query = new StringBuilder();
        for (Condition condition : conditions) {
            query.append(query.length() == 0 ? "" : " AND ").append(condition.getQuery());
        }
        return query.toString();
    }

    public String[] getArgs() {
        List<String> args = new ArrayList<>();
        for (Condition condition : conditions) {
            if (condition.getArg() != null) {
                args.add(condition.getArg());
            }
        }
        return args.toArray(new String[0]);
    }
}
