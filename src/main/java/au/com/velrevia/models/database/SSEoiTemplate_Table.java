/*
 * Holds one typed Property for each column of the SSEoiTemplate table, used to build queries and
 * to resolve a column name back to its property. The adapter relies on getAllColumnProperties and
 * getProperty. The content-provider converter resolves names through the same getProperty switch,
 * so the column names are listed in one place.
 */
package au.com.velrevia.models.database;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class SSEoiTemplate_Table {
  /**
   * Primary key / column definitions
   */
  public static final Property<String> id = new Property<String>(SSEoiTemplate.class, "id");

  public static final Property<String> createAt = new Property<String>(SSEoiTemplate.class, "createAt");

  /**
   * Typed as Boolean even though the table stores it as INTEGER through the Boolean converter.
   */
  public static final Property<Boolean> isDefault = new Property<Boolean>(SSEoiTemplate.class, "isDefault");

  public static final Property<String> name = new Property<String>(SSEoiTemplate.class, "name");

  public static final Property<String> responseTemplate = new Property<String>(SSEoiTemplate.class, "responseTemplate");

  public static final Property<String> updatedAt = new Property<String>(SSEoiTemplate.class, "updatedAt");

  /**
   * Holds the SSBusiness id, not the business itself.
   */
  public static final Property<String> business_id = new Property<String>(SSEoiTemplate.class, "business_id");

  /**
   * Reference to all of the {@link Property} definitions
   */
  public static final IProperty[] getAllColumnProperties() {
    // Builds a new array on each call, in the same column order as the adapter's insert query.
    return new IProperty[]{id,createAt,isDefault,name,responseTemplate,updatedAt,business_id};
  }

  /**
   * Lets a content provider turn a column name from a request into this table's property.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String name) {
      return SSEoiTemplate_Table.getProperty(name);
    }
  };

  /**
   * Method to get a {@link BaseProperty} from the <b>columnName</b> with the proper quotes
   */
  public static BaseProperty getProperty(final String rawColumnName) {
    // The name is backquoted before matching, so both name and `name` return the name property;
    // the case labels hold only the quoted form.
    final String columnName = QueryBuilder.quoteIfNeeded(rawColumnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`createAt`": {
        return createAt;
      }
      case "`isDefault`": {
        return isDefault;
      }
      case "`name`": {
        return name;
      }
      case "`responseTemplate`": {
        return responseTemplate;
      }
      case "`updatedAt`": {
        return updatedAt;
      }
      case "`business_id`": {
        return business_id;
      }
      default: {
        // Any other name, including a column of another table, raises IllegalArgumentException
        // rather than returning null.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
