/*
 * Groups links to related records, each a ModelDatum, under the JSON member names Gson uses for
 * these fields. Unannotated fields map to keys equal to their names, such as job or sender, while
 * three fields take explicit names. Accessors do no checks, so any relation absent from the input
 * stays null.
 */
package au.com.velrevia.models.v2;

import com.google.gson.annotations.SerializedName;

public class ModelRelationship {
    private ModelDatum eoi;
    private ModelDatum job;
    private ModelDatum recipient;
    private ModelDatum sender;
    /**
     * Takes the hyphenated key "jobs-conversation", which cannot be a Java identifier.
     */
    @SerializedName("jobs-conversation")
    private ModelDatum conversation;
    /**
     * Separate field for the underscore key "jobs_conversation", so either spelling is captured,
     * and a reader may need to check both getters.
     */
    @SerializedName("jobs_conversation")
    private ModelDatum conversationV1;
    private ModelDatum user;
    /**
     * Hyphenated key "latest-message" is named explicitly, since the field name alone would not
     * match it.
     */
    @SerializedName("latest-message")
    private ModelDatum latestMessage;
    private ModelDatum feedback;

    public ModelDatum getJob() {
        return job;
    }

    public void setJob(ModelDatum job) {
        this.job = job;
    }

    public ModelDatum getSender() {
        return sender;
    }

    public void setSender(ModelDatum sender) {
        this.sender = sender;
    }

    public ModelDatum getRecipient() {
        return recipient;
    }

    public void setRecipient(ModelDatum recipient) {
        this.recipient = recipient;
    }

    public ModelDatum getEoi() {
        return eoi;
    }

    public void setEoi(ModelDatum eoi) {
        this.eoi = eoi;
    }

    public ModelDatum getConversation() {
        return conversation;
    }

    public void setConversation(ModelDatum conversation) {
        this.conversation = conversation;
    }

    public ModelDatum getConversationV1() {
        return conversationV1;
    }

    public void setConversationV1(ModelDatum conversationV1) {
        this.conversationV1 = conversationV1;
    }

    public ModelDatum getUser() {
        return user;
    }

    public void setUser(ModelDatum user) {
        this.user = user;
    }

    public ModelDatum getLatestMessage() {
        return latestMessage;
    }

    public void setLatestMessage(ModelDatum latestMessage) {
        this.latestMessage = latestMessage;
    }

    public ModelDatum getFeedback() {
        return feedback;
    }

    public void setFeedback(ModelDatum feedback) {
        this.feedback = feedback;
    }
}
