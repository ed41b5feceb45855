// Stand-in for DBFlow's IProperty: something a query can select or order by.
package com.raizlabs.android.dbflow.sql.language.property;

public interface IProperty {

    String getQuery();
}
