/*
 * Defines one Property per column of the SSBusiness table and a lookup from column name to
 * property. Queries elsewhere filter by these constants; for instance the SSBusinessStatus adapter
 * loads a business through the id property. getAllColumnProperties and getProperty cover the same
 * 28 columns, and PROPERTY_CONVERTER exposes the lookup to a content provider.
 */
package au.com.velrevia.models.database;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class SSBusiness_Table {
  /**
   * Delegates to getProperty, so unknown names throw IllegalArgumentException.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String name) {
      return SSBusiness_Table.getProperty(name);
    }
  };

  /**
   * Target of the business_id foreign key in SSBusinessStatus, and the column that adapter queries
   * by when loading a business.
   */
  public static final Property<String> id = new Property<>(SSBusiness.class, "id");

  public static final Property<String> address = new Property<>(SSBusiness.class, "address");

  public static final Property<String> createdAt = new Property<>(SSBusiness.class, "createdAt");

  /**
   * desc is an SQL keyword; getProperty matches it in backtick-quoted form, and that quoting lets
   * it serve as a column name.
   */
  public static final Property<String> desc = new Property<>(SSBusiness.class, "desc");

  public static final Property<String> faxNumber = new Property<>(SSBusiness.class, "faxNumber");

  /**
   * The only Boolean-typed column; every other property here is a String property.
   */
  public static final Property<Boolean> isHidden = new Property<>(SSBusiness.class, "isHidden");

  public static final Property<String> mobilePhone = new Property<>(SSBusiness.class, "mobilePhone");

  public static final Property<String> name = new Property<>(SSBusiness.class, "name");

  public static final Property<String> number = new Property<>(SSBusiness.class, "number");

  public static final Property<String> phone = new Property<>(SSBusiness.class, "phone");

  public static final Property<String> state = new Property<>(SSBusiness.class, "state");

  public static final Property<String> status = new Property<>(SSBusiness.class, "status");

  public static final Property<String> updatedAt = new Property<>(SSBusiness.class, "updatedAt");

  public static final Property<String> websiteUrl = new Property<>(SSBusiness.class, "websiteUrl");

  /**
   * Counts and scores are typed as String, so conditions built from these properties take String
   * values.
   */
  public static final Property<String> reviewCount = new Property<>(SSBusiness.class, "reviewCount");

  public static final Property<String> reviewScore = new Property<>(SSBusiness.class, "reviewScore");

  public static final Property<String> reviewScoreOutofFive = new Property<>(SSBusiness.class, "reviewScoreOutofFive");

  public static final Property<String> logoInitials = new Property<>(SSBusiness.class, "logoInitials");

  public static final Property<String> logoBgColorHex = new Property<>(SSBusiness.class, "logoBgColorHex");

  /**
   * reviewsScore, reviewsCount and reviewsScoreOutOfFive are separate columns from reviewScore,
   * reviewCount and reviewScoreOutofFive; getProperty matches names exactly, including the case of
   * "Of", so each spelling reaches its own property.
   */
  public static final Property<String> reviewsScore = new Property<>(SSBusiness.class, "reviewsScore");

  public static final Property<String> reviewsCount = new Property<>(SSBusiness.class, "reviewsCount");

  public static final Property<String> reviewsScoreOutOfFive = new Property<>(SSBusiness.class, "reviewsScoreOutOfFive");

  public static final Property<String> coverImage = new Property<>(SSBusiness.class, "coverImage");

  public static final Property<String> logoImage = new Property<>(SSBusiness.class, "logoImage");

  public static final Property<String> profileImage = new Property<>(SSBusiness.class, "profileImage");

  public static final Property<String> jobId = new Property<>(SSBusiness.class, "jobId");

  public static final Property<String> suburb_id = new Property<>(SSBusiness.class, "suburb_id");

  public static final Property<String> customer_id = new Property<>(SSBusiness.class, "customer_id");

  /**
   * Returns a fresh array each call, in the same column order as the property declarations above.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{id,address,createdAt,desc,faxNumber,isHidden,mobilePhone,name,number,phone,state,status,updatedAt,websiteUrl,reviewCount,reviewScore,reviewScoreOutofFive,logoInitials,logoBgColorHex,reviewsScore,reviewsCount,reviewsScoreOutOfFive,coverImage,logoImage,profileImage,jobId,suburb_id,customer_id};
  }

  public static BaseProperty getProperty(String columnName) {
    // Bare names gain backticks before matching, so "name" and "`name`" are equivalent; case still
    // matters, so "Name" throws.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`":{
        return id;
      }
      case "`address`":{
        return address;
      }
      case "`createdAt`":{
        return createdAt;
      }
      case "`desc`":{
        return desc;
      }
      case "`faxNumber`":{
        return faxNumber;
      }
      case "`isHidden`":{
        return isHidden;
      }
      case "`mobilePhone`":{
        return mobilePhone;
      }
      case "`name`":{
        return name;
      }
      case "`number`":{
        return number;
      }
      case "`phone`":{
        return phone;
      }
      case "`state`":{
        return state;
      }
      case "`status`":{
        return status;
      }
      case "`updatedAt`":{
        return updatedAt;
      }
      case "`websiteUrl`":{
        return websiteUrl;
      }
      case "`reviewCount`":{
        return reviewCount;
      }
      case "`reviewScore`":{
        return reviewScore;
      }
      case "`reviewScoreOutofFive`":{
        return reviewScoreOutofFive;
      }
      case "`logoInitials`":{
        return logoInitials;
      }
      case "`logoBgColorHex`":{
        return logoBgColorHex;
      }
      case "`reviewsScore`":{
        return reviewsScore;
      }
      case "`reviewsCount`":{
        return reviewsCount;
      }
      case "`reviewsScoreOutOfFive`":{
        return reviewsScoreOutOfFive;
      }
      case "`coverImage`":{
        return coverImage;
      }
      case "`logoImage`":{
        return logoImage;
      }
      case "`profileImage`":{
        return profileImage;
      }
      case "`jobId`":{
        return jobId;
      }
      case "`suburb_id`":{
        return suburb_id;
      }
      case "`customer_id`":{
        return customer_id;
      }
      // Names not listed, such as a SSBusinessStatus column like abn, land here and throw.
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }
}
