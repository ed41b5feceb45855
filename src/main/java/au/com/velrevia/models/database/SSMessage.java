/*
 * Message record with text fields, author and read flags, two unread counters and file details,
 * plus public flags for a message this device is still sending. The three public flags have no
 * accessors and are read and written directly.
 */
package au.com.velrevia.models.database;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * String getters replace null with "" and store it, so a message built locally compares
 * safely. path, isSending, isSendingFailed and isFile describe a message still being sent from
 * this device and are not stored.
 */
public class SSMessage extends BaseModel implements Serializable {

    private String id;

    private String body;

    private String createdAt;

    private String sender;

    private String updatedAt;

    private String eoiId;

    private String providerAccount;

    /**
     * Plain boolean, false by default; its accessors are isAuthor() and setAuthor().
     */
    private boolean isAuthor;

    private String senderName;

    private String recipientName;

    private String businessName;

    /**
     * Unread counts for the two sides are separate ints, 0 when never set; nothing here keeps them
     * in step with isRead.
     */
    private int userUnread;

    private int businessUnread;

    private boolean isRead;

    private boolean activeConversation;

    /**
     * fileLink and fileType read as "" when absent; isFile is a separate flag and is not set from
     * them here.
     */
    private String fileLink;

    private String fileType;

    /**
     * Holds the local location of a file being sent; its getter turns null into "", like the
     * stored fields do.
     */
    private String path;

    /**
     * Public and false by default, so a freshly built message counts as neither sending nor failed
     * until code sets these directly.
     */
    public boolean isSending;

    public boolean isSendingFailed;

    public boolean isFile;

    /**
     * Example: two messages built on the device with no id both answer getId() with "", so
     * matching by id cannot tell them apart until an id is set.
     */
    public String getId() {
        if (id == null) id = "";
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBody() {
        if (body == null) body = "";
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getCreatedAt() {
        if (createdAt == null) createdAt = "";
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getSender() {
        if (sender == null) sender = "";
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getUpdatedAt() {
        if (updatedAt == null) updatedAt = "";
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getEoiId() {
        if (eoiId == null) eoiId = "";
        return eoiId;
    }

    public void setEoiId(String eoiId) {
        this.eoiId = eoiId;
    }

    public String getProviderAccount() {
        if (providerAccount == null) providerAccount = "";
        return providerAccount;
    }

    public void setProviderAccount(String providerAccount) {
        this.providerAccount = providerAccount;
    }

    public boolean isAuthor() {
        return isAuthor;
    }

    public void setAuthor(boolean author) {
        isAuthor = author;
    }

    public String getSenderName() {
        if (senderName == null) senderName = "";
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getRecipientName() {
        if (recipientName == null) recipientName = "";
        return recipientName;
    }

    public void setRecipientName(String recipientName) {
        this.recipientName = recipientName;
    }

    public String getBusinessName() {
        if (businessName == null) businessName = "";
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public int getUserUnread() {
        return userUnread;
    }

    public void setUserUnread(int userUnread) {
        this.userUnread = userUnread;
    }

    public int getBusinessUnread() {
        return businessUnread;
    }

    public void setBusinessUnread(int businessUnread) {
        this.businessUnread = businessUnread;
    }

    /**
     * isRead and activeConversation are plain booleans, false when never set.
     */
    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public boolean isActiveConversation() {
        return activeConversation;
    }

    public void setActiveConversation(boolean activeConversation) {
        this.activeConversation = activeConversation;
    }

    public String getFileLink() {
        if (fileLink == null) fileLink = "";
        return fileLink;
    }

    public void setFileLink(String fileLink) {
        this.fileLink = fileLink;
    }

    public String getFileType() {
        if (fileType == null) fileType = "";
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    /**
     * Example: a new message has path null; getPath() returns "" and stores it, so a check for an
     * empty path then works without a null test.
     */
    public String getPath() {
        if (path == null) path = "";
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
