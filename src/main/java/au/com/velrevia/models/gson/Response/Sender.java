/*
 * Holds a main Data object, Link, Meta and a list of further Data entries. Every setter returns
 * this, so new Sender().setData(d).setLinks(l) gives one instance with both fields set, and any
 * field left unset reads as null.
 */
package au.com.velrevia.models.gson.Response;

import au.com.velrevia.models.gson.Main.Data;
import au.com.velrevia.models.gson.Main.Link;
import au.com.velrevia.models.gson.Main.Meta;

import java.util.List;

public class Sender {
    private Data data;
    private Link links;
    private Meta meta;
    private List<Data> included;

    public Data getData() {
        return data;
    }

    public Sender setData(Data data) {
        this.data = data;
        return this;
    }

    public Link getLinks() {
        return links;
    }

    public Sender setLinks(Link links) {
        this.links = links;
        return this;
    }

    public Meta getMeta() {
        return meta;
    }

    public Sender setMeta(Meta meta) {
        this.meta = meta;
        return this;
    }

    public List<Data> getIncluded() {
        return included;
    }

    /**
     * Stores the caller's list itself, so later edits to that list remain visible here.
     */
    public Sender setIncluded(List<Data> included) {
        this.included = included;
        return this;
    }
}
