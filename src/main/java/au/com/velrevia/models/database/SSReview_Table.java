/*
 * Declares the typed DBFlow column handles for the SSReview table, one per column in the order the
 * table is created, plus the lookups that map column names back to them. SSReview_Adapter relies
 * on these handles for its ContentValues keys, its primary-key condition on id and its name
 * lookups. A column added here must therefore also be handled by the adapter's bind, read and
 * CREATE text. getProperty and PROPERTY_CONVERTER share one name-matching rule.
 */
package au.com.velrevia.models.database;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class SSReview_Table {
    public static final Property<String> id = new Property<String>(SSReview.class, "id");

    public static final Property<String> comments = new Property<String>(SSReview.class, "comments");

    /**
     * rating is an IntProperty, so conditions on it compare as int. The two feedback flags are
     * Boolean handles, although the column stores 1 or 0.
     */
    public static final IntProperty rating = new IntProperty(SSReview.class, "rating");

    public static final Property<String> status = new Property<String>(SSReview.class, "status");

    public static final Property<String> jobType = new Property<String>(SSReview.class, "jobType");

    public static final Property<String> reviewerFirstName = new Property<String>(SSReview.class, "reviewerFirstName");

    public static final Property<String> reviewerJobName = new Property<String>(SSReview.class, "reviewerJobName");

    public static final Property<String> reviewerJobCreatedAt = new Property<String>(SSReview.class, "reviewerJobCreatedAt");

    public static final Property<String> createdAt = new Property<String>(SSReview.class, "createdAt");

    public static final Property<String> updatedAt = new Property<String>(SSReview.class, "updatedAt");

    public static final Property<Boolean> fromFastFeedback = new Property<Boolean>(SSReview.class, "fromFastFeedback");

    public static final Property<Boolean> fromExternalFeedback = new Property<Boolean>(SSReview.class, "fromExternalFeedback");

    /**
     * Holds only the linked suburb's id; the SSSuburb object itself is rebuilt from it when a
     * review is loaded.
     */
    public static final Property<String> suburb_id = new Property<String>(SSReview.class, "suburb_id");

    public static final IProperty[] getAllColumnProperties() {
        // Returns a fresh array on each call, in the same column order as the adapter's INSERT
        // text.
        return new IProperty[]{id, comments, rating, status, jobType, reviewerFirstName, reviewerJobName, reviewerJobCreatedAt, createdAt, updatedAt, fromFastFeedback, fromExternalFeedback, suburb_id};
    }

    public static BaseProperty getProperty(String columnName) {
        // Quoting first means id and `id` both match the quoted cases below.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`id`":
                return id;
            case "`comments`":
                return comments;
            case "`rating`":
                return rating;
            case "`status`":
                return status;
            case "`jobType`":
                return jobType;
            case "`reviewerFirstName`":
                return reviewerFirstName;
            case "`reviewerJobName`":
                return reviewerJobName;
            case "`reviewerJobCreatedAt`":
                return reviewerJobCreatedAt;
            case "`createdAt`":
                return createdAt;
            case "`updatedAt`":
                return updatedAt;
            case "`fromFastFeedback`":
                return fromFastFeedback;
            case "`fromExternalFeedback`":
                return fromExternalFeedback;
            case "`suburb_id`":
                return suburb_id;
            default:
                // Names from other tables, or names that differ in case, fall through to this
                // exception.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    /**
     * Lets a content provider resolve column names from a request by the same matching rule and
     * exception.
     */
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        @Override
        public IProperty fromName(String name) {
            return getProperty(name);
        }
    };


}
