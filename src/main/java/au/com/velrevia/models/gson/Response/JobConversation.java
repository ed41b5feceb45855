/*
 * Holds a main Data object, a Meta and a list of further Data entries, with no links field.
 * Setters return this, so a chain of calls can start from init().
 */
package au.com.velrevia.models.gson.Response;

import au.com.velrevia.models.gson.Main.Data;
import au.com.velrevia.models.gson.Main.Meta;

import java.util.List;

public class JobConversation {
    private Data data;
    private Meta meta;
    private List<Data> included;

    public static JobConversation init() {
        return new JobConversation();
    }

    public Data getData() {
        return data;
    }

    public JobConversation setData(Data data) {
        this.data = data;
        return this;
    }

    public Meta getMeta() {
        return meta;
    }

    public JobConversation setMeta(Meta meta) {
        this.meta = meta;
        return this;
    }

    public List<Data> getIncluded() {
        return included;
    }

    /**
     * The list is kept by reference, not copied, and null is stored as given.
     */
    public JobConversation setIncluded(List<Data> included) {
        this.included = included;
        return this;
    }
}
