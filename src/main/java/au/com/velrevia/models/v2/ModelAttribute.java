package au.com.velrevia.models.v2;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The "attributes" of a v2 message, message source or push screen. Multi-word keys are hyphenated;
 * unset fields stay out of a request body.
 */
public class ModelAttribute {
    private String body;
    @SerializedName("created-at")
    private String createdAt;
    @SerializedName("updated-at")
    private String updatedAt;
    private String sender;
    private Boolean read;
    private Boolean author;
    @SerializedName("sender-name")
    private String senderName;
    @SerializedName("recipient-name")
    private String recipientName;
    /**
     * Null, not empty, when the key is absent.
     */
    private List<ModelFile> file;
    private String version;
    private String source;
    private String name;

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getSender() {
        return sender;
    }

    public boolean isRead() {
        return read != null && read;
    }

    public boolean isAuthor() {
        return author != null && author;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getRecipientName() {
        return recipientName;
    }

    public List<ModelFile> getFile() {
        return file;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getName() {
        return name;
    }
}
