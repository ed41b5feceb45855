/*
 * Defines the DBFlow properties for the five SSSubCategory columns and maps column names back to
 * them. The adapter takes its column list from getAllColumnProperties and its name lookups from
 * getProperty. PROPERTY_CONVERTER routes a content provider's lookups through the same switch.
 */
package au.com.velrevia.models.database;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class SSSubCategory_Table {

  /**
   * Delegating to getProperty means an unknown name throws here just as it does in a direct
   * lookup.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String name) {
      return SSSubCategory_Table.getProperty(name);
    }

  };

  public static final Property<String> id = new Property<String>(SSSubCategory.class, "id");

  public static final Property<String> jobtitle = new Property<String>(SSSubCategory.class, "jobtitle");

  public static final Property<String> name = new Property<String>(SSSubCategory.class, "name");

  public static final Property<String> updatedAt = new Property<String>(SSSubCategory.class, "updatedAt");

  public static final Property<String> jobFilter_id = new Property<String>(SSSubCategory.class, "jobFilter_id");

  public static final IProperty[] getAllColumnProperties() {
    // A new array is built on each call, in the same column order as the adapter's insert query.
    return new IProperty[]{id, jobtitle, name, updatedAt, jobFilter_id};
  }

  public static BaseProperty getProperty(String columnName) {
    // quoteIfNeeded adds backticks only when they are missing, so both name and `name` reach the
    // case for `name`.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`jobtitle`": {
        return jobtitle;
      }
      case "`name`": {
        return name;
      }
      case "`updatedAt`": {
        return updatedAt;
      }
      case "`jobFilter_id`": {
        return jobFilter_id;
      }
      default: {
        // Names outside these five columns, such as a column of another table, end here.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
