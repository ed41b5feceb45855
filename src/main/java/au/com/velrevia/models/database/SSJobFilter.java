/*
 * Holds one job filter record as a DBFlow model, with scalar columns plus links to a sub-category
 * and a suburb. The string and integer getters never return null: on reading a null field they
 * store "" or 0 in the field and return that, so callers can use the value without checks. The
 * adapter writes and reads rows through these accessors.
 */
package au.com.velrevia.models.database;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

public class SSJobFilter extends BaseModel implements Serializable {

    private String id;
    private Integer band;
    private String bandExpiresAt;
    private String coverageType;
    private String createdAt;
    private Integer radius;
    private String updatedAt;
    /**
     * Held as a whole object, but the adapter stores only its id in the subCategory_id column and
     * reloads the object by that id.
     */
    private SSSubCategory subCategory;
    private SSSuburb suburb;

    public String getId() {

        // Reading changes state: a null id becomes "" in the field, so after a cursor sets null,
        // the model's primary key reads as the empty string.
        if (id == null) {
            id = "";
        }
        return id;
    }

    public void setId(String id) {

        this.id = id;
    }

    public Integer getBand() {
        // Same null-to-default rule, so through this getter a NULL band and a stored 0 look the
        // same.
        if (band == null) {
            band = 0;
        }
        return band;
    }

    public void setBand(Integer band) {

        this.band = band;
    }

    public String getBandExpiresAt() {
        if (bandExpiresAt == null) {
            bandExpiresAt = "";
        }
        return bandExpiresAt;
    }

    public void setBandExpiresAt(String bandExpiresAt) {

        this.bandExpiresAt = bandExpiresAt;
    }

    public String getCoverageType() {
        if (coverageType == null) {
            coverageType = "";
        }
        return coverageType;
    }

    public void setCoverageType(String coverageType) {

        this.coverageType = coverageType;
    }

    public String getCreatedAt() {
        if (createdAt == null) {
            createdAt = "";
        }
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {

        this.createdAt = createdAt;
    }

    public Integer getRadius() {
        if (radius == null) {
            radius = 0;
        }
        return radius;
    }

    public void setRadius(Integer radius) {

        this.radius = radius;
    }

    public String getUpdatedAt() {
        if (updatedAt == null) {
            updatedAt = "";
        }
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {

        this.updatedAt = updatedAt;
    }

    /**
     * Unlike the scalar getters, this can return null; the adapter checks for that before reading
     * its id.
     */
    public SSSubCategory getSubCategory() {

        return subCategory;
    }

    public void setSubCategory(SSSubCategory subCategory) {

        this.subCategory = subCategory;
    }

    public SSSuburb getSuburb() {

        return suburb;
    }

    public void setSuburb(SSSuburb suburb) {

        this.suburb = suburb;
    }
}
