/*
 * A quote record that carries the quote's pricing, status and timestamps together with its linked
 * business, job conversation and job. It extends the DBFlow BaseModel and is Serializable.
 * Messages are loaded lazily from the local SQLite database by getMessages and cached in the
 * messages field. Two Boolean getters turn a null field into false and store it; the other
 * wrapper-typed getters can return null.
 */
package au.com.velrevia.models.database;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;
import java.util.List;

public class SSQuote extends BaseModel implements Serializable{

    /**
     * Cache filled either by setMessages or by the first getMessages call that finds it null or
     * empty.
     */
    private List<SSMessage> messages;

    private String id;

    private Boolean canContactUser;
    private String createdAt;
    private String eoiStatus;
    private Boolean gst;
    private Boolean isDeleted;
    private Double price;
    private String priceType;
    private String rate;
    private String status;
    private String updatedAt;
    private Double upperPrice;
    private Boolean shortlisted;
    private String messageBody;
    private String visitType;
    private String visitPrice;

    private SSBusiness business;
    private SSJobConversation jobConversation;

    /**
     * Primitive, so it starts as false and never holds null, unlike the Boolean fields above.
     */
    private boolean isChecked;

    private boolean ratedByJobOwner;

    private SSJob job;
    /// start grouping quotes
    public List<SSQuote> quotes;

    /**
     * Passing null or an empty list makes the next getMessages call query the database again.
     */
    public void setMessages(List<SSMessage> messages) {
        this.messages = messages;
    }

    /**
     * Loads this quote's messages from the local database, newest first, when none are held, and
     * keeps them for later calls. Once a non-empty list is held, quoteId is ignored and that list
     * is returned as is.
     */
    public List<SSMessage> getMessages(String quoteId) {
        // The cache counts as missing when it is empty as well as when it is null. A quote with no
        // stored messages therefore re-runs the query on every call. Each of those calls replaces
        // the list with a new query result.
        if (messages == null || messages.isEmpty()) {
            // The second argument of orderBy is the ascending flag, so false sorts createdAt
            // descending.
            messages = SQLite.select()
                    .from(SSMessage.class).where(SSMessage_Table.eoiId.eq(quoteId)).orderBy(SSMessage_Table.createdAt, false).queryList();
        }
        return messages;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * A null field is written back as false, so later reads of the field see false until the
     * setter stores null again.
     */
    public Boolean isCanContactUser() {
        if (canContactUser == null) {
            canContactUser = false;
        }
        return canContactUser;
    }

    public void setCanContactUser(Boolean canContactUser) {
        this.canContactUser = canContactUser;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getEoiStatus() {
        return eoiStatus;
    }

    public void setEoiStatus(String eoiStatus) {
        this.eoiStatus = eoiStatus;
    }

    /**
     * Has the same null-to-false write-back as isCanContactUser.
     */
    public Boolean isGst() {
        if (gst == null) {
            gst = false;
        }
        return gst;
    }

    public void setGst(Boolean gst) {
        this.gst = gst;
    }

    /**
     * Has no null default, so it returns null when the value was never set. Unboxing that null
     * into a boolean throws a NullPointerException.
     */
    public Boolean isDeleted() {
        return isDeleted;
    }

    public void setDeleted(Boolean deleted) {
        isDeleted = deleted;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public String getPriceType() {
        return priceType;
    }

    public void setPriceType(String priceType) {
        this.priceType = priceType;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public Double getUpperPrice() {
        return upperPrice;
    }

    public void setUpperPrice(Double upperPrice) {
        this.upperPrice = upperPrice;
    }

    /**
     * Like isDeleted, it can return null. Callers that test it in a boolean context must check for
     * null first.
     */
    public Boolean isShortlisted() {
        return shortlisted;
    }

    public void setShortlisted(Boolean shortlisted) {
        this.shortlisted = shortlisted;
    }

    public String getMessageBody() {
        return messageBody;
    }

    public void setMessageBody(String messageBody) {
        this.messageBody = messageBody;
    }

    public String getVisitType() {
        return visitType;
    }

    public void setVisitType(String visitType) {
        this.visitType = visitType;
    }

    public String getVisitPrice() {
        return visitPrice;
    }

    public void setVisitPrice(String visitPrice) {
        this.visitPrice = visitPrice;
    }

    public SSBusiness getBusiness() {
        return business;
    }

    public void setBusiness(SSBusiness business) {
        this.business = business;
    }

    public SSJobConversation getJobConversation() {
        return jobConversation;
    }

    public void setJobConversation(SSJobConversation jobConversation) {
        this.jobConversation = jobConversation;
    }

    /**
     * Backed by a primitive, so an unset quote reports false.
     */
    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public SSJob getJob() {
        return job;
    }

    public void setJob(SSJob job) {
        this.job = job;
    }

    /**
     * Backed by a primitive, so it returns false until setRatedByJobOwner stores true.
     */
    public boolean isRatedByJobOwner() {
        return ratedByJobOwner;
    }

    public void setRatedByJobOwner(boolean ratedByJobOwner) {
        this.ratedByJobOwner = ratedByJobOwner;
    }
}
