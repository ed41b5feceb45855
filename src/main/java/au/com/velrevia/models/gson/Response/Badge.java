package au.com.velrevia.models.gson.Response;

import au.com.velrevia.models.gson.Main.Data;
import au.com.velrevia.models.gson.Main.Meta;

/**
 * A business's badge attributes (a single object) and the meta flags that enable each one.
 */
public class Badge {
    private Data data;
    private Meta meta;

    public Data getData() {
        return data;
    }

    public Meta getMeta() {
        return meta;
    }
}
