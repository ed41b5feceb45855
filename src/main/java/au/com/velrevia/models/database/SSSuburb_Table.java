/*
 * Describes the SSSuburb table's twelve columns as typed DBFlow properties for building queries,
 * each holding a string value. getAllColumnProperties returns them in a fixed order, and
 * getProperty maps a raw or backtick-quoted column name back to its property. PROPERTY_CONVERTER
 * exposes that same lookup to content-provider code. The members only read static final fields, so
 * they share no mutable state and can be called in any order.
 */
package au.com.velrevia.models.database;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class SSSuburb_Table {
  /**
   * Each property pairs the model class with its bare column name. business_id, jobFilter_id,
   * job_id and user_id are declared as plain string properties, like the other columns.
   */
  public static final Property<String> id = new Property<String>(SSSuburb.class, "id");

  public static final Property<String> area = new Property<String>(SSSuburb.class, "area");

  public static final Property<String> latitude = new Property<String>(SSSuburb.class, "latitude");

  public static final Property<String> longtitude = new Property<String>(SSSuburb.class, "longtitude");

  public static final Property<String> name = new Property<String>(SSSuburb.class, "name");

  public static final Property<String> postcode = new Property<String>(SSSuburb.class, "postcode");

  public static final Property<String> region = new Property<String>(SSSuburb.class, "region");

  public static final Property<String> state = new Property<String>(SSSuburb.class, "state");

  public static final Property<String> business_id = new Property<String>(SSSuburb.class, "business_id");

  public static final Property<String> jobFilter_id = new Property<String>(SSSuburb.class, "jobFilter_id");

  public static final Property<String> job_id = new Property<String>(SSSuburb.class, "job_id");

  public static final Property<String> user_id = new Property<String>(SSSuburb.class, "user_id");

  /**
   * Builds a new array on each call, so a caller may change it without affecting others. The order
   * matches the field order above.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{id,area,latitude,longtitude,name,postcode,region,state,business_id,jobFilter_id,job_id,user_id};
  }

  public static BaseProperty getProperty(String columnName) {
    // The name is normalised first so that both "area" and "`area`" reach the same case, since
    // every case label is quoted.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`area`": {
        return area;
      }
      case "`latitude`": {
        return latitude;
      }
      case "`longtitude`": {
        return longtitude;
      }
      case "`name`": {
        return name;
      }
      case "`postcode`": {
        return postcode;
      }
      case "`region`": {
        return region;
      }
      case "`state`": {
        return state;
      }
      case "`business_id`": {
        return business_id;
      }
      case "`jobFilter_id`": {
        return jobFilter_id;
      }
      case "`job_id`": {
        return job_id;
      }
      case "`user_id`": {
        return user_id;
      }
      // Any name outside these twelve, including a column of another table, ends here instead of
      // returning null.
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  /**
   * Delegates to getProperty, so an unknown name raises the same IllegalArgumentException.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String name) {
      return SSSuburb_Table.getProperty(name);
    }
  };
}
