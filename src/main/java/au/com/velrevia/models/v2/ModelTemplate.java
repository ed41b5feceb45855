package au.com.velrevia.models.v2;

/**
 * One v2 resource object, or a relationship's linkage when only id and type are set.
 */
public class ModelTemplate {
    private String id;
    private String type;
    private ModelAttribute attributes;
    private ModelRelationship relationships;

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

    public ModelAttribute getAttributes() {
        return attributes;
    }

    public void setAttributes(ModelAttribute attributes) {
        this.attributes = attributes;
    }

    public ModelRelationship getRelationships() {
        return relationships;
    }

    public void setRelationships(ModelRelationship relationships) {
        this.relationships = relationships;
    }
}
