// Stand-in for DBFlow's BooleanConverter: stores a Boolean as the INTEGER 1 or 0.
package com.raizlabs.android.dbflow.converter;

public class BooleanConverter extends TypeConverter<Boolean, Integer> {

    @Override
    public Integer getDBValue(Boolean model) {
        return model ? 1 : 0;
    }

    @Override
    public Boolean getModelValue(Integer data) {
        return data != 0;
    }
}
