// Stand-in for DBFlow's Method; only COUNT(*) is used here.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public class Method {

    public static IProperty count() {
        return () -> "COUNT(*)";
    }
}
