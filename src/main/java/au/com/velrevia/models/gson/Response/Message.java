package au.com.velrevia.models.gson.Response;

import au.com.velrevia.models.gson.Main.Data;

/**
 * One message document.
 */
public class Message {
    private Data data;

    public Data getData() {
        return data;
    }
}
