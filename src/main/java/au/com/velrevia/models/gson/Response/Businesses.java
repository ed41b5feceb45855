package au.com.velrevia.models.gson.Response;

import au.com.velrevia.models.gson.Main.Data;

import java.util.List;

/**
 * The businesses matched to a job, with included users and suburbs.
 */
public class Businesses {
    private List<Data> data;
    private List<Data> included;

    public List<Data> getData() {
        return data;
    }

    public List<Data> getIncluded() {
        return included;
    }
}
