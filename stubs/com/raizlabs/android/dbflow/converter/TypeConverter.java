// Stand-in for DBFlow's TypeConverter: turns a model value of type M into the database value of
// type D and back.
package com.raizlabs.android.dbflow.converter;

public abstract class TypeConverter<M, D> {

    public abstract D getDBValue(M model);

    public abstract M getModelValue(D data);
}
