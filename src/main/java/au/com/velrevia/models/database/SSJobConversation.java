/*
 * Carries one conversation about a job: the latest message text and ids, the names of the people
 * involved, the business's status and rating, unread counts and flags. It extends BaseModel and is
 * Serializable, and SSJob holds one in its conversation field. Most String getters turn a null
 * field into an empty string and store it, so later reads and serialization see the empty string.
 * getBusinessId is the one getter that can still return null. The boolean and int fields are
 * primitives, so they read as false and 0 until set.
 */
package au.com.velrevia.models.database;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

@SuppressWarnings("serial")
public class SSJobConversation extends BaseModel implements Serializable {

    private String id;

    private String body;

    private String messageId;

    private String sender;

    /**
     * The field is named isRead while its accessors are isRead and setRead; setRead writes this
     * field.
     */
    private boolean isRead;

    private String createdAt;

    private String updatedAt;

    private String senderName;

    /**
     * The contact name and user id default to empty strings through their getters, while the
     * online and blocked flags below default to false.
     */
    private String contactName;

    private String contactUserId;

    private boolean contactOnline;

    private boolean contactBlocked;

    private String recipientName;

    private String businessName;

    private String providerAccount;

    /**
     * Separate unread counters for the business and the user, both 0 until set.
     */
    private int businessUnread;

    private int userUnread;

    private String businessId;

    private String businessStatus;

    private String businessRating;

    private String businessReviewsTotal;

    private boolean activeConversation;

    private boolean author;


    public String getId() {
        // An empty string replaces null and is kept, so a conversation read before any id is set
        // reports an empty id and the field is no longer null.
        if(id == null) id = "";
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreatedAt() {
        if(createdAt == null) createdAt = "";
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getSender() {
        if(sender == null) sender = "";
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getUpdatedAt() {
        if(updatedAt == null) updatedAt = "";
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getSenderName() {
        if(senderName == null) senderName = "";
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getRecipientName() {
        if(recipientName == null) recipientName = "";
        return recipientName;
    }

    public void setRecipientName(String recipientName) {
        this.recipientName = recipientName;
    }

    public String getBusinessName() {
        if(businessName == null) businessName = "";
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getProviderAccount() {
        if(providerAccount == null) providerAccount = "";
        return providerAccount;
    }

    public void setProviderAccount(String providerAccount) {
        this.providerAccount = providerAccount;
    }

    public int getBusinessUnread() {
        return businessUnread;
    }

    public void setBusinessUnread(int businessUnread) {
        this.businessUnread = businessUnread;
    }

    public boolean isActiveConversation() {
        return activeConversation;
    }

    public void setActiveConversation(boolean activeConversation) {
        this.activeConversation = activeConversation;
    }

    /**
     * The message text follows the same null-to-empty rule as the other text getters.
     */
    public String getBody() {
        if(body == null) body = "";
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    /**
     * Returns the primitive field, which is false unless setRead(true) was called.
     */
    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public int getUserUnread() {
        return userUnread;
    }

    public void setUserUnread(int userUnread) {
        this.userUnread = userUnread;
    }

    public String getBusinessStatus() {
        if(businessStatus == null) businessStatus = "";
        return businessStatus;
    }

    public void setBusinessStatus(String businessStatus) {
        this.businessStatus = businessStatus;
    }

    /**
     * Rating and review total are kept as strings, not numbers, and default to empty strings when
     * unset.
     */
    public String getBusinessRating() {
        if(businessRating == null) businessRating = "";
        return businessRating;
    }

    public void setBusinessRating(String businessRating) {
        this.businessRating = businessRating;
    }

    public String getBusinessReviewsTotal() {
        if(businessReviewsTotal == null) businessReviewsTotal = "";
        return businessReviewsTotal;
    }

    public void setBusinessReviewsTotal(String businessReviewsTotal) {
        this.businessReviewsTotal = businessReviewsTotal;
    }

    /**
     * No empty-string default here, unlike the other text getters, so callers must handle null.
     */
    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getMessageId() {
        if(messageId == null) messageId = "";
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    /**
     * A primitive flag, false until setAuthor(true) is called.
     */
    public boolean isAuthor() {
        return author;
    }

    public void setAuthor(boolean author) {
        this.author = author;
    }

    public String getContactName() {
        if(contactName == null) contactName = "";
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactUserId() {
        if(contactUserId == null) contactUserId = "";
        return contactUserId;
    }

    public void setContactUserId(String contactUserId) {
        this.contactUserId = contactUserId;
    }

    public boolean isContactOnline() {
        return contactOnline;
    }

    public void setContactOnline(boolean contactOnline) {
        this.contactOnline = contactOnline;
    }

    /**
     * Like contactOnline, a primitive that stays false until set.
     */
    public boolean isContactBlocked() {
        return contactBlocked;
    }

    public void setContactBlocked(boolean contactBlocked) {
        this.contactBlocked = contactBlocked;
    }
}
