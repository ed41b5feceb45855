/*
 * Declares one typed property object per `SSMessage` column. SSMessage_Adapter uses these
 * properties as ContentValues keys, in conditions such as the `id` match, and as the ordered
 * column list. getProperty resolves a column name, quoted or not, to its property. Unknown names
 * cause an exception, and that lookup is shared by the adapter and the content-provider converter.
 */
package au.com.velrevia.models.database;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class SSMessage_Table {
  /**
   * Lets BaseContentProvider turn a column name into a property through getProperty, so it rejects
   * unknown names the same way the adapter does.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String columnName) {
      return SSMessage_Table.getProperty(columnName);
    }
  };

  public static final Property<String> id = new Property<String>(SSMessage.class, "id");

  public static final Property<String> body = new Property<String>(SSMessage.class, "body");

  public static final Property<String> createdAt = new Property<String>(SSMessage.class, "createdAt");

  public static final Property<String> sender = new Property<String>(SSMessage.class, "sender");

  public static final Property<String> updatedAt = new Property<String>(SSMessage.class, "updatedAt");

  public static final Property<String> eoiId = new Property<String>(SSMessage.class, "eoiId");

  public static final Property<String> providerAccount = new Property<String>(SSMessage.class, "providerAccount");

  /**
   * Boolean properties describe columns that the adapter stores as INTEGER 1 or 0.
   */
  public static final Property<Boolean> isAuthor = new Property<Boolean>(SSMessage.class, "isAuthor");

  public static final Property<String> senderName = new Property<String>(SSMessage.class, "senderName");

  public static final Property<String> recipientName = new Property<String>(SSMessage.class, "recipientName");

  public static final Property<String> businessName = new Property<String>(SSMessage.class, "businessName");

  /**
   * The unread counts use IntProperty, matching their INTEGER columns and the getInt reads in the
   * adapter.
   */
  public static final IntProperty userUnread = new IntProperty(SSMessage.class, "userUnread");

  public static final IntProperty businessUnread = new IntProperty(SSMessage.class, "businessUnread");

  public static final Property<Boolean> isRead = new Property<Boolean>(SSMessage.class, "isRead");

  public static final Property<Boolean> activeConversation = new Property<Boolean>(SSMessage.class, "activeConversation");

  public static final Property<String> fileLink = new Property<String>(SSMessage.class, "fileLink");

  public static final Property<String> fileType = new Property<String>(SSMessage.class, "fileType");

  public static final IProperty[] getAllColumnProperties() {
    // A new array is built on each call, so a caller that changes it does not affect other
    // callers. The order matches the adapter's insert column order.
    return new IProperty[]{id,body,createdAt,sender,updatedAt,eoiId,providerAccount,isAuthor,senderName,recipientName,businessName,userUnread,businessUnread,isRead,activeConversation,fileLink,fileType};
  }

  public static BaseProperty getProperty(String columnName) {
    // quoteIfNeeded wraps a bare name in backticks, so both "isRead" and "`isRead`" reach the
    // "`isRead`" case and return isRead.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`body`": {
        return body;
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
      case "`eoiId`": {
        return eoiId;
      }
      case "`providerAccount`": {
        return providerAccount;
      }
      case "`isAuthor`": {
        return isAuthor;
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
      case "`userUnread`": {
        return userUnread;
      }
      case "`businessUnread`": {
        return businessUnread;
      }
      case "`isRead`": {
        return isRead;
      }
      case "`activeConversation`": {
        return activeConversation;
      }
      case "`fileLink`": {
        return fileLink;
      }
      case "`fileType`": {
        return fileType;
      }
      // Any name that matches no case throws IllegalArgumentException, including one that differs
      // only in letter case, such as "ID".
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
