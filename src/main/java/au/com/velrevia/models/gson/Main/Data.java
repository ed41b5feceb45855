package au.com.velrevia.models.gson.Main;

import au.com.velrevia.models.gson.Main.Sub.SubLink;

import java.util.List;

/**
 * One JSON:API resource object. The same class also reads a relationship's linkage ("data" and
 * "links") and a whole document ("data", "meta", "included"); type, attributes and relationships
 * are those of Included.
 */
public class Data extends Included {
    private String id;
    private SubLink links;
    private Data data;
    private Meta meta;
    /**
     * Null, not an empty list, when the payload has no "included" key.
     */
    private List<Data> included;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public SubLink getLinks() {
        return links;
    }

    public void setLinks(SubLink links) {
        this.links = links;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public Meta getMeta() {
        return meta;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }

    public List<Data> getIncluded() {
        return included;
    }

    public void setIncluded(List<Data> included) {
        this.included = included;
    }
}
