/*
 * Holds one Property per SSJob column and resolves column names to those properties, so queries
 * and SSJob_Adapter can name columns without raw strings. getAllColumnProperties fixes the column
 * order that SSJob_Adapter binds by position: id is bound at start+1 and so on, through
 * conversation_id at start+19. The INSERT column list, this array and those bind indexes must
 * change together, or values land in the wrong columns. getProperty does the name lookup, and
 * PROPERTY_CONVERTER exposes that same lookup to content-provider code.
 */
package au.com.velrevia.models.database;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * This is generated code. Please do not modify and instead use the annotations
 * {@link com.raizlabs.android.dbflow.annotation.PrimaryKey}, {@link com.raizlabs.android.dbflow.annotation.Column},
 * {@link com.raizlabs.android.dbflow.annotation.Table}.
 */
public final class SSJob_Table {

    /**
     * Every call delegates to getProperty, so an unknown column name throws
     * IllegalArgumentException here as well.
     */
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        @Override
        public IProperty fromName(String columnName) {
            return SSJob_Table.getProperty(columnName);
        }
    };

    /**
     * Order of columns during an INSERT OR SELECT *
     */
    public final static IProperty[] getAllColumnProperties() {
        // A new array is built on each call, so a caller that reorders or overwrites entries does
        // not affect later callers. The 19 entries follow the CREATE TABLE and INSERT column
        // order; for example, expired is 8th, matching bindLong(start + 8, ...) in the adapter.
        return new IProperty[]{id,biddingClosesOn,budget,createdAt,desc,enabled,eoisCount,expired,finishedOn,freeListing,name,size,starting,status,surveyShowable,updatedAt,suburb_id,customer_id,conversation_id};
    }

    /**
     * Primary key column: SSJob_Adapter.getPrimaryConditionClause compares against it, so exists()
     * matches rows only by this value.
     */
    public static final Property<String > id = new Property<String >(SSJob.class, "id");

    public static final Property<String > biddingClosesOn = new Property<String >(SSJob.class, "biddingClosesOn");

    public static final Property<String > budget = new Property<String >(SSJob.class, "budget");

    public static final Property<String > createdAt = new Property<String >(SSJob.class, "createdAt");

    public static final Property<String > desc = new Property<String >(SSJob.class, "desc");

    public static final Property<String > enabled = new Property<String >(SSJob.class, "enabled");

    public static final Property<Integer > eoisCount = new Property<Integer >(SSJob.class, "eoisCount");

    /**
     * Declared INTEGER in the CREATE TABLE; the adapter converts through FlowManager's Boolean
     * type converter when writing and reading, as it does for freeListing and surveyShowable.
     */
    public static final Property<Boolean > expired = new Property<Boolean >(SSJob.class, "expired");

    public static final Property<String > finishedOn = new Property<String >(SSJob.class, "finishedOn");

    public static final Property<Boolean > freeListing = new Property<Boolean >(SSJob.class, "freeListing");

    public static final Property<String > name = new Property<String >(SSJob.class, "name");

    public static final Property<String > size = new Property<String >(SSJob.class, "size");

    public static final Property<String > starting = new Property<String >(SSJob.class, "starting");

    public static final Property<String > status = new Property<String >(SSJob.class, "status");

    public static final Property<Boolean > surveyShowable = new Property<Boolean >(SSJob.class, "surveyShowable");

    public static final Property<String > updatedAt = new Property<String >(SSJob.class, "updatedAt");

    /**
     * Holds only the related SSSuburb's id string. When a row is loaded, the adapter fetches the
     * suburb with a separate select on this value, as it does for customer_id and conversation_id.
     */
    public static final Property<String > suburb_id = new Property<String >(SSJob.class, "suburb_id");

    public static final Property<String > customer_id = new Property<String >(SSJob.class, "customer_id");

    public static final Property<String > conversation_id = new Property<String >(SSJob.class, "conversation_id");

    /**
     * Gets the column based on the variable name.
     *
     * @param columnName column name for table. Table name is not necessary here. 
     */
    public static BaseProperty getProperty(String columnName) {
        // quoteIfNeeded wraps a bare name in backticks, so both "id" and "`id`" reach case "`id`".
        // Matching is case-sensitive because the switch compares whole strings.
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`id`":
                return id;
            case "`biddingClosesOn`":
                return biddingClosesOn;
            case "`budget`":
                return budget;
            case "`createdAt`":
                return createdAt;
            case "`desc`":
                return desc;
            case "`enabled`":
                return enabled;
            case "`eoisCount`":
                return eoisCount;
            case "`expired`":
                return expired;
            case "`finishedOn`":
                return finishedOn;
            case "`freeListing`":
                return freeListing;
            case "`name`":
                return name;
            case "`size`":
                return size;
            case "`starting`":
                return starting;
            case "`status`":
                return status;
            case "`surveyShowable`":
                return surveyShowable;
            case "`updatedAt`":
                return updatedAt;
            case "`suburb_id`":
                return suburb_id;
            case "`customer_id`":
                return customer_id;
            case "`conversation_id`":
                return conversation_id;
            default:
                // Reached for names from another table, misspelled names or names that differ only
                // in letter case.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
}
