package au.com.velrevia.models.gson.Response;

import au.com.velrevia.models.gson.Main.Data;

/**
 * The device registration answer. Nothing reads it.
 */
public class Device {
    private Data data;

    public Data getData() {
        return data;
    }
}
