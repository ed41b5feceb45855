/*
 * Holds one job subcategory as id, job title, name and update-time strings, plus an optional
 * SSJobFilter reference; every accessor stores or returns its value unchanged.
 */
package au.com.velrevia.models.database;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

public class SSSubCategory extends BaseModel implements Serializable {

    private String id;

    private String jobtitle;

    private String name;

    private String updatedAt;

    /**
     * A one-way reference: setJobFilter only assigns this field and does not touch the filter, so
     * the caller must keep any link back.
     */
    private SSJobFilter jobFilter;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getJobtitle() {
        return jobtitle;
    }

    public void setJobtitle(String jobtitle) {
        this.jobtitle = jobtitle;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public SSJobFilter getJobFilter() {
        return jobFilter;
    }

    public void setJobFilter(SSJobFilter jobFilter) {
        this.jobFilter = jobFilter;
    }
}
