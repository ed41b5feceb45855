/*
 * Names the SSUser table's twelve columns as DBFlow properties, used in queries such as the id
 * condition in SSUser_Adapter. getAllColumnProperties lists them in the same order as the
 * adapter's insert columns. getProperty turns a column name back into its property, and
 * PROPERTY_CONVERTER wraps that lookup for content-provider use.
 */
package au.com.velrevia.models.database;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class SSUser_Table {
  public static final Property<String> id = new Property<String>(SSUser.class, "id");

  public static final Property<String> contactPhone = new Property<String>(SSUser.class, "contactPhone");

  public static final Property<String> createdAt = new Property<String>(SSUser.class, "createdAt");

  public static final Property<String> updatedAt = new Property<String>(SSUser.class, "updatedAt");

  public static final Property<String> email = new Property<String>(SSUser.class, "email");

  public static final Property<String> name = new Property<String>(SSUser.class, "name");

  public static final Property<String> phone = new Property<String>(SSUser.class, "phone");

  public static final Property<String> status = new Property<String>(SSUser.class, "status");

  public static final Property<String> token = new Property<String>(SSUser.class, "token");

  /**
   * radius is the only integer column, so it is an IntProperty while the rest are string
   * properties.
   */
  public static final IntProperty radius = new IntProperty(SSUser.class, "radius");

  /**
   * job_id and device_id hold the ids of the linked SSJob and SSDevice rows rather than the
   * objects themselves.
   */
  public static final Property<String> job_id = new Property<String>(SSUser.class, "job_id");

  public static final Property<String> device_id = new Property<String>(SSUser.class, "device_id");

  public static final IProperty[] getAllColumnProperties() {
    // Returns a fresh array on each call. Its order matches the insert column order in
    // SSUser_Adapter, with id first and device_id twelfth.
    return new IProperty[]{id,contactPhone,createdAt,updatedAt,email,name,phone,status,token,radius,job_id,device_id};
  }

  public static BaseProperty getProperty(String columnName) {
    // Quoting first lets "email" and "`email`" both match, since each case label carries
    // backticks.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`contactPhone`": {
        return contactPhone;
      }
      case "`createdAt`": {
        return createdAt;
      }
      case "`updatedAt`": {
        return updatedAt;
      }
      case "`email`": {
        return email;
      }
      case "`name`": {
        return name;
      }
      case "`phone`": {
        return phone;
      }
      case "`status`": {
        return status;
      }
      case "`token`": {
        return token;
      }
      case "`radius`": {
        return radius;
      }
      case "`job_id`": {
        return job_id;
      }
      case "`device_id`": {
        return device_id;
      }
      // Unknown names, such as a column of SSSuburb, fail with an exception rather than returning
      // null.
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String name) {
      return SSUser_Table.getProperty(name);
    }
  };
}
