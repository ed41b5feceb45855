/*
 * Holds one typed column property for each SSCustomer column, used to build queries such as the id
 * equality in the adapter. It also provides the property array in insert order, and a name lookup
 * that accepts column names with or without backticks. The content-provider converter goes through
 * the same name lookup.
 */
package au.com.velrevia.models.database;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class SSCustomer_Table {
  /**
   * Content-provider code uses this to turn column names into properties; unknown names throw, as
   * in getProperty.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter(){
      @Override
      public IProperty fromName(String name) {
        return SSCustomer_Table.getProperty(name);
      }
    };

  public static final Property<String> id = new Property<String>(SSCustomer.class, "id");

  public static final Property<String> contactPhone = new Property<String>(SSCustomer.class, "contactPhone");

  public static final Property<String> createdAt = new Property<String>(SSCustomer.class, "createdAt");

  public static final Property<String> updatedAt = new Property<String>(SSCustomer.class, "updatedAt");

  public static final Property<String> email = new Property<String>(SSCustomer.class, "email");

  public static final Property<String> name = new Property<String>(SSCustomer.class, "name");

  public static final Property<String> phone = new Property<String>(SSCustomer.class, "phone");

  public static final Property<String> status = new Property<String>(SSCustomer.class, "status");

  public static final Property<String> token = new Property<String>(SSCustomer.class, "token");

  /**
   * The only integer-typed column; every other column is a String property, the four relation ids
   * included.
   */
  public static final IntProperty radius = new IntProperty(SSCustomer.class, "radius");

  /**
   * Holds the related business's id string, not the business object itself.
   */
  public static final Property<String> business_id = new Property<String>(SSCustomer.class, "business_id");

  public static final Property<String> job_id = new Property<String>(SSCustomer.class, "job_id");

  public static final Property<String> suburb_id = new Property<String>(SSCustomer.class, "suburb_id");

  public static final Property<String> device_id = new Property<String>(SSCustomer.class, "device_id");

  public static final IProperty[] getAllColumnProperties() {
    // A new array is built on every call, in the same order as the adapter's insert columns and
    // placeholders.
    return new IProperty[]{id,contactPhone,createdAt,updatedAt,email,name,phone,status,token,radius,business_id,job_id,suburb_id,device_id};
  }

  public static BaseProperty getProperty(String columnName) {
    // Quoting first means both "email" and "`email`" reach the "`email`" case below.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": return id;
      case "`contactPhone`": return contactPhone;
      case "`createdAt`": return createdAt;
      case "`updatedAt`": return updatedAt;
      case "`email`": return email;
      case "`name`": return name;
      case "`phone`": return phone;
      case "`status`": return status;
      case "`token`": return token;
      case "`radius`": return radius;
      case "`business_id`": return business_id;
      case "`job_id`": return job_id;
      case "`suburb_id`": return suburb_id;
      case "`device_id`": return device_id;
      // Any name outside these fourteen columns, including one from another table, ends here
      // instead of returning null.
      default: throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
  }
}
