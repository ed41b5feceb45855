/*
 * Declares one typed DBFlow column handle for each column of the SSQuote table. Each handle is
 * bound to SSQuote.class and the column's name, so queries can be built with type-checked
 * conditions. getAllColumnProperties returns these handles in a fixed order. getProperty maps a
 * column name back to its handle after wrapping the name in backticks with
 * QueryBuilder.quoteIfNeeded, so plain and already-quoted names resolve the same way.
 * PROPERTY_CONVERTER offers that same lookup through the BaseContentProvider.PropertyConverter
 * interface, and all of this state is static and final, so every query shares the same handles.
 */
package au.com.velrevia.models.database;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class SSQuote_Table {
    /**
     * Each field below is the handle for one column. Its generic type is the Java type used when
     * comparing against it, so price and upperPrice take Double values while flags such as gst
     * take Boolean.
     */
    public static final Property<String> id = new Property<String>(SSQuote.class, "id");

    public static final Property<Boolean> canContactUser = new Property<Boolean>(SSQuote.class, "canContactUser");

    public static final Property<String> createdAt = new Property<String>(SSQuote.class, "createdAt");

    public static final Property<String> eoiStatus = new Property<String>(SSQuote.class, "eoiStatus");

    public static final Property<Boolean> gst = new Property<Boolean>(SSQuote.class, "gst");

    public static final Property<Boolean> isDeleted = new Property<Boolean>(SSQuote.class, "isDeleted");

    public static final Property<Double> price = new Property<Double>(SSQuote.class, "price");

    public static final Property<String> priceType = new Property<String>(SSQuote.class, "priceType");

    public static final Property<String> rate = new Property<String>(SSQuote.class, "rate");

    public static final Property<String> status = new Property<String>(SSQuote.class, "status");

    public static final Property<String> updatedAt = new Property<String>(SSQuote.class, "updatedAt");

    public static final Property<Double> upperPrice = new Property<Double>(SSQuote.class, "upperPrice");

    public static final Property<Boolean> shortlisted = new Property<Boolean>(SSQuote.class, "shortlisted");

    public static final Property<String> messageBody = new Property<String>(SSQuote.class, "messageBody");

    public static final Property<String> visitType = new Property<String>(SSQuote.class, "visitType");

    public static final Property<String> visitPrice = new Property<String>(SSQuote.class, "visitPrice");

    public static final Property<Boolean> ratedByJobOwner = new Property<Boolean>(SSQuote.class, "ratedByJobOwner");

    public static final Property<String> business_id = new Property<String>(SSQuote.class, "business_id");

    public static final Property<String> job_id = new Property<String>(SSQuote.class, "job_id");

    public static final Property<String> jobConversation_id = new Property<String>(SSQuote.class, "jobConversation_id");

    /**
     * Builds a new array on every call, so a caller may change it without affecting later calls.
     * The order is the order in which the handles are declared above.
     */
    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[]{id, canContactUser, createdAt, eoiStatus, gst, isDeleted, price, priceType, rate, status, updatedAt, upperPrice, shortlisted, messageBody, visitType, visitPrice, ratedByJobOwner, business_id, job_id, jobConversation_id};
    }

    public static BaseProperty getProperty(String columnName) {
        // Quoting first lets a caller pass either id or `id`. Both reach the same case, because
        // every case below is written in its quoted form.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`id`":
                return id;
            case "`canContactUser`":
                return canContactUser;
            case "`createdAt`":
                return createdAt;
            case "`eoiStatus`":
                return eoiStatus;
            case "`gst`":
                return gst;
            case "`isDeleted`":
                return isDeleted;
            case "`price`":
                return price;
            case "`priceType`":
                return priceType;
            case "`rate`":
                return rate;
            case "`status`":
                return status;
            case "`updatedAt`":
                return updatedAt;
            case "`upperPrice`":
                return upperPrice;
            case "`shortlisted`":
                return shortlisted;
            case "`messageBody`":
                return messageBody;
            case "`visitType`":
                return visitType;
            case "`visitPrice`":
                return visitPrice;
            case "`ratedByJobOwner`":
                return ratedByJobOwner;
            case "`business_id`":
                return business_id;
            case "`job_id`":
                return job_id;
            case "`jobConversation_id`":
                return jobConversation_id;
            default:
                // Any name not in this table, including a column of another table, fails here
                // instead of returning null.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    /**
     * Lets a content provider turn a column name from a request into a handle by the same rules,
     * including the exception for unknown names.
     */
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        @Override
        public IProperty fromName(String name) {
            return getProperty(name);
        }
    };
}
