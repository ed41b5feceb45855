/*
 * Holds one typed Property per column of the SSAttachment table for building DBFlow queries, and
 * turns a column name back into its Property. getAllColumnProperties lists them in the same order
 * SSAttachment_Adapter binds and inserts. getProperty serves both the adapter's own lookup and
 * PROPERTY_CONVERTER, the converter handed to BaseContentProvider.
 */
package au.com.velrevia.models.database;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class SSAttachment_Table {
    /**
     * Used to convert a property name into the {@link IProperty}
     */
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        /**
         * Create the property name from table query.
         */
        @Override
        public IProperty fromName(String columnName) {
            // Delegates to getProperty, so an unknown column throws rather than returning null.
            return getProperty(columnName);
        }
    };

    /**
     * Each Property pairs a column name with SSAttachment; the name must match the column in the
     * creation query exactly, since lookups here compare strings.
     */
    public static final Property<String> id = new Property<>(SSAttachment.class, "id");

    public static final Property<String> contentType = new Property<>(SSAttachment.class, "contentType");

    public static final Property<String> createdAt = new Property<>(SSAttachment.class, "createdAt");

    public static final Property<String> name = new Property<>(SSAttachment.class, "name");

    public static final Property<String> size = new Property<>(SSAttachment.class, "size");

    public static final Property<String> updatedAt = new Property<>(SSAttachment.class, "updatedAt");

    public static final Property<String> url = new Property<>(SSAttachment.class, "url");

    public static final Property<String> thumbUrl = new Property<>(SSAttachment.class, "thumbUrl");

    public static final Property<String> mediumUrl = new Property<>(SSAttachment.class, "mediumUrl");

    public static final IProperty[] getAllColumnProperties() {
        // A new array is built on every call, so a caller writing into it cannot change what other
        // callers receive.
        return new IProperty[]{id, contentType, createdAt, name, size, updatedAt, url, thumbUrl, mediumUrl};
    }

    public static BaseProperty getProperty(String columnName) {
        // Quoting first lets plain and backtick-quoted names reach the same case labels; for
        // example "name" becomes "`name`" and returns the name property.
        columnName =  QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`id`": {
                return id;
            }
            case "`contentType`": {
                return contentType;
            }
            case "`createdAt`": {
                return createdAt;
            }
            case "`name`": {
                return name;
            }
            case "`size`": {
                return size;
            }
            case "`updatedAt`": {
                return updatedAt;
            }
            case "`url`": {
                return url;
            }
            case "`thumbUrl`": {
                return thumbUrl;
            }
            case "`mediumUrl`": {
                return mediumUrl;
            }
            // Reached by typos or by column names that belong to another table.
            default: {
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }
}
