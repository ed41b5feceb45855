/*
 * Wraps a single ModelTemplate in a field with a plain getter and setter.
 */
package au.com.velrevia.models.v2;

public class ModelDatum {
    ModelTemplate data;

    public ModelTemplate getData() {
        return data;
    }

    public void setData(ModelTemplate data) {
        this.data = data;
    }
}
