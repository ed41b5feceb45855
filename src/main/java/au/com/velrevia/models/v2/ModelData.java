/*
 * Holds a list of ModelTemplate entries with a ModelMeta alongside. Both fields are
 * package-private, reached through plain getters and setters, and null until set.
 */
package au.com.velrevia.models.v2;

import java.util.List;

public class ModelData {
    List<ModelTemplate> data;
    ModelMeta meta;

    public List<ModelTemplate> getData() {
        return data;
    }

    public void setData(List<ModelTemplate> data) {
        this.data = data;
    }

    public ModelMeta getMeta() {
        return meta;
    }

    public void setMeta(ModelMeta meta) {
        this.meta = meta;
    }
}
