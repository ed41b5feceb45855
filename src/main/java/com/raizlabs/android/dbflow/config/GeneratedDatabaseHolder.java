package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.converter.BooleanConverter;

/**
 * The registration DBFlow's annotation processor generates: the Boolean converter the adapters
 * look up, then the app's one database, which registers its own tables.
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {

    public GeneratedDatabaseHolder() {
        typeConverters.put(Boolean.class, new BooleanConverter());
        new SSDatabaseConfigVelreViaJulieDb_Database(this);
    }
}
