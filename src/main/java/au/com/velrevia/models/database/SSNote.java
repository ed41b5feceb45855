/*
 * Holds a note with text fields for id, content, timestamps, interval and reminder date, plus a
 * link to an SSQuote, and can be stored through DBFlow's BaseModel and serialized. Each string
 * getter replaces a null field with "" and stores it, so a first read changes the object and later
 * reads and saves see "" instead of null. The SSQuote link has no such default and is returned as
 * set, possibly null.
 */
package au.com.velrevia.models.database;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

public class SSNote extends BaseModel implements Serializable{
    private String id;

    private SSQuote eoi;

    private String content;

    private String createdAt;

    private String interval;

    private String reminderDate;

    private String updatedAt;

    public String getId() {
        // Writing "" back into the field means the empty string, not null, is what later
        // serialization or saving sees.
        if (this.id == null) {
            this.id = "";
        }
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        if (this.content == null) {
            this.content = "";
        }

        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreatedAt() {
        if (this.createdAt == null) {
            this.createdAt = "";
        }

        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getInterval() {
        if (this.interval == null) {
            this.interval = "";
        }
        return interval;
    }

    public void setInterval(String interval) {
        this.interval = interval;
    }

    public String getReminderDate() {
        if (this.reminderDate == null) {
            this.reminderDate = "";
        }

        return reminderDate;
    }

    public void setReminderDate(String reminderDate) {
        this.reminderDate = reminderDate;
    }

    public String getUpdatedAt() {
        if (this.updatedAt == null) {
            this.updatedAt = "";
        }

        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * Unlike the string getters, this returns null when no quote has been set.
     */
    public SSQuote getEoi() {
        return eoi;
    }

    public void setEoi(SSQuote eoi) {
        this.eoi = eoi;
    }
}
