/*
 * Maps SSJobConversation objects to and from rows of a 23-column SQLite table for DBFlow's
 * ModelAdapter machinery. Writes go through ContentValues in bindToInsertValues, or through a
 * prepared statement in bindToInsertStatement, whose positional binds fill the placeholders of the
 * insert query. Reads go through loadFromCursor, which fills a caller-supplied instance field by
 * field. A row is identified by the id column alone: getPrimaryConditionClause builds the id
 * equality that exists counts against. Column order must agree across the insert SQL, the
 * statement bind positions, the creation SQL and SSJobConversation_Table's property array, so
 * adding or moving a column means changing all of them together.
 */
package au.com.velrevia.models.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * Binds to the table through the static properties in SSJobConversation_Table, using their cursor
 * keys for ContentValues and their conditions for lookups.
 */
public final class SSJobConversation_Adapter extends ModelAdapter<SSJobConversation> {
  public SSJobConversation_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<SSJobConversation> getModelClass() {
    return SSJobConversation.class;
  }

  @Override
  public final String getTableName() {
    // Backtick-quoted, the same quoting used in the SQL strings below and in the case labels of
    // SSJobConversation_Table.getProperty.
    return "`SSJobConversation`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    // The returned array is in the same column order as the insert query, so position-based
    // callers line up with the bind indexes.
    return SSJobConversation_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, SSJobConversation model) {
    // A null string field is written as an explicit SQL NULL rather than left out, so all 23 keys
    // are always present; an update through these values then clears a column whose field became
    // null instead of keeping the old value.
    if (model.getId() != null) {
      values.put(SSJobConversation_Table.id.getCursorKey(), model.getId());
    } else {
      values.putNull(SSJobConversation_Table.id.getCursorKey());
    }
    if (model.getCreatedAt() != null) {
      values.put(SSJobConversation_Table.createdAt.getCursorKey(), model.getCreatedAt());
    } else {
      values.putNull(SSJobConversation_Table.createdAt.getCursorKey());
    }
    if (model.getSender() != null) {
      values.put(SSJobConversation_Table.sender.getCursorKey(), model.getSender());
    } else {
      values.putNull(SSJobConversation_Table.sender.getCursorKey());
    }
    if (model.getUpdatedAt() != null) {
      values.put(SSJobConversation_Table.updatedAt.getCursorKey(), model.getUpdatedAt());
    } else {
      values.putNull(SSJobConversation_Table.updatedAt.getCursorKey());
    }
    if (model.getProviderAccount() != null) {
      values.put(SSJobConversation_Table.providerAccount.getCursorKey(), model.getProviderAccount());
    } else {
      values.putNull(SSJobConversation_Table.providerAccount.getCursorKey());
    }
    if (model.getSenderName() != null) {
      values.put(SSJobConversation_Table.senderName.getCursorKey(), model.getSenderName());
    } else {
      values.putNull(SSJobConversation_Table.senderName.getCursorKey());
    }
    if (model.getRecipientName() != null) {
      values.put(SSJobConversation_Table.recipientName.getCursorKey(), model.getRecipientName());
    } else {
      values.putNull(SSJobConversation_Table.recipientName.getCursorKey());
    }
    if (model.getBusinessName() != null) {
      values.put(SSJobConversation_Table.businessName.getCursorKey(), model.getBusinessName());
    } else {
      values.putNull(SSJobConversation_Table.businessName.getCursorKey());
    }
    // Counts are primitive ints, so no null branch is needed and 0 is stored for an unset count.
    values.put(SSJobConversation_Table.businessUnread.getCursorKey(), model.getBusinessUnread());
    // Booleans are stored as 1 or 0 in INTEGER columns; loadFromCursor maps only an exact 1 back
    // to true.
    values.put(SSJobConversation_Table.activeConversation.getCursorKey(), model.isActiveConversation() ? 1 : 0);
    if (model.getBody() != null) {
      values.put(SSJobConversation_Table.body.getCursorKey(), model.getBody());
    } else {
      values.putNull(SSJobConversation_Table.body.getCursorKey());
    }
    values.put(SSJobConversation_Table.isRead.getCursorKey(), model.isRead() ? 1 : 0);
    values.put(SSJobConversation_Table.userUnread.getCursorKey(), model.getUserUnread());
    if (model.getBusinessStatus() != null) {
      values.put(SSJobConversation_Table.businessStatus.getCursorKey(), model.getBusinessStatus());
    } else {
      values.putNull(SSJobConversation_Table.businessStatus.getCursorKey());
    }
    if (model.getBusinessRating() != null) {
      values.put(SSJobConversation_Table.businessRating.getCursorKey(), model.getBusinessRating());
    } else {
      values.putNull(SSJobConversation_Table.businessRating.getCursorKey());
    }
    if (model.getBusinessReviewsTotal() != null) {
      values.put(SSJobConversation_Table.businessReviewsTotal.getCursorKey(), model.getBusinessReviewsTotal());
    } else {
      values.putNull(SSJobConversation_Table.businessReviewsTotal.getCursorKey());
    }
    if (model.getBusinessId() != null) {
      values.put(SSJobConversation_Table.businessId.getCursorKey(), model.getBusinessId());
    } else {
      values.putNull(SSJobConversation_Table.businessId.getCursorKey());
    }
    if (model.getMessageId() != null) {
      values.put(SSJobConversation_Table.messageId.getCursorKey(), model.getMessageId());
    } else {
      values.putNull(SSJobConversation_Table.messageId.getCursorKey());
    }
    values.put(SSJobConversation_Table.author.getCursorKey(), model.isAuthor() ? 1 : 0);
    if (model.getContactName() != null) {
      values.put(SSJobConversation_Table.contactName.getCursorKey(), model.getContactName());
    } else {
      values.putNull(SSJobConversation_Table.contactName.getCursorKey());
    }
    if (model.getContactUserId() != null) {
      values.put(SSJobConversation_Table.contactUserId.getCursorKey(), model.getContactUserId());
    } else {
      values.putNull(SSJobConversation_Table.contactUserId.getCursorKey());
    }
    values.put(SSJobConversation_Table.contactOnline.getCursorKey(), model.isContactOnline() ? 1 : 0);
    values.put(SSJobConversation_Table.contactBlocked.getCursorKey(), model.isContactBlocked() ? 1 : 0);
  }

