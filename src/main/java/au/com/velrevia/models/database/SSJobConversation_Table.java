/*
 * Declares one typed DBFlow property per column of the SSJobConversation table and resolves column
 * names to those properties. The adapter uses these properties for ContentValues keys and for the
 * id equality that identifies a row, and takes getAllColumnProperties as the full column list in
 * insert order. getProperty and PROPERTY_CONVERTER both turn a column name string into its
 * property, throwing for any name that is not one of the 23 columns.
 */
package au.com.velrevia.models.database;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class SSJobConversation_Table {
  /**
   * Lets a content provider map incoming column names to properties through getProperty, so
   * unknown names throw here rather than yielding null.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
              @Override
              public IProperty fromName(String columnName) {
                  return SSJobConversation_Table.getProperty(columnName);
              }
          };

  /**
   * The primary key column; the adapter builds its row-identity condition from this property.
   */
  public static final Property<String> id = new Property<String>(SSJobConversation.class, "id");

  public static final Property<String> createdAt = new Property<String>(SSJobConversation.class, "createdAt");

  public static final Property<String> sender = new Property<String>(SSJobConversation.class, "sender");

  public static final Property<String> updatedAt = new Property<String>(SSJobConversation.class, "updatedAt");

  public static final Property<String> providerAccount = new Property<String>(SSJobConversation.class, "providerAccount");

  public static final Property<String> senderName = new Property<String>(SSJobConversation.class, "senderName");

  public static final Property<String> recipientName = new Property<String>(SSJobConversation.class, "recipientName");

  public static final Property<String> businessName = new Property<String>(SSJobConversation.class, "businessName");

  /**
   * The two unread counts use IntProperty; the boolean flags use Property<Boolean> but are stored
   * as INTEGER 0 or 1.
   */
  public static final IntProperty businessUnread = new IntProperty(SSJobConversation.class, "businessUnread");

  public static final Property<Boolean> activeConversation = new Property<Boolean>(SSJobConversation.class, "activeConversation");

  public static final Property<String> body = new Property<String>(SSJobConversation.class, "body");

  public static final Property<Boolean> isRead = new Property<Boolean>(SSJobConversation.class, "isRead");

  public static final IntProperty userUnread = new IntProperty(SSJobConversation.class, "userUnread");

  public static final Property<String> businessStatus = new Property<String>(SSJobConversation.class, "businessStatus");

  public static final Property<String> businessRating = new Property<String>(SSJobConversation.class, "businessRating");

  public static final Property<String> businessReviewsTotal = new Property<String>(SSJobConversation.class, "businessReviewsTotal");

  public static final Property<String> businessId = new Property<String>(SSJobConversation.class, "businessId");

  public static final Property<String> messageId = new Property<String>(SSJobConversation.class, "messageId");

  public static final Property<Boolean> author = new Property<Boolean>(SSJobConversation.class, "author");

  public static final Property<String> contactName = new Property<String>(SSJobConversation.class, "contactName");

  public static final Property<String> contactUserId = new Property<String>(SSJobConversation.class, "contactUserId");

  public static final Property<Boolean> contactOnline = new Property<Boolean>(SSJobConversation.class, "contactOnline");

  public static final Property<Boolean> contactBlocked = new Property<Boolean>(SSJobConversation.class, "contactBlocked");

  public static final IProperty[] getAllColumnProperties() {
    // A new array is built on each call, so a caller may change it without affecting other
    // callers; its order mirrors the adapter's insert column list.
    return new IProperty[]{id,createdAt,sender,updatedAt,providerAccount,senderName,recipientName,businessName,businessUnread,activeConversation,body,isRead,userUnread,businessStatus,businessRating,businessReviewsTotal,businessId,messageId,author,contactName,contactUserId,contactOnline,contactBlocked};
  }

  public static BaseProperty getProperty(String columnName) {
    // Names are first normalised to backtick-quoted form, so both "id" and "`id`" reach the "`id`"
    // case; matching stays case-sensitive, so "ID" falls to the default.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`createdAt`": {
        return createdAt;
      }
      case "`sender`": {
        return sender;
      }
      case "`updatedAt`": {
        return updatedAt;
      }
      case "`providerAccount`": {
        return providerAccount;
      }
      case "`senderName`": {
        return senderName;
      }
      case "`recipientName`": {
        return recipientName;
      }
      case "`businessName`": {
        return businessName;
      }
      case "`businessUnread`": {
        return businessUnread;
      }
      case "`activeConversation`": {
        return activeConversation;
      }
      case "`body`": {
        return body;
      }
      case "`isRead`": {
        return isRead;
      }
      case "`userUnread`": {
        return userUnread;
      }
      case "`businessStatus`": {
        return businessStatus;
      }
      case "`businessRating`": {
        return businessRating;
      }
      case "`businessReviewsTotal`": {
        return businessReviewsTotal;
      }
      case "`businessId`": {
        return businessId;
      }
      case "`messageId`": {
        return messageId;
      }
      case "`author`": {
        return author;
      }
      case "`contactName`": {
        return contactName;
      }
      case "`contactUserId`": {
        return contactUserId;
      }
      case "`contactOnline`": {
        return contactOnline;
      }
      case "`contactBlocked`": {
        return contactBlocked;
      }
      // Any name outside the 23 quoted column names ends here, for example a column of another
      // table or a misspelt name.
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
