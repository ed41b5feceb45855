package au.com.velrevia.models.gson.Response;

import au.com.velrevia.models.gson.Main.Data;

import java.util.List;

/**
 * One business with its included suburb and user.
 */
public class Business {
    private Data data;
    private List<Data> included;

    public Data getData() {
        return data;
    }

    public List<Data> getIncluded() {
        return included;
    }
}