  @Override
  public final void bindToContentValues(ContentValues values, SSJobConversation model) {
    // Updates reuse the insert mapping, so update values also carry the id column alongside every
    // other field.
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, SSJobConversation model,
                                          int start) {
    // Bind positions are 1-based and shifted by start, which lets a caller place these values
    // after parameters of its own; with start 0, id binds at 1 and contactBlocked at 23, and with
    // start 2 they bind at 3 and 25.
    if (model.getId() != null) {
      statement.bindString(start + 1, model.getId());
    } else {
      statement.bindNull(start + 1);
    }
    if (model.getCreatedAt() != null) {
      statement.bindString(start + 2, model.getCreatedAt());
    } else {
      statement.bindNull(start + 2);
    }
    if (model.getSender() != null) {
      statement.bindString(start + 3, model.getSender());
    } else {
      statement.bindNull(start + 3);
    }
    if (model.getUpdatedAt() != null) {
      statement.bindString(start + 4, model.getUpdatedAt());
    } else {
      statement.bindNull(start + 4);
    }
    if (model.getProviderAccount() != null) {
      statement.bindString(start + 5, model.getProviderAccount());
    } else {
      statement.bindNull(start + 5);
    }
    if (model.getSenderName() != null) {
      statement.bindString(start + 6, model.getSenderName());
    } else {
      statement.bindNull(start + 6);
    }
    if (model.getRecipientName() != null) {
      statement.bindString(start + 7, model.getRecipientName());
    } else {
      statement.bindNull(start + 7);
    }
    if (model.getBusinessName() != null) {
      statement.bindString(start + 8, model.getBusinessName());
    } else {
      statement.bindNull(start + 8);
    }
    // Position 9 must stay the ninth column of the insert list, businessUnread; the int widens to
    // long for bindLong.
    statement.bindLong(start + 9, model.getBusinessUnread());
    // Boolean flags are bound as 1L or 0L, matching the 1 or 0 written by bindToInsertValues so
    // both write paths store the same values.
    statement.bindLong(start + 10, model.isActiveConversation() ? 1L : 0L);
    if (model.getBody() != null) {
      statement.bindString(start + 11, model.getBody());
    } else {
      statement.bindNull(start + 11);
    }
    statement.bindLong(start + 12, model.isRead() ? 1L : 0L);
    statement.bindLong(start + 13, model.getUserUnread());
    if (model.getBusinessStatus() != null) {
      statement.bindString(start + 14, model.getBusinessStatus());
    } else {
      statement.bindNull(start + 14);
    }
    if (model.getBusinessRating() != null) {
      statement.bindString(start + 15, model.getBusinessRating());
    } else {
      statement.bindNull(start + 15);
    }
    if (model.getBusinessReviewsTotal() != null) {
      statement.bindString(start + 16, model.getBusinessReviewsTotal());
    } else {
      statement.bindNull(start + 16);
    }
    if (model.getBusinessId() != null) {
      statement.bindString(start + 17, model.getBusinessId());
    } else {
      statement.bindNull(start + 17);
    }
    if (model.getMessageId() != null) {
      statement.bindString(start + 18, model.getMessageId());
    } else {
      statement.bindNull(start + 18);
    }
    statement.bindLong(start + 19, model.isAuthor() ? 1L : 0L);
    if (model.getContactName() != null) {
      statement.bindString(start + 20, model.getContactName());
    } else {
      statement.bindNull(start + 20);
    }
    if (model.getContactUserId() != null) {
      statement.bindString(start + 21, model.getContactUserId());
    } else {
      statement.bindNull(start + 21);
    }
    statement.bindLong(start + 22, model.isContactOnline() ? 1L : 0L);
    statement.bindLong(start + 23, model.isContactBlocked() ? 1L : 0L);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, SSJobConversation model) {
    // A start of 0 fills positions 1 to 23, exactly the 23 placeholders of the compiled statement
    // query.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    // Placeholders are filled by position, so this column list must stay in the same order as the
    // offsets used in bindToInsertStatement.
    return "INSERT INTO `SSJobConversation`(`id`,`createdAt`,`sender`,`updatedAt`,`providerAccount`,`senderName`,`recipientName`,`businessName`,`businessUnread`,`activeConversation`,`body`,`isRead`,`userUnread`,`businessStatus`,`businessRating`,`businessReviewsTotal`,`businessId`,`messageId`,`author`,`contactName`,`contactUserId`,`contactOnline`,`contactBlocked`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Same SQL as getInsertStatementQuery, so both statement paths share one binding order.
    return "INSERT INTO `SSJobConversation`(`id`,`createdAt`,`sender`,`updatedAt`,`providerAccount`,`senderName`,`recipientName`,`businessName`,`businessUnread`,`activeConversation`,`body`,`isRead`,`userUnread`,`businessStatus`,`businessRating`,`businessReviewsTotal`,`businessId`,`messageId`,`author`,`contactName`,`contactUserId`,`contactOnline`,`contactBlocked`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes this a no-op when the table already exists, so new or changed columns
    // are not applied to an existing table by this statement; id is the sole primary key.
    return "CREATE TABLE IF NOT EXISTS `SSJobConversation`(`id` TEXT,`createdAt` TEXT,`sender` TEXT,`updatedAt` TEXT,`providerAccount` TEXT,`senderName` TEXT,`recipientName` TEXT,`businessName` TEXT,`businessUnread` INTEGER,`activeConversation` INTEGER,`body` TEXT,`isRead` INTEGER,`userUnread` INTEGER,`businessStatus` TEXT,`businessRating` TEXT,`businessReviewsTotal` TEXT,`businessId` TEXT,`messageId` TEXT,`author` INTEGER,`contactName` TEXT,`contactUserId` TEXT,`contactOnline` INTEGER,`contactBlocked` INTEGER, PRIMARY KEY(`id`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, SSJobConversation model) {
    // Columns are found by name rather than position, so a cursor from a narrower projection still
    // loads: a missing column (index -1) or SQL NULL sets the field to null, 0 or false instead of
    // throwing. Every field is assigned either way, so no stale value survives in a reused model.
    int indexid = cursor.getColumnIndex("id");
    if(indexid != -1 && !cursor.isNull(indexid)) {
      model.setId(cursor.getString(indexid));
    } else {
      model.setId(null);
    }
    int indexcreatedAt = cursor.getColumnIndex("createdAt");
    if(indexcreatedAt != -1 && !cursor.isNull(indexcreatedAt)) {
      model.setCreatedAt(cursor.getString(indexcreatedAt));
    } else {
      model.setCreatedAt(null);
    }
    int indexsender = cursor.getColumnIndex("sender");
    if(indexsender != -1 && !cursor.isNull(indexsender)) {
      model.setSender(cursor.getString(indexsender));
    } else {
      model.setSender(null);
    }
    int indexupdatedAt = cursor.getColumnIndex("updatedAt");
    if(indexupdatedAt != -1 && !cursor.isNull(indexupdatedAt)) {
      model.setUpdatedAt(cursor.getString(indexupdatedAt));
    } else {
      model.setUpdatedAt(null);
    }
    int indexproviderAccount = cursor.getColumnIndex("providerAccount");
    if(indexproviderAccount != -1 && !cursor.isNull(indexproviderAccount)) {
      model.setProviderAccount(cursor.getString(indexproviderAccount));
    } else {
      model.setProviderAccount(null);
    }
    int indexsenderName = cursor.getColumnIndex("senderName");
    if(indexsenderName != -1 && !cursor.isNull(indexsenderName)) {
      model.setSenderName(cursor.getString(indexsenderName));
    } else {
      model.setSenderName(null);
    }
    int indexrecipientName = cursor.getColumnIndex("recipientName");
    if(indexrecipientName != -1 && !cursor.isNull(indexrecipientName)) {
      model.setRecipientName(cursor.getString(indexrecipientName));
    } else {
      model.setRecipientName(null);
    }
    int indexbusinessName = cursor.getColumnIndex("businessName");
    if(indexbusinessName != -1 && !cursor.isNull(indexbusinessName)) {
      model.setBusinessName(cursor.getString(indexbusinessName));
    } else {
      model.setBusinessName(null);
    }
    int indexbusinessUnread = cursor.getColumnIndex("businessUnread");
    if(indexbusinessUnread != -1 && !cursor.isNull(indexbusinessUnread)) {
      // getInt reads the stored INTEGER back into the primitive count field.
      model.setBusinessUnread(cursor.getInt(indexbusinessUnread));
    } else {
      model.setBusinessUnread(0);
    }
    int indexactiveConversation = cursor.getColumnIndex("activeConversation");
    if(indexactiveConversation != -1 && !cursor.isNull(indexactiveConversation)) {
      // Only a stored value of exactly 1 becomes true; any other number, such as 2, reads back as
      // false.
      model.setActiveConversation(cursor.getInt(indexactiveConversation) == 1);
    } else {
      model.setActiveConversation(false);
    }
    int indexbody = cursor.getColumnIndex("body");
    if(indexbody != -1 && !cursor.isNull(indexbody)) {
      model.setBody(cursor.getString(indexbody));
    } else {
      model.setBody(null);
    }
    int indexisRead = cursor.getColumnIndex("isRead");
    if(indexisRead != -1 && !cursor.isNull(indexisRead)) {
      model.setRead(cursor.getInt(indexisRead) == 1);
    } else {
      model.setRead(false);
    }
    int indexuserUnread = cursor.getColumnIndex("userUnread");
    if(indexuserUnread != -1 && !cursor.isNull(indexuserUnread)) {
      model.setUserUnread(cursor.getInt(indexuserUnread));
    } else {
      model.setUserUnread(0);
    }
    int indexbusinessStatus = cursor.getColumnIndex("businessStatus");
    if(indexbusinessStatus != -1 && !cursor.isNull(indexbusinessStatus)) {
      model.setBusinessStatus(cursor.getString(indexbusinessStatus));
    } else {
      model.setBusinessStatus(null);
    }
    int indexbusinessRating = cursor.getColumnIndex("businessRating");
    if(indexbusinessRating != -1 && !cursor.isNull(indexbusinessRating)) {
      model.setBusinessRating(cursor.getString(indexbusinessRating));
    } else {
      model.setBusinessRating(null);
    }
    int indexbusinessReviewsTotal = cursor.getColumnIndex("businessReviewsTotal");
    if(indexbusinessReviewsTotal != -1 && !cursor.isNull(indexbusinessReviewsTotal)) {
      model.setBusinessReviewsTotal(cursor.getString(indexbusinessReviewsTotal));
    } else {
      model.setBusinessReviewsTotal(null);
    }
    int indexbusinessId = cursor.getColumnIndex("businessId");
    if(indexbusinessId != -1 && !cursor.isNull(indexbusinessId)) {
      model.setBusinessId(cursor.getString(indexbusinessId));
    } else {
      model.setBusinessId(null);
    }
    int indexmessageId = cursor.getColumnIndex("messageId");
    if(indexmessageId != -1 && !cursor.isNull(indexmessageId)) {
      model.setMessageId(cursor.getString(indexmessageId));
    } else {
      model.setMessageId(null);
    }
    int indexauthor = cursor.getColumnIndex("author");
    if(indexauthor != -1 && !cursor.isNull(indexauthor)) {
      model.setAuthor(cursor.getInt(indexauthor) == 1);
    } else {
      model.setAuthor(false);
    }
    int indexcontactName = cursor.getColumnIndex("contactName");
    if(indexcontactName != -1 && !cursor.isNull(indexcontactName)) {
      model.setContactName(cursor.getString(indexcontactName));
    } else {
      model.setContactName(null);
    }
    int indexcontactUserId = cursor.getColumnIndex("contactUserId");
    if(indexcontactUserId != -1 && !cursor.isNull(indexcontactUserId)) {
      model.setContactUserId(cursor.getString(indexcontactUserId));
    } else {
      model.setContactUserId(null);
    }
    int indexcontactOnline = cursor.getColumnIndex("contactOnline");
    if(indexcontactOnline != -1 && !cursor.isNull(indexcontactOnline)) {
      model.setContactOnline(cursor.getInt(indexcontactOnline) == 1);
    } else {
      model.setContactOnline(false);
    }
    int indexcontactBlocked = cursor.getColumnIndex("contactBlocked");
    if(indexcontactBlocked != -1 && !cursor.isNull(indexcontactBlocked)) {
      model.setContactBlocked(cursor.getInt(indexcontactBlocked) == 1);
    } else {
      model.setContactBlocked(false);
    }
  }

  @Override
  public final boolean exists(SSJobConversation model, DatabaseWrapper wrapper) {
    // Runs a COUNT query restricted by the id condition and reports true when at least one row
    // matches.
    return new Select(Method.count()).from(SSJobConversation.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(SSJobConversation model) {
    ConditionGroup clause = ConditionGroup.clause();
    // Only the id column identifies a row, matching PRIMARY KEY(`id`) in the creation query;
    // DBFlow uses this clause to target the row for exists, update and delete.
    clause.and(SSJobConversation_Table.id.eq(model.getId()));
    return clause;
  }

  @Override
  public final SSJobConversation newInstance() {
    // Needs SSJobConversation to keep a public no-argument constructor.
    return new SSJobConversation();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    // Delegates name lookup, so an unknown column name throws IllegalArgumentException from the
    // table class.
    return SSJobConversation_Table.getProperty(name);
  }
}
