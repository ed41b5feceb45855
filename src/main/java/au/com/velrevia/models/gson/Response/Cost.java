/*
 * Exposes one package-private Data field through a getter only, and nothing in this class sets it.
 */
package au.com.velrevia.models.gson.Response;

import au.com.velrevia.models.gson.Main.Data;

public class Cost {
    Data data;

    public Data getData() {
        return data;
    }
}
