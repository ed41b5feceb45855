/*
 * Holds one entry as a type string plus an attribute object and a relationship object, exposed
 * through plain getters and setters. No setter validates its argument, and each getter returns
 * null until the matching field has been set.
 */
package au.com.velrevia.models.gson.Main;

import au.com.velrevia.models.gson.Main.Sub.SubAttribute;
import au.com.velrevia.models.gson.Main.Sub.SubRelationship;

public class Included {
    private String type;
    private SubAttribute attributes;
    private SubRelationship relationships;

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
}
