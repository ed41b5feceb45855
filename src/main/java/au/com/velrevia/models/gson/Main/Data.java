package au.com.velrevia.models.gson.Main;

import au.com.velrevia.models.gson.Main.Sub.SubAttribute;
import au.com.velrevia.models.gson.Main.Sub.SubLink;
import au.com.velrevia.models.gson.Main.Sub.SubRelationship;

import java.util.List;

/**
 * One JSON:API resource object. The same class also reads a relationship's linkage ("data" and
 * "links") and a whole document ("data", "meta", "included").
 */
public class Data {
    private String id;
    private String type;
    private SubAttribute attributes;
    private SubRelationship relationships;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public SubAttribute getAttributes() {
        return attributes;
    }

    public void setAttributes(SubAttribute attributes) {
        this.attributes = attributes;
    }

    public SubRelationship getRelationships() {
        return relationships;
    }

    public void setRelationships(SubRelationship relationships) {
        this.relationships = relationships;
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
