/*
 * Holds a main Data object, its Link and Meta, and a list of further Data entries. Each setter
 * returns the same Job, so Job.init().setData(d).setIncluded(list) builds one fully set instance
 * in a single expression.
 */
package au.com.velrevia.models.gson.Response;

import au.com.velrevia.models.gson.Main.Data;
import au.com.velrevia.models.gson.Main.Link;
import au.com.velrevia.models.gson.Main.Meta;

import java.util.List;

public class Job {
    private Data data;
    private Link links;
    private Meta meta;
    private List<Data> included;

    public static Job init() {
        return new Job();
    }

    public Data getData() {
        return data;
    }

    public Job setData(Data data) {
        this.data = data;
        return this;
    }

    public Link getLinks() {
        return links;
    }

    public Job setLinks(Link links) {
        this.links = links;
        return this;
    }

    public Meta getMeta() {
        return meta;
    }

    public Job setMeta(Meta meta) {
        this.meta = meta;
        return this;
    }

    public List<Data> getIncluded() {
        return included;
    }

    /**
     * Keeps the passed list by reference; null is accepted and simply stored.
     */
    public Job setIncluded(List<Data> included) {
        this.included = included;
        return this;
    }
}
