/*
 * Holds a main Data object, Link, Meta, a list of further Data entries and a SubAttribute named
 * screen. The first four setters return this for chaining, but there is no init(), so a chain
 * begins with new Notification().
 */
package au.com.velrevia.models.gson.Response;

import au.com.velrevia.models.gson.Main.Data;
import au.com.velrevia.models.gson.Main.Link;
import au.com.velrevia.models.gson.Main.Meta;
import au.com.velrevia.models.gson.Main.Sub.SubAttribute;

import java.util.List;

public class Notification {
    private Data data;
    private Link links;
    private Meta meta;
    private List<Data> included;
    private SubAttribute screen;

    public Data getData() {
        return data;
    }

    public Notification setData(Data data) {
        this.data = data;
        return this;
    }

    public Link getLinks() {
        return links;
    }

    public Notification setLinks(Link links) {
        this.links = links;
        return this;
    }

    public Meta getMeta() {
        return meta;
    }

    public Notification setMeta(Meta meta) {
        this.meta = meta;
        return this;
    }

    public List<Data> getIncluded() {
        return included;
    }

    public Notification setIncluded(List<Data> included) {
        this.included = included;
        return this;
    }

    public SubAttribute getScreen() {
        return screen;
    }

    /**
     * Returns void, unlike the other setters, so it must end a chain or stand as its own
     * statement.
     */
    public void setScreen(SubAttribute screen) {
        this.screen = screen;
    }
}
