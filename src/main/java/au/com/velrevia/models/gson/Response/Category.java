/*
 * Holds a main Data object with its Link, Meta and a list of further Data entries. Every setter
 * returns this, so calls chain from init(): for example Category.init().setData(d).setMeta(m)
 * yields one instance with both fields set.
 */
package au.com.velrevia.models.gson.Response;

import au.com.velrevia.models.gson.Main.Data;
import au.com.velrevia.models.gson.Main.Link;
import au.com.velrevia.models.gson.Main.Meta;

import java.util.List;

public class Category
{
    private Data data;
    private Link links;
    private Meta meta;
    private List<Data> included;

    public static Category init() {
        return new Category();
    }

    public Data getData() {
        return data;
    }

    public Category setData(Data data) {
        this.data = data;
        return this;
    }

    public Link getLinks() {
        return links;
    }

    public Category setLinks(Link links) {
        this.links = links;
        return this;
    }

    public Meta getMeta() {
        return meta;
    }

    public Category setMeta(Meta meta) {
        this.meta = meta;
        return this;
    }

    public List<Data> getIncluded() {
        return included;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show through
     * getIncluded().
     */
    public Category setIncluded(List<Data> included) {
        this.included = included;
        return this;
    }
}
