/*
 * Holds one static Property object per SSDevice column, used to build queries and conditions such
 * as the id equality in SSDevice_Adapter. The column array and the name lookup cover the same
 * seventeen columns. The lookup is also exposed through a converter for content provider use.
 */
package au.com.velrevia.models.database;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * This is generated code. Please do not modify
 * @See SSDevice
 */
public final class SSDevice_Table {

  /**
   * Lets a content provider turn a raw column name into its Property by delegating to getProperty,
   * so unknown names raise the same exception.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
      public IProperty fromName(String columnName) {
      return SSDevice_Table.getProperty(columnName);
    }
  };

  public static final Property<String> id = new Property<String>(SSDevice.class, "id");

  public static final Property<String> token = new Property<String>(SSDevice.class, "token");

  public static final Property<String> name = new Property<String>(SSDevice.class, "name");

  public static final Property<String> deviceType = new Property<String>(SSDevice.class, "deviceType");

  public static final Property<String> platform = new Property<String>(SSDevice.class, "platform");

  public static final Property<String> platformVersion = new Property<String>(SSDevice.class, "platformVersion");

  public static final Property<String> appName = new Property<String>(SSDevice.class, "appName");

  public static final Property<String> appVersion = new Property<String>(SSDevice.class, "appVersion");

  /**
   * userId is the only IntProperty; the flag columns are typed Property<Boolean> even though they
   * are stored as INTEGER.
   */
  public static final IntProperty userId = new IntProperty(SSDevice.class, "userId");

  public static final Property<String> pushPrefrenceId = new Property<String>(SSDevice.class, "pushPrefrenceId");

  public static final Property<Boolean> isEnabled = new Property<Boolean>(SSDevice.class, "isEnabled");

  public static final Property<String> createdAt = new Property<String>(SSDevice.class, "createdAt");

  public static final Property<Boolean> isNewLead = new Property<Boolean>(SSDevice.class, "isNewLead");

  public static final Property<Boolean> isEoiHired = new Property<Boolean>(SSDevice.class, "isEoiHired");

  public static final Property<Boolean> isEoiLost = new Property<Boolean>(SSDevice.class, "isEoiLost");

  public static final Property<Boolean> isEoiCancelled = new Property<Boolean>(SSDevice.class, "isEoiCancelled");

  public static final Property<String> updatedAt = new Property<String>(SSDevice.class, "updatedAt");

  public static final IProperty[] getAllColumnProperties() {
    // A new array is built on each call, so one caller's changes do not reach another. The order
    // matches the INSERT column order.
    return new IProperty[]{id,token,name,deviceType,platform,platformVersion,appName,appVersion,userId,pushPrefrenceId,isEnabled,createdAt,isNewLead,isEoiHired,isEoiLost,isEoiCancelled,updatedAt};
  }

  public final static BaseProperty getProperty(String columnName) {
    // The cases below match only backtick-quoted names, so a bare name such as token must first
    // become `token` to reach its case.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`token`": {
        return token;
      }
      case "`name`": {
        return name;
      }
      case "`deviceType`": {
        return deviceType;
      }
      case "`platform`": {
        return platform;
      }
      case "`platformVersion`": {
        return platformVersion;
      }
      case "`appName`": {
        return appName;
      }
      case "`appVersion`": {
        return appVersion;
      }
      case "`userId`": {
        return userId;
      }
      case "`pushPrefrenceId`": {
        return pushPrefrenceId;
      }
      case "`isEnabled`": {
        return isEnabled;
      }
      case "`createdAt`": {
        return createdAt;
      }
      case "`isNewLead`": {
        return isNewLead;
      }
      case "`isEoiHired`": {
        return isEoiHired;
      }
      case "`isEoiLost`": {
        return isEoiLost;
      }
      case "`isEoiCancelled`": {
        return isEoiCancelled;
      }
      case "`updatedAt`": {
        return updatedAt;
      }
      // Any name that is not one of the seventeen columns, including a column name from another
      // table, ends here.
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
