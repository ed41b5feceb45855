package au.com.velrevia.models.gson.Response;

import au.com.velrevia.models.gson.Main.Data;

import java.util.List;

/**
 * A list document of a business's licences, reviews, industries or educations. "included"
 * is null when the key is absent.
 */
public class Profiles {
    private List<Data> data;
    private List<Data> included;

    public List<Data> getData() {
        return data;
    }

    public List<Data> getIncluded() {
        return included;
    }
}
