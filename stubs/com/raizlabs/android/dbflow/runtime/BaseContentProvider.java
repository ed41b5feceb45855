// Stand-in for DBFlow's BaseContentProvider; only its PropertyConverter, which the generated
// tables implement, is used here.
package com.raizlabs.android.dbflow.runtime;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public abstract class BaseContentProvider {

    public interface PropertyConverter {
        IProperty fromName(String name);
    }
}
