/*
 * Holds typed column properties for the SSJobFilter table, used to build queries and conditions
 * such as the id equality in the adapter. getAllColumnProperties lists them in the same order as
 * the adapter's insert columns. getProperty resolves a column name to its property, and
 * PROPERTY_CONVERTER exposes that lookup to DBFlow content providers.
 */
package au.com.velrevia.models.database;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class SSJobFilter_Table {

  /**
   * Delegates straight to getProperty, so an unknown name raises IllegalArgumentException instead
   * of returning null.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String propertyName) {
      return SSJobFilter_Table.getProperty(propertyName);
    }
  };

  public static final Property<String> id = new Property<>(SSJobFilter.class, "id");

  public static final Property<Integer> band = new Property<>(SSJobFilter.class, "band");

  public static final Property<String> bandExpiresAt = new Property<>(SSJobFilter.class, "bandExpiresAt");

  public static final Property<String> coverageType = new Property<>(SSJobFilter.class, "coverageType");

  public static final Property<String> createdAt = new Property<>(SSJobFilter.class, "createdAt");

  public static final Property<Integer> radius = new Property<>(SSJobFilter.class, "radius");

  public static final Property<String> updatedAt = new Property<>(SSJobFilter.class, "updatedAt");

  /**
   * Holds the sub-category's id, not the object, so queries compare it with SSSubCategory ids.
   */
  public static final Property<String> subCategory_id = new Property<>(SSJobFilter.class, "subCategory_id");

  public static final Property<String> suburb_id = new Property<>(SSJobFilter.class, "suburb_id");

  public static final IProperty[] getAllColumnProperties() {
    // Order matters: it mirrors the insert column list and the bind positions 1 to 9 in the
    // adapter. A new array is built on each call.
    return new IProperty[]{id,band,bandExpiresAt,coverageType,createdAt,radius,updatedAt,subCategory_id,suburb_id};
  }

  public static BaseProperty getProperty(String columnName) {
    // Every case label carries backticks, so the name is normalised first, and "band" and "`band`"
    // both resolve to the band property. Matching is exact, so "Band" falls through to the default
    // and throws.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": return id;
      case "`band`": return band;
      case "`bandExpiresAt`": return bandExpiresAt;
      case "`coverageType`": return coverageType;
      case "`createdAt`": return createdAt;
      case "`radius`": return radius;
      case "`updatedAt`": return updatedAt;
      case "`subCategory_id`": return subCategory_id;
      case "`suburb_id`": return suburb_id;
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }
}
