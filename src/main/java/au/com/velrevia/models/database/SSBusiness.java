/*
 * Business record with its own fields plus a nested suburb and customer. SSCustomer also holds a
 * business, so the two can point at each other, and Java serialization writes such a loop once.
 * Reading a string field can change the object, because the getter writes "" back into the field.
 * The hidden flag is the one field with two readers, one raw and one defaulted.
 */
package au.com.velrevia.models.database;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * String getters replace null with "" and store it, except getCoverImage and getLogoImage,
 * which stay null when there is no image.
 */
public class SSBusiness extends BaseModel implements Serializable {

    private String id;

    private String address;

    private String createdAt;

    private String desc;

    private String faxNumber;

    /**
     * Boxed so it can hold three states: null when unset, true or false.
     */
    private Boolean isHidden;

    private String mobilePhone;

    private String name;

    private String number;

    private String phone;

    private String state;

    private String status;

    private String updatedAt;

    private String websiteUrl;

    /**
     * Two parallel sets of review fields exist (reviewCount and reviewsCount, and likewise for
     * score and out-of-five). Each getter reads only its own field and none is filled from the
     * other, so read the set that the data fills.
     */
    private String reviewCount;

    private String reviewScore;

    private String reviewScoreOutofFive;

    /**
     * An empty string from these getters is no valid colour or initials, so check before parsing
     * the hex value.
     */
    private String logoInitials;

    private String logoBgColorHex;

    private String reviewsScore;

    private String reviewsCount;

    private String reviewsScoreOutOfFive;

    private String coverImage;

    private String logoImage;

    private String profileImage;

    private String jobId;

    private SSSuburb suburb;

    private SSCustomer customer;

    public String getId() {
        // Example: a business with no id answers getId() with "", and that "" is now stored, so a
        // later setId(null) brings null back only until the next getId().
        if (id == null) id = "";
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAddress() {
        if (address == null) address = "";
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCreatedAt() {
        if (createdAt == null) createdAt = "";
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getDesc() {
        if (desc == null) desc = "";
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getFaxNumber() {
        if (faxNumber == null) faxNumber = "";
        return faxNumber;
    }

    public void setFaxNumber(String faxNumber) {
        this.faxNumber = faxNumber;
    }

    /**
     * Returns the raw Boolean, which may be null; unboxing that into a boolean throws
     * NullPointerException, so use getHidden() where null should mean false.
     */
    public Boolean isHidden() {
        return isHidden;
    }

    /**
     * Passing null here puts the flag back to unset.
     */
    public void setHidden(Boolean hidden) {
        isHidden = hidden;
    }

    public String getMobilePhone() {
        if (mobilePhone == null) mobilePhone = "";
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getName() {
        if (name == null) name = "";
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        if (number == null) number = "";
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getPhone() {
        if (phone == null) phone = "";
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * State and status are separate text fields, both defaulting to "".
     */
    public String getState() {
        if (state == null) state = "";
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getStatus() {
        if (status == null) status = "";
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUpdatedAt() {
        if (updatedAt == null) updatedAt = "";
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getWebsiteUrl() {
        if (websiteUrl == null) websiteUrl = "";
        return websiteUrl;
    }

    public void setWebsiteUrl(String websiteUrl) {
        this.websiteUrl = websiteUrl;
    }

    public String getReviewCount() {
        if (reviewCount == null) reviewCount = "";
        return reviewCount;
    }

    public void setReviewCount(String reviewCount) {
        this.reviewCount = reviewCount;
    }

    public String getReviewScore() {
        if (reviewScore == null) reviewScore = "";
        return reviewScore;
    }

    public void setReviewScore(String reviewScore) {
        this.reviewScore = reviewScore;
    }

    public String getReviewScoreOutofFive() {
        if (reviewScoreOutofFive == null) reviewScoreOutofFive = "";
        return reviewScoreOutofFive;
    }

    public void setReviewScoreOutofFive(String reviewScoreOutofFive) {
        this.reviewScoreOutofFive = reviewScoreOutofFive;
    }

    public String getLogoInitials() {
        if (logoInitials == null) logoInitials = "";
        return logoInitials;
    }

    public void setLogoInitials(String logoInitials) {
        this.logoInitials = logoInitials;
    }

    public String getLogoBgColorHex() {
        if (logoBgColorHex == null) logoBgColorHex = "";
        return logoBgColorHex;
    }

    public void setLogoBgColorHex(String logoBgColorHex) {
        this.logoBgColorHex = logoBgColorHex;
    }

    public String getReviewsScore() {
        if (reviewsScore == null) reviewsScore = "";
        return reviewsScore;
    }

    public void setReviewsScore(String reviewsScore) {
        this.reviewsScore = reviewsScore;
    }

    public String getReviewsCount() {
        if (reviewsCount == null) reviewsCount = "";
        return reviewsCount;
    }

    public void setReviewsCount(String reviewsCount) {
        this.reviewsCount = reviewsCount;
    }

    public String getReviewsScoreOutOfFive() {
        if (reviewsScoreOutOfFive == null) reviewsScoreOutOfFive = "";
        return reviewsScoreOutOfFive;
    }

    public void setReviewsScoreOutOfFive(String reviewsScoreOutOfFive) {
        this.reviewsScoreOutOfFive = reviewsScoreOutOfFive;
    }

    /**
     * No empty-string default here: null means there is no cover image, so check for null before
     * loading it.
     */
    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    /**
     * Same rule as getCoverImage: null when there is no logo.
     */
    public String getLogoImage() {
        return logoImage;
    }

    public void setLogoImage(String logoImage) {
        this.logoImage = logoImage;
    }

    /**
     * Unlike the cover and the logo, a missing profile image comes back as "".
     */
    public String getProfileImage() {
        if (profileImage == null) profileImage = "";
        return profileImage;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public String getJobId() {
        if (jobId == null) jobId = "";
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    /**
     * Suburb and customer return null when unset; they get no default object.
     */
    public SSSuburb getSuburb() {
        return suburb;
    }

    public void setSuburb(SSSuburb suburb) {
        this.suburb = suburb;
    }

    public SSCustomer getCustomer() {
        return customer;
    }

    public void setCustomer(SSCustomer customer) {
        this.customer = customer;
    }

    /**
     * The hidden flag as a plain boolean, false when unset.
     */
    public boolean getHidden() {
        // Traced: null gives false, Boolean.FALSE gives false and Boolean.TRUE gives true; the
        // null check runs first, so null is never unboxed.
        return isHidden != null && isHidden;
    }
}
