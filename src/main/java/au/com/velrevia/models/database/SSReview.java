/*
 * Holds one review as a DBFlow model whose rows are written and read through SSReview_Adapter. Its
 * suburb is kept as a separate SSSuburb object, linked by id. Every String getter swaps a null
 * field for an empty string and stores it, so after a getter call the field is no longer null. The
 * int and boolean fields default to 0 and false, and setters assign values as given, including
 * null.
 */
package au.com.velrevia.models.database;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * A review stored in the local database.
 */
public class SSReview extends BaseModel implements Serializable {
    private String id;
    private String comments;
    /**
     * Rating is a plain int with no range check here. A row whose rating column is null loads as
     * 0.
     */
    private int rating;
    private String status;
    private String jobType;
    private String reviewerFirstName;
    private String reviewerJobName;
    private String reviewerJobCreatedAt;
    private String createdAt;
    private String updatedAt;
    /**
     * Only this suburb's id is stored, in the suburb_id column. The whole object is looked up
     * again when a row is loaded.
     */
    private SSSuburb suburb;
    /**
     * Saved as 1 or 0. On load, only a stored 1 reads back as true.
     */
    private boolean fromFastFeedback;
    private boolean fromExternalFeedback;

    public SSReview() {
        super();
    }

    /**
     * Because an unset id comes back as an empty string, an unsaved review is matched and stored
     * under an empty primary key rather than null.
     */
    public String getId() {
        if (id == null) {
            id = "";
        }
        return id;
    }

    /**
     * Passing null is allowed; the next getId call turns it into an empty string.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getComments() {
        if (comments == null) {
            comments = "";
        }
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public String getStatus() {
        if (status == null) {
            status = "";
        }
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getJobType() {
        if (jobType == null) {
            jobType = "";
        }
        return jobType;
    }

    public void setJobType(String jobType) {
        this.jobType = jobType;
    }

    public String getReviewerFirstName() {
        if (reviewerFirstName == null) {
            reviewerFirstName = "";
        }
        return reviewerFirstName;
    }

    public void setReviewerFirstName(String reviewerFirstName) {
        this.reviewerFirstName = reviewerFirstName;
    }

    public String getReviewerJobName() {
        if (reviewerJobName == null) {
            reviewerJobName = "";
        }
        return reviewerJobName;
    }

    public void setReviewerJobName(String reviewerJobName) {
        this.reviewerJobName = reviewerJobName;
    }

    public String getReviewerJobCreatedAt() {
        if (reviewerJobCreatedAt == null) {
            reviewerJobCreatedAt = "";
        }
        return reviewerJobCreatedAt;
    }

    public void setReviewerJobCreatedAt(String reviewerJobCreatedAt) {
        this.reviewerJobCreatedAt = reviewerJobCreatedAt;
    }

    public String getCreatedAt() {
        if (createdAt == null) {
            createdAt = "";
        }
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        if (updatedAt == null) {
            updatedAt = "";
        }
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public SSSuburb getSuburb() {
        return suburb;
    }

    public void setSuburb(SSSuburb suburb) {
        this.suburb = suburb;
    }

    public boolean isFromFastFeedback() {
        return fromFastFeedback;
    }

    public void setFromFastFeedback(boolean fromFastFeedback) {
        this.fromFastFeedback = fromFastFeedback;
    }

    public boolean isFromExternalFeedback() {
        return fromExternalFeedback;
    }

    public void setFromExternalFeedback(boolean fromExternalFeedback) {
        this.fromExternalFeedback = fromExternalFeedback;
    }
}
