// Stand-in for DBFlow's BaseModel: a model that saves itself through its table's adapter.
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;

public class BaseModel {

    /**
     * Writes this model's row: inserted when no row has its id, otherwise updated.
     */
    @SuppressWarnings("unchecked")
    public void save() {
        ModelAdapter adapter = FlowManager.getModelAdapter(getClass());
        adapter.save(this);
    }
}
