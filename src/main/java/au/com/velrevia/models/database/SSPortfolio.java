/*
 * Plain record of one portfolio file: id, name, content type, size, creation and update times and
 * three URLs, all as strings, plus a boxed default flag. It extends DBFlow's BaseModel and is
 * Serializable. Each getter and setter pair reads or writes one field with no conversion or
 * checks, so values are stored exactly as given. Its fields line up with the content-type, size,
 * url, thumb-url, medium-url and default attributes that SubAttribute parses.
 */
package au.com.velrevia.models.database;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

public class SSPortfolio extends BaseModel implements Serializable {

    private Boolean isDefault;

    private String id;

    private String contentType;

    private String createdAt;

    private String name;

    private String size;

    private String updatedAt;

    private String url;

    private String thumbUrl;

    private String mediumUrl;

    /**
     * Returns the Boolean itself, which is null until set; testing it directly in an if unboxes it
     * and throws NullPointerException while it is still null.
     */
    public Boolean isDefault() {
        return isDefault;
    }

    public void setDefault(Boolean isDefault) {
        this.isDefault = isDefault;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getMediumUrl() {
        return mediumUrl;
    }

    public void setMediumUrl(String mediumUrl) {
        this.mediumUrl = mediumUrl;
    }
}
