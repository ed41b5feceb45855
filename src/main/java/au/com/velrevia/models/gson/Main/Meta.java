/*
 * Carries a response's meta values: a token, an unread-conversation count, a title and detail
 * pair, and three boxed flags.
 */
package au.com.velrevia.models.gson.Main;

import com.google.gson.annotations.SerializedName;

/**
 * The document's "meta" object. Each response fills only the keys it sends.
 */
public class Meta {
    private String token;
    @SerializedName("total-unread-conversations")
    private Integer totalUnreadConversations;
    private String title;
    private String detail;
    @SerializedName("police-check")
    private Boolean policeCheck;
    @SerializedName("licence-check")
    private Boolean licenceCheck;
    private Boolean pro;

    public String getToken() {
        return token;
    }

    /**
     * 0 when the key is absent.
     */
    public int getTotalUnreadConversations() {
        // The null test guards the unboxing: "total-unread-conversations": 3 returns 3, while a
        // missing key would otherwise throw NullPointerException.
        return totalUnreadConversations == null ? 0 : totalUnreadConversations;
    }

    public String getTitle() {
        return title;
    }

    public String getDetail() {
        return detail;
    }

    /**
     * Unlike the count, these Boolean getters return null for an absent key, so callers must check
     * before unboxing.
     */
    public Boolean getPoliceCheck() {
        return policeCheck;
    }

    public Boolean getLicenceCheck() {
        return licenceCheck;
    }

    public Boolean getPro() {
        return pro;
    }
}
