package au.com.velrevia.models.gson.Response;

import au.com.velrevia.models.gson.Main.Data;

import java.util.List;

/**
 * One quote (eoi) with its included business, suburb and conversation.
 */
public class Quote {
    private Data data;
    private List<Data> included;

    public Data getData() {
        return data;
    }

    public List<Data> getIncluded() {
        return included;
    }
}
