// Stand-in for DBFlow's Migration: a change run on an installed database when it is upgraded.
package com.raizlabs.android.dbflow.sql.migration;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public interface Migration {

    void migrate(DatabaseWrapper database);
}
