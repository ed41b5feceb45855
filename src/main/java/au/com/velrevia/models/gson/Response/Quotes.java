package au.com.velrevia.models.gson.Response;

import au.com.velrevia.models.gson.Main.Data;

import java.util.List;

/**
 * A job's quotes with their included businesses, suburbs and conversations.
 */
public class Quotes {
    private List<Data> data;
    private List<Data> included;

    public List<Data> getData() {
        return data;
    }

    public List<Data> getIncluded() {
        return included;
    }
}
