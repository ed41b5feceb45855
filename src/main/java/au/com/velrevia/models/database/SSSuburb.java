/*
 * Describes one suburb by id, name, area, region, state, postcode and coordinates, all kept as
 * strings, and can point at a business, a job filter, a job and a user. Accessors are plain
 * assignments without checks, and the class is a DBFlow BaseModel and Serializable.
 */
package au.com.velrevia.models.database;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

public class SSSuburb extends BaseModel implements Serializable {

    private String id;

    private String area;

    /**
     * Coordinates are stored as text, so distance maths needs them parsed to numbers first, with
     * null handled for an unset value.
     */
    private String latitude;

    private String longtitude;

    private String name;

    /**
     * As a String, a postcode such as 0800 keeps its leading zero, where an int would hold 800.
     */
    private String postcode;

    private String region;

    private String state;

    /**
     * These four links are independent: any mix may be set, and nothing here keeps them in step
     * with each other or with the linked objects.
     */
    private SSBusiness business;

    private SSJobFilter jobFilter;

    private SSJob job;

    private SSUser user;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongtitude() {
        return longtitude;
    }

    public void setLongtitude(String longtitude) {
        this.longtitude = longtitude;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public SSBusiness getBusiness() {
        return business;
    }

    public void setBusiness(SSBusiness business) {
        this.business = business;
    }

    public SSJobFilter getJobFilter() {
        return jobFilter;
    }

    public void setJobFilter(SSJobFilter jobFilter) {
        this.jobFilter = jobFilter;
    }

    public SSJob getJob() {
        return job;
    }

    public void setJob(SSJob job) {
        this.job = job;
    }

    public SSUser getUser() {
        return user;
    }

    public void setUser(SSUser user) {
        this.user = user;
    }
}
