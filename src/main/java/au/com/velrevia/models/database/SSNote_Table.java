/*
 * Holds the DBFlow Property objects for the seven `SSNote` columns and resolves a column name to
 * its property. SSNote_Adapter uses the list and the lookup for its column order and name
 * resolution, and PROPERTY_CONVERTER exposes the same lookup to content-provider code.
 */
package au.com.velrevia.models.database;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class SSNote_Table {
  /**
   * Delegates to getProperty, so it accepts the same names and throws the same exception for
   * unknown ones.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String name) {
      return getProperty(name);
    }
  };

  public static final Property<String> id = new Property<String>(SSNote.class, "id");

  public static final Property<String> content = new Property<String>(SSNote.class, "content");

  public static final Property<String> createdAt = new Property<String>(SSNote.class, "createdAt");

  public static final Property<String> interval = new Property<String>(SSNote.class, "interval");

  public static final Property<String> reminderDate = new Property<String>(SSNote.class, "reminderDate");

  public static final Property<String> updatedAt = new Property<String>(SSNote.class, "updatedAt");

  /**
   * Holds the linked SSQuote's id as a string, not a quote object.
   */
  public static final Property<String> eoi_id = new Property<String>(SSNote.class, "eoi_id");

  public static final IProperty[] getAllColumnProperties() {
    // Order must match the adapter's INSERT column list and its bind indexes.
    return new IProperty[]{id,content,createdAt,interval,reminderDate,updatedAt,eoi_id};
  }

  public static BaseProperty getProperty(String columnName) {
    // quoteIfNeeded wraps a bare name in backticks, so "id" and "`id`" both reach the "`id`" case.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`content`": {
        return content;
      }
      case "`createdAt`": {
        return createdAt;
      }
      case "`interval`": {
        return interval;
      }
      case "`reminderDate`": {
        return reminderDate;
      }
      case "`updatedAt`": {
        return updatedAt;
      }
      case "`eoi_id`": {
        return eoi_id;
      }
      default: {
        // A name from another table, such as a portfolio's "name", falls through to here.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
