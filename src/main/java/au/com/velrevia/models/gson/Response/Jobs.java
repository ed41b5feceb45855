package au.com.velrevia.models.gson.Response;

import au.com.velrevia.models.gson.Main.Data;

import java.util.List;

/**
 * One page of jobs with their included suburbs.
 */
public class Jobs {
    private List<Data> data;
    private List<Data> included;

    public List<Data> getData() {
        return data;
    }

    public List<Data> getIncluded() {
        return included;
    }
}
