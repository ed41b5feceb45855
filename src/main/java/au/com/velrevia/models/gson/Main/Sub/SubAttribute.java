/*
 * Carries every attribute key the app sends or receives, whatever resource type it belongs to, so
 * one instance holds only the keys of its own object and leaves the rest null. Gson fills fields
 * by name, and @SerializedName supplies the hyphenated key where the Java name differs. Accessors
 * split three ways. Fields with only setters (password, app and platform details, token, enabled)
 * are written into request bodies, and fields with only getters are read from responses. Email,
 * name, number, abn-details-link and body go both ways.
 */
package au.com.velrevia.models.gson.Main.Sub;

import com.google.gson.annotations.SerializedName;

/**
 * The "attributes" of every resource type, read and sent as one bag. Multi-word keys are
 * hyphenated ("created-at"). Fields are boxed so that Gson leaves unset ones out of a request body;
 * the primitive getters read an absent key as false or 0.
 */
public class SubAttribute {
    /**
     * One field per key across all resource types: two types that both send "name" fill the same
     * field, so what a value means depends on the type of the resource it came with.
     */
    private String email;
    private String name;
    private String number;
    @SerializedName("abn-details-link")
    private String abnDetailsLink;
    private String body;
    /**
     * Write-only: the request body carries it and no getter returns it; setting it back to null
     * drops the key from the next body.
     */
    private String password;
    /**
     * From version to platform-version the fields are write-only request values; if a response
     * sends any of these keys, the field is filled but nothing reads it.
     */
    private String version;
    private String source;
    @SerializedName("app-name")
    private String appName;
    @SerializedName("app-version")
    private String appVersion;
    @SerializedName("device-type")
    private String deviceType;
    private String platform;
    @SerializedName("platform-version")
    private String platformVersion;
    /**
     * Write-only here as well; the read path for a token shown in these files is Meta.getToken.
     */
    private String token;
    private String abn;
    private String status;
    private String phone;
    @SerializedName("created-at")
    private String createdAt;
    @SerializedName("updated-at")
    private String updatedAt;
    private String description;
    private String size;
    /**
     * Money-like values such as budget, rate, visit-price and the reviews fields are Strings
     * holding the text as sent; only price and upper-price at the end are numeric types.
     */
    private String budget;
    /**
     * Date keys such as finished-on, starting, bidding-closes-on, created-at and updated-at stay
     * as text, so any parsing is left to the reader, and null means the key was absent.
     */
    @SerializedName("finished-on")
    private String finishedOn;
    private String starting;
    @SerializedName("bidding-closes-on")
    private String biddingClosesOn;
    private String state;
    private String postcode;
    /**
     * Coordinates arrive as text; turning them into numbers needs Double.parseDouble and a null
     * check first, since an absent key leaves null.
     */
    private String lat;
    private String lng;
    private String area;
    private String region;
    @SerializedName("price-type")
    private String priceType;
    private String rate;
    @SerializedName("visit-price")
    private String visitPrice;
    @SerializedName("visit-type")
    private String visitType;
    @SerializedName("message-body")
    private String messageBody;
    @SerializedName("mobile-phone")
    private String mobilePhone;
    @SerializedName("fax-number")
    private String faxNumber;
    private String address;
    @SerializedName("website-url")
    private String websiteUrl;
    @SerializedName("logo-initials")
    private String logoInitials;
    /**
     * The colour stays as the hex text sent, and converting it to a colour value is left to the
     * caller.
     */
    @SerializedName("logo-bg-color-hex")
    private String logoBgColorHex;
    @SerializedName("reviews-count")
    private String reviewsCount;
    @SerializedName("reviews-score")
    private String reviewsScore;
    @SerializedName("reviews-score-out-of-five")
    private String reviewsScoreOutOfFive;
    /**
     * This is a plain string attribute, a different key from the sender relationship that
     * SubRelationship reads as a User.
     */
    private String sender;
    @SerializedName("sender-name")
    private String senderName;
    @SerializedName("recipient-name")
    private String recipientName;
    @SerializedName("business-name")
    private String businessName;
    @SerializedName("business-status")
    private String businessStatus;
    @SerializedName("business-rating")
    private String businessRating;
    @SerializedName("business-reviews-total")
    private String businessReviewsTotal;
    @SerializedName("contact-name")
    private String contactName;
    /**
     * Ids here are text, so comparing them with other ids is a string comparison.
     */
    @SerializedName("contact-user-id")
    private String contactUserId;
    /**
     * content-type, url, thumb-url, medium-url and default match fields of SSPortfolio by name;
     * this class does no copying itself.
     */
    @SerializedName("content-type")
    private String contentType;
    private String url;
    @SerializedName("thumb-url")
    private String thumbUrl;
    @SerializedName("medium-url")
    private String mediumUrl;
    @SerializedName("police-check-status")
    private String policeCheckStatus;
    @SerializedName("police-check-description")
    private String policeCheckDescription;
    @SerializedName("licence-check-status")
    private String licenceCheckStatus;
    @SerializedName("licence-check-description")
    private String licenceCheckDescription;
    @SerializedName("pro-description")
    private String proDescription;
    private String comments;
    @SerializedName("job-type")
    private String jobType;
    @SerializedName("reviewer-first-name")
    private String reviewerFirstName;
    @SerializedName("reviewer-job-name")
    private String reviewerJobName;
    @SerializedName("reviewer-job-created-at")
    private String reviewerJobCreatedAt;
    @SerializedName("other-type")
    private String otherType;
    @SerializedName("job-title")
    private String jobTitle;
    @SerializedName("cover-image")
    private String coverImage;
    @SerializedName("logo-image")
    private String logoImage;
    @SerializedName("profile-image")
    private String profileImage;
    /**
     * The getters for the flags from gst to default return them boxed, so null means the key was
     * absent and must be checked before an if unboxes it.
     */
    private Boolean gst;
    private Boolean hidden;
    private Boolean expired;
    @SerializedName("free-listing")
    private Boolean freeListing;
    @SerializedName("survey-showable")
    private Boolean surveyShowable;
    private Boolean pro;
    @SerializedName("default")
    private Boolean isDefault;
    /**
     * From here to fromFastFeedback the getters return primitive boolean, so a missing key and an
     * explicit false read the same.
     */
    @SerializedName("active-conversation")
    private Boolean activeConversation;
    private Boolean read;
    private Boolean author;
    private Boolean shortlisted;
    @SerializedName("rated-by-job-owner")
    private Boolean ratedByJobOwner;
    @SerializedName("contact-online")
    private Boolean contactOnline;
    @SerializedName("contact-blocked")
    private Boolean contactBlocked;
    @SerializedName("from-fast-feedback")
    private Boolean fromFastFeedback;
    /**
     * Set only through setEnabled(boolean), whose argument is autoboxed, so once set the key is
     * always sent as true or false and cannot be cleared back to null to leave it out.
     */
    private Boolean enabled;
    /**
     * getEoisCount returns the boxed Integer, so a missing key gives null, not 0, unlike the
     * unread counts and rating below.
     */
    @SerializedName("eois-count")
    private Integer eoisCount;
    @SerializedName("user-unread")
    private Integer userUnread;
    @SerializedName("business-unread")
    private Integer businessUnread;
    private Integer rating;
    /**
     * Gson reads JSON numbers into these Doubles, and their getters return null when the key is
     * absent.
     */
    private Double price;
    @SerializedName("upper-price")
    private Double upperPrice;

