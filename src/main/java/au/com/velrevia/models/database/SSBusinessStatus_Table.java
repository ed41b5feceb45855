/*
 * Holds one Property per column of the SSBusinessStatus table, used for building queries on it and
 * for the adapter's column list, plus a name-to-property lookup. Boolean columns are typed
 * Property<Boolean> while the count uses IntProperty, and getProperty maps a column name to these
 * constants, also exposed to a content provider through PROPERTY_CONVERTER.
 */
package au.com.velrevia.models.database;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class SSBusinessStatus_Table {
  /**
   * Delegates to getProperty, so an unknown name throws IllegalArgumentException here too.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String name) {
      return SSBusinessStatus_Table.getProperty(name);
    }
  };

  public static final Property<String> id = new Property<>(SSBusinessStatus.class, "id");

  public static final Property<String> abn = new Property<>(SSBusinessStatus.class, "abn");

  public static final Property<String> abnStatus = new Property<>(SSBusinessStatus.class, "abnStatus");

  public static final Property<Boolean> isActive = new Property<>(SSBusinessStatus.class, "isActive");

  public static final Property<Boolean> isCreditValid = new Property<>(SSBusinessStatus.class, "isCreditValid");

  public static final Property<Boolean> isIdentityVerified = new Property<>(SSBusinessStatus.class, "isIdentityVerified");

  public static final Property<Boolean> isMembershipActive = new Property<>(SSBusinessStatus.class, "isMembershipActive");

  public static final Property<String> membershipPlan = new Property<>(SSBusinessStatus.class, "membershipPlan");

  /**
   * IntProperty gives integer-typed conditions for the count column.
   */
  public static final IntProperty quoteCountLast30Days = new IntProperty(SSBusinessStatus.class, "quoteCountLast30Days");

  public static final Property<String> quoteLastSentAt = new Property<>(SSBusinessStatus.class, "quoteLastSentAt");

  /**
   * Foreign key column holding the related SSBusiness id, as written by the adapter.
   */
  public static final Property<String> business_id = new Property<>(SSBusinessStatus.class, "business_id");

  /**
   * Builds a new array each call in the same order as the adapter's INSERT columns, so callers may
   * change it without affecting later calls.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{id,abn,abnStatus,isActive,isCreditValid,isIdentityVerified,isMembershipActive,membershipPlan,quoteCountLast30Days,quoteLastSentAt,business_id};
  }

  public static BaseProperty getProperty(String columnName) {
    // quoteIfNeeded wraps a bare name in backticks, so "abn" and "`abn`" both reach the same case;
    // the match stays case-sensitive, so "ABN" falls to default and throws.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`":{
        return id;
      }
      case "`abn`":{
        return abn;
      }
      case "`abnStatus`":{
        return abnStatus;
      }
      case "`isActive`":{
        return isActive;
      }
      case "`isCreditValid`":{
        return isCreditValid;
      }
      case "`isIdentityVerified`":{
        return isIdentityVerified;
      }
      case "`isMembershipActive`":{
        return isMembershipActive;
      }
      case "`membershipPlan`":{
        return membershipPlan;
      }
      case "`quoteCountLast30Days`":{
        return quoteCountLast30Days;
      }
      case "`quoteLastSentAt`":{
        return quoteLastSentAt;
      }
      case "`business_id`":{
        return business_id;
      }
      // Any name not listed, including columns of other tables, ends here.
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }
}
