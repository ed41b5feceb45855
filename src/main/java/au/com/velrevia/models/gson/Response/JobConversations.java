package au.com.velrevia.models.gson.Response;

import au.com.velrevia.models.gson.Main.Data;
import au.com.velrevia.models.gson.Main.Meta;

import java.util.List;

/**
 * One page of conversations. An empty "data" list ends paging.
 */
public class JobConversations {
    private List<Data> data;
    private Meta meta;

    public List<Data> getData() {
        return data;
    }

    public Meta getMeta() {
        return meta;
    }
}