    /**
     * email, name, number, abn-details-link and body have both accessors, so a value read from a
     * response can be changed and sent in a request body.
     */
    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getAbnDetailsLink() {
        return abnDetailsLink;
    }

    public void setAbnDetailsLink(String abnDetailsLink) {
        this.abnDetailsLink = abnDetailsLink;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setPlatformVersion(String platformVersion) {
        this.platformVersion = platformVersion;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAbn() {
        return abn;
    }

    public String getStatus() {
        return status;
    }

    public String getPhone() {
        return phone;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getDescription() {
        return description;
    }

    public String getSize() {
        return size;
    }

    public String getBudget() {
        return budget;
    }

    public String getFinishedOn() {
        return finishedOn;
    }

    public String getStarting() {
        return starting;
    }

    public String getBiddingClosesOn() {
        return biddingClosesOn;
    }

    public String getState() {
        return state;
    }

    public String getPostcode() {
        return postcode;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getArea() {
        return area;
    }

    public String getRegion() {
        return region;
    }

    public String getPriceType() {
        return priceType;
    }

    public String getRate() {
        return rate;
    }

    public String getVisitPrice() {
        return visitPrice;
    }

    public String getVisitType() {
        return visitType;
    }

    public String getMessageBody() {
        return messageBody;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getFaxNumber() {
        return faxNumber;
    }

    public String getAddress() {
        return address;
    }

    public String getWebsiteUrl() {
        return websiteUrl;
    }

    public String getLogoInitials() {
        return logoInitials;
    }

    public String getLogoBgColorHex() {
        return logoBgColorHex;
    }

    public String getReviewsCount() {
        return reviewsCount;
    }

    public String getReviewsScore() {
        return reviewsScore;
    }

    public String getReviewsScoreOutOfFive() {
        return reviewsScoreOutOfFive;
    }

    public String getSender() {
        return sender;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getRecipientName() {
        return recipientName;
    }

    public String getBusinessName() {
        return businessName;
    }

    public String getBusinessStatus() {
        return businessStatus;
    }

    public String getBusinessRating() {
        return businessRating;
    }

    public String getBusinessReviewsTotal() {
        return businessReviewsTotal;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactUserId() {
        return contactUserId;
    }

    public String getContentType() {
        return contentType;
    }

    public String getUrl() {
        return url;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getMediumUrl() {
        return mediumUrl;
    }

    public String getPoliceCheckStatus() {
        return policeCheckStatus;
    }

    public String getPoliceCheckDescription() {
        return policeCheckDescription;
    }

    public String getLicenceCheckStatus() {
        return licenceCheckStatus;
    }

    public String getLicenceCheckDescription() {
        return licenceCheckDescription;
    }

    public String getProDescription() {
        return proDescription;
    }

    public String getComments() {
        return comments;
    }

    public String getJobType() {
        return jobType;
    }

    public String getReviewerFirstName() {
        return reviewerFirstName;
    }

    public String getReviewerJobName() {
        return reviewerJobName;
    }

    public String getReviewerJobCreatedAt() {
        return reviewerJobCreatedAt;
    }

    public String getOtherType() {
        return otherType;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public String getLogoImage() {
        return logoImage;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public Boolean getGst() {
        return gst;
    }

    public Boolean getHidden() {
        return hidden;
    }

    public Boolean getExpired() {
        return expired;
    }

    public Boolean getFreeListing() {
        return freeListing;
    }

    public Boolean getSurveyShowable() {
        return surveyShowable;
    }

    public Boolean getPro() {
        return pro;
    }

    public Boolean getDefault() {
        return isDefault;
    }

    public boolean getActiveConversation() {
        // The && short-circuits before unboxing: null gives false, Boolean.TRUE gives true and
        // Boolean.FALSE gives false; the getters below follow the same pattern.
        return activeConversation != null && activeConversation;
    }

    public boolean isRead() {
        return read != null && read;
    }

    public boolean isAuthor() {
        return author != null && author;
    }

    public boolean isShortlisted() {
        return shortlisted != null && shortlisted;
    }

    public boolean isRatedByJobOwner() {
        return ratedByJobOwner != null && ratedByJobOwner;
    }

    public boolean isContactOnline() {
        return contactOnline != null && contactOnline;
    }

    public boolean isContactBlocked() {
        return contactBlocked != null && contactBlocked;
    }

    public boolean isFromFastFeedback() {
        return fromFastFeedback != null && fromFastFeedback;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public Integer getEoisCount() {
        return eoisCount;
    }

    /**
     * Null check before unboxing: a missing "user-unread" gives 0 and "user-unread": 2 gives 2;
     * getBusinessUnread and getRating below work the same way.
     */
    public int getUserUnread() {
        return userUnread == null ? 0 : userUnread;
    }

    public int getBusinessUnread() {
        return businessUnread == null ? 0 : businessUnread;
    }

    /**
     * A real rating of 0 and a missing rating both return 0 here.
     */
    public int getRating() {
        return rating == null ? 0 : rating;
    }

    /**
     * Returns null when absent; otherwise the Double comes back as parsed, with no rounding.
     */
    public Double getPrice() {
        return price;
    }

    public Double getUpperPrice() {
        return upperPrice;
    }
}
