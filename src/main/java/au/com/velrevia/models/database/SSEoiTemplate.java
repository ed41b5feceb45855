/*
 * Named template record with text fields, a default flag and a linked business, each with a plain
 * getter and setter that return null when unset.
 */
package au.com.velrevia.models.database;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

public class SSEoiTemplate extends BaseModel implements Serializable {

    private String id;

    /**
     * Spelled createAt, so its accessors are getCreateAt and setCreateAt, unlike the createdAt of
     * the other records.
     */
    private String createAt;

    /**
     * Boxed and possibly null; isDefault() returns it as is, so unboxing an unset flag throws
     * NullPointerException.
     */
    private Boolean isDefault;

    private String name;

    /**
     * Held as given; nothing here fills in or checks it.
     */
    private String responseTemplate;

    private String updatedAt;

    private SSBusiness business;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreateAt() {
        return createAt;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public Boolean isDefault() {
        return isDefault;
    }

    public void setDefault(Boolean isDefault) {
        this.isDefault = isDefault;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getResponseTemplate() {
        return responseTemplate;
    }

    public void setResponseTemplate(String responseTemplate) {
        this.responseTemplate = responseTemplate;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public SSBusiness getBusiness() {
        return business;
    }

    public void setBusiness(SSBusiness business) {
        this.business = business;
    }
}
