// Stand-in for DBFlow's IntProperty: a column of int values.
package com.raizlabs.android.dbflow.sql.language.property;

public class IntProperty extends BaseProperty {

    public IntProperty(Class<?> table, String name) {
        super(table, name);
    }
}
