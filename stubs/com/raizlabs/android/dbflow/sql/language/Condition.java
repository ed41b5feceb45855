// Stand-in for DBFlow's Condition: a column compared with a value. The value becomes a bound
// parameter; a Boolean is bound as 1 or 0, as the adapters store it, and null tests IS NULL.
package com.raizlabs.android.dbflow.sql.language;

public class Condition {

    private final String column;

    private final Object value;

    public Condition(String column, Object value) {
        this.column = column;
        this.value = value;
    }

    String getQuery() {
        return column + (value == null ? " IS NULL" : " = ?");
    }

    /**
     * The parameter's text, or null when the condition has none.
     */
    String getArg() {
        if (value instanceof Boolean) {
            return (Boolean) value ? "1" : "0";
        }
        return value == null ? null : String.valueOf(value);
    }
}
