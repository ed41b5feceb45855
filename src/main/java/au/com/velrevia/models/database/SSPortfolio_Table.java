/*
 * Holds the DBFlow Property objects for the ten `SSPortfolio` columns and resolves a column name
 * to its property. SSPortfolio_Adapter uses the list and the lookup for its column order and name
 * resolution, and PROPERTY_CONVERTER exposes the same lookup to content-provider code.
 */
package au.com.velrevia.models.database;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class SSPortfolio_Table {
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

  /**
   * Typed as Boolean even though the column is INTEGER; the adapter does the conversion through
   * the Boolean type converter.
   */
  public static final Property<Boolean> isDefault = new Property<Boolean>(SSPortfolio.class, "isDefault");

  public static final Property<String> id = new Property<String>(SSPortfolio.class, "id");

  public static final Property<String> contentType = new Property<String>(SSPortfolio.class, "contentType");

  public static final Property<String> createdAt = new Property<String>(SSPortfolio.class, "createdAt");

  public static final Property<String> name = new Property<String>(SSPortfolio.class, "name");

  /**
   * Typed as String, matching the TEXT column, so comparisons on size are textual.
   */
  public static final Property<String> size = new Property<String>(SSPortfolio.class, "size");

  public static final Property<String> updatedAt = new Property<String>(SSPortfolio.class, "updatedAt");

  public static final Property<String> url = new Property<String>(SSPortfolio.class, "url");

  public static final Property<String> thumbUrl = new Property<String>(SSPortfolio.class, "thumbUrl");

  /**
   * Last column, bound to parameter 10 by the adapter.
   */
  public static final Property<String> mediumUrl = new Property<String>(SSPortfolio.class, "mediumUrl");

  public static final IProperty[] getAllColumnProperties() {
    // Order must match the adapter's INSERT column list, where isDefault comes before id.
    return new IProperty[]{isDefault,id,contentType,createdAt,name,size,updatedAt,url,thumbUrl,mediumUrl};
  }

  public static BaseProperty getProperty(String columnName) {
    // quoteIfNeeded wraps a bare name in backticks, so "url" and "`url`" both reach the "`url`"
    // case.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`isDefault`": {
        return isDefault;
      }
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
      default: {
        // A name from another table, such as a note's "content" column, falls through to here.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
