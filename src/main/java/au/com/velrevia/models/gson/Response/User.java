package au.com.velrevia.models.gson.Response;

import au.com.velrevia.models.gson.Main.Data;
import au.com.velrevia.models.gson.Main.Meta;

/**
 * Read from a sign-in or user document; also a relationship's "data" wrapper in requests.
 */
public class User {
    private Data data;
    private Meta meta;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public Meta getMeta() {
        return meta;
    }
}
