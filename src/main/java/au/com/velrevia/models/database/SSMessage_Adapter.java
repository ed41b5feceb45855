/*
 * Maps SSMessage objects to and from rows of the `SSMessage` SQLite table for DBFlow. Writing goes
 * one of two ways: field by field into ContentValues, or into positional statement parameters
 * whose order must match the column list in the INSERT query. Reading fills a model from a Cursor
 * by column name. The `id` column alone is the primary key and drives existence checks. Column
 * keys and property lookups come from SSMessage_Table, so the two classes must name and order the
 * same 17 columns.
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

public final class SSMessage_Adapter extends ModelAdapter<SSMessage> {
  public SSMessage_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<SSMessage> getModelClass() {
    return SSMessage.class;
  }

  @Override
  public final String getTableName() {
    // The backtick-quoted name matches the quoting used in every query string below.
    return "`SSMessage`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return SSMessage_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, SSMessage model) {
    // Each nullable text field is written either as its value or as an explicit NULL. putNull
    // keeps the key present, so the column is set to NULL rather than left out of the insert or
    // update.
    if (model.getId() != null) {
      values.put(SSMessage_Table.id.getCursorKey(), model.getId());
    } else {
      values.putNull(SSMessage_Table.id.getCursorKey());
    }

    if (model.getBody() != null) {
      values.put(SSMessage_Table.body.getCursorKey(), model.getBody());
    } else {
      values.putNull(SSMessage_Table.body.getCursorKey());
    }

    if (model.getCreatedAt() != null) {
      values.put(SSMessage_Table.createdAt.getCursorKey(), model.getCreatedAt());
    } else {
      values.putNull(SSMessage_Table.createdAt.getCursorKey());
    }

    if (model.getSender() != null) {
      values.put(SSMessage_Table.sender.getCursorKey(), model.getSender());
    } else {
      values.putNull(SSMessage_Table.sender.getCursorKey());
    }

    if (model.getUpdatedAt() != null) {
      values.put(SSMessage_Table.updatedAt.getCursorKey(), model.getUpdatedAt());
    } else {
      values.putNull(SSMessage_Table.updatedAt.getCursorKey());
    }

    if (model.getEoiId() != null) {
      values.put(SSMessage_Table.eoiId.getCursorKey(), model.getEoiId());
    } else {
      values.putNull(SSMessage_Table.eoiId.getCursorKey());
    }

    if (model.getProviderAccount() != null) {
      values.put(SSMessage_Table.providerAccount.getCursorKey(), model.getProviderAccount());
    } else {
      values.putNull(SSMessage_Table.providerAccount.getCursorKey());
    }

    // Booleans are stored as INTEGER 1 or 0; for example, isAuthor true is written as 1, and
    // loadFromCursor turns only exactly 1 back into true.
    values.put(SSMessage_Table.isAuthor.getCursorKey(), model.isAuthor() ? 1 : 0);
    if (model.getSenderName() != null) {
      values.put(SSMessage_Table.senderName.getCursorKey(), model.getSenderName());
    } else {
      values.putNull(SSMessage_Table.senderName.getCursorKey());
    }

    if (model.getRecipientName() != null) {
      values.put(SSMessage_Table.recipientName.getCursorKey(), model.getRecipientName());
    } else {
      values.putNull(SSMessage_Table.recipientName.getCursorKey());
    }

    if (model.getBusinessName() != null) {
      values.put(SSMessage_Table.businessName.getCursorKey(), model.getBusinessName());
    } else {
      values.putNull(SSMessage_Table.businessName.getCursorKey());
    }

    // The two unread counts are written without a null branch, unlike the text columns.
    values.put(SSMessage_Table.userUnread.getCursorKey(), model.getUserUnread());
    values.put(SSMessage_Table.businessUnread.getCursorKey(), model.getBusinessUnread());
    values.put(SSMessage_Table.isRead.getCursorKey(), model.isRead() ? 1 : 0);
    values.put(SSMessage_Table.activeConversation.getCursorKey(), model.isActiveConversation() ? 1 : 0);
    if (model.getFileLink() != null) {
      values.put(SSMessage_Table.fileLink.getCursorKey(), model.getFileLink());
    } else {
      values.putNull(SSMessage_Table.fileLink.getCursorKey());
    }

    if (model.getFileType() != null) {
      values.put(SSMessage_Table.fileType.getCursorKey(), model.getFileType());
    } else {
      values.putNull(SSMessage_Table.fileType.getCursorKey());
    }

  }

  @Override
  public final void bindToContentValues(ContentValues values, SSMessage model) {
    // The update path reuses the insert binding, so every column, including `id`, is written on
    // both insert and update.
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, SSMessage model, int start
      ) {
    // Parameter positions run from start+1 to start+17 in the same order as the columns in
    // getInsertStatementQuery. With start 0, `id` binds to 1 and `fileType` to 17. Reordering
    // columns here or in the query string alone would put values into the wrong columns.
    if (model.getId() != null) {
      statement.bindString(start + 1, model.getId());
    } else {
      statement.bindNull(start + 1);
    }

    if (model.getBody() != null) {
      statement.bindString(start + 2, model.getBody());
    } else {
      statement.bindNull(start + 2);
    }

    if (model.getCreatedAt() != null) {
      statement.bindString(start + 3, model.getCreatedAt());
    } else {
      statement.bindNull(start + 3);
    }

    if (model.getSender() != null) {
      statement.bindString(start + 4, model.getSender());
    } else {
      statement.bindNull(start + 4);
    }

    if (model.getUpdatedAt() != null) {
      statement.bindString(start + 5, model.getUpdatedAt());
    } else {
      statement.bindNull(start + 5);
    }

    if (model.getEoiId() != null) {
      statement.bindString(start + 6, model.getEoiId());
    } else {
      statement.bindNull(start + 6);
    }

    if (model.getProviderAccount() != null) {
      statement.bindString(start + 7, model.getProviderAccount());
    } else {
      statement.bindNull(start + 7);
    }

    // Boolean columns are bound as 1L or 0L to match the INTEGER column type.
    statement.bindLong(start + 8, model.isAuthor() ? 1L : 0L);
    if (model.getSenderName() != null) {
      statement.bindString(start + 9, model.getSenderName());
    } else {
      statement.bindNull(start + 9);
    }

    if (model.getRecipientName() != null) {
      statement.bindString(start + 10, model.getRecipientName());
    } else {
      statement.bindNull(start + 10);
    }

    if (model.getBusinessName() != null) {
      statement.bindString(start + 11, model.getBusinessName());
    } else {
      statement.bindNull(start + 11);
    }

    // Counts are bound as longs at positions 12 and 13, between `businessName` and `isRead`.
    statement.bindLong(start + 12, model.getUserUnread());
    statement.bindLong(start + 13, model.getBusinessUnread());
    statement.bindLong(start + 14, model.isRead() ? 1L : 0L);
    statement.bindLong(start + 15, model.isActiveConversation() ? 1L : 0L);
    if (model.getFileLink() != null) {
      statement.bindString(start + 16, model.getFileLink());
    } else {
      statement.bindNull(start + 16);
    }

    if (model.getFileType() != null) {
      statement.bindString(start + 17, model.getFileType());
    } else {
      statement.bindNull(start + 17);
    }

  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, SSMessage model) {
    // An offset of 0 makes the placeholders 1 through 17 of the compiled query line up with the
    // model's fields.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    // Each of the 17 `?` placeholders matches one bind position used in bindToInsertStatement.
    return "INSERT INTO `SSMessage`(`id`,`body`,`createdAt`,`sender`,`updatedAt`,`eoiId`,`providerAccount`,`isAuthor`,`senderName`,`recipientName`,`businessName`,`userUnread`,`businessUnread`,`isRead`,`activeConversation`,`fileLink`,`fileType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // The text is identical to getInsertStatementQuery, so both paths bind the same parameters in
    // the same order.
    return "INSERT INTO `SSMessage`(`id`,`body`,`createdAt`,`sender`,`updatedAt`,`eoiId`,`providerAccount`,`isAuthor`,`senderName`,`recipientName`,`businessName`,`userUnread`,`businessUnread`,`isRead`,`activeConversation`,`fileLink`,`fileType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // Only `id` is constrained, as the primary key, and no column is NOT NULL, so every other
    // field may be stored as NULL. IF NOT EXISTS leaves an existing table untouched.
    return "CREATE TABLE IF NOT EXISTS `SSMessage`(`id` TEXT,`body` TEXT,`createdAt` TEXT,`sender` TEXT,`updatedAt` TEXT,`eoiId` TEXT,`providerAccount` TEXT,`isAuthor` INTEGER,`senderName` TEXT,`recipientName` TEXT,`businessName` TEXT,`userUnread` INTEGER,`businessUnread` INTEGER,`isRead` INTEGER,`activeConversation` INTEGER,`fileLink` TEXT,`fileType` TEXT, PRIMARY KEY(`id`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, SSMessage model) {
    // getColumnIndex returns -1 when the cursor has no such column, for example with a partial
    // projection. In that case, as with a SQL NULL, the field is reset to null rather than left
    // unchanged, so a reused model keeps no stale value.
    int indexid = cursor.getColumnIndex("id");
    if (indexid != -1 && !cursor.isNull(indexid)) {
      model.setId(cursor.getString(indexid));
    } else {
      model.setId(null);
    }

    int indexbody = cursor.getColumnIndex("body");
    if (indexbody != -1 && !cursor.isNull(indexbody)) {
      model.setBody(cursor.getString(indexbody));
    } else {
      model.setBody(null);
    }

    int indexcreatedAt = cursor.getColumnIndex("createdAt");
    if (indexcreatedAt != -1 && !cursor.isNull(indexcreatedAt)) {
      model.setCreatedAt(cursor.getString(indexcreatedAt));
    } else {
      model.setCreatedAt(null);
    }

    int indexsender = cursor.getColumnIndex("sender");
    if (indexsender != -1 && !cursor.isNull(indexsender)) {
      model.setSender(cursor.getString(indexsender));
    } else {
      model.setSender(null);
    }

    int indexupdatedAt = cursor.getColumnIndex("updatedAt");
    if (indexupdatedAt != -1 && !cursor.isNull(indexupdatedAt)) {
      model.setUpdatedAt(cursor.getString(indexupdatedAt));
    } else {
      model.setUpdatedAt(null);
    }

    int indexeoiId = cursor.getColumnIndex("eoiId");
    if (indexeoiId != -1 && !cursor.isNull(indexeoiId)) {
      model.setEoiId(cursor.getString(indexeoiId));
    } else {
      model.setEoiId(null);
    }

    int indexproviderAccount = cursor.getColumnIndex("providerAccount");
    if (indexproviderAccount != -1 && !cursor.isNull(indexproviderAccount)) {
      model.setProviderAccount(cursor.getString(indexproviderAccount));
    } else {
      model.setProviderAccount(null);
    }

    int indexisAuthor = cursor.getColumnIndex("isAuthor");
    if (indexisAuthor != -1 && !cursor.isNull(indexisAuthor)) {
      // Only a stored value of exactly 1 becomes true; a stored 2 would read back as false. A
      // missing or NULL column gives false.
      model.setAuthor(cursor.getInt(indexisAuthor) == 1);
    } else {
      model.setAuthor(false);
    }

    int indexsenderName = cursor.getColumnIndex("senderName");
    if (indexsenderName != -1 && !cursor.isNull(indexsenderName)) {
      model.setSenderName(cursor.getString(indexsenderName));
    } else {
      model.setSenderName(null);
    }

    int indexrecipientName = cursor.getColumnIndex("recipientName");
    if (indexrecipientName != -1 && !cursor.isNull(indexrecipientName)) {
      model.setRecipientName(cursor.getString(indexrecipientName));
    } else {
      model.setRecipientName(null);
    }

    int indexbusinessName = cursor.getColumnIndex("businessName");
    if (indexbusinessName != -1 && !cursor.isNull(indexbusinessName)) {
      model.setBusinessName(cursor.getString(indexbusinessName));
    } else {
      model.setBusinessName(null);
    }

    int indexuserUnread = cursor.getColumnIndex("userUnread");
    if (indexuserUnread != -1 && !cursor.isNull(indexuserUnread)) {
      model.setUserUnread(cursor.getInt(indexuserUnread));
    } else {
      // A missing or NULL count is read as 0.
      model.setUserUnread(0);
    }

    int indexbusinessUnread = cursor.getColumnIndex("businessUnread");
    if (indexbusinessUnread != -1 && !cursor.isNull(indexbusinessUnread)) {
      model.setBusinessUnread(cursor.getInt(indexbusinessUnread));
    } else {
      model.setBusinessUnread(0);
    }

    int indexisRead = cursor.getColumnIndex("isRead");
    if (indexisRead != -1 && !cursor.isNull(indexisRead)) {
      model.setRead(cursor.getInt(indexisRead) == 1);
    } else {
      model.setRead(false);
    }

    int indexactiveConversation = cursor.getColumnIndex("activeConversation");
    if (indexactiveConversation != -1 && !cursor.isNull(indexactiveConversation)) {
      model.setActiveConversation(cursor.getInt(indexactiveConversation) == 1);
    } else {
      model.setActiveConversation(false);
    }

    int indexfileLink = cursor.getColumnIndex("fileLink");
    if (indexfileLink != -1 && !cursor.isNull(indexfileLink)) {
      model.setFileLink(cursor.getString(indexfileLink));
    } else {
      model.setFileLink(null);
    }

    int indexfileType = cursor.getColumnIndex("fileType");
    if (indexfileType != -1 && !cursor.isNull(indexfileType)) {
      model.setFileType(cursor.getString(indexfileType));
    } else {
      model.setFileType(null);
    }

  }

  @Override
  public final boolean exists(SSMessage model, DatabaseWrapper wrapper) {
    // Counts the rows whose `id` equals the model's id and reports true when at least one matches.
    return new Select(Method.count()).from(SSMessage.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(SSMessage model) {
    ConditionGroup clause = ConditionGroup.clause();
    // Rows are identified by `id` alone, matching the PRIMARY KEY in getCreationQuery.
    clause.and(SSMessage_Table.id.eq(model.getId()));
    return clause;
  }

  @Override
  public final SSMessage newInstance() {
    return new SSMessage();
  }

  @Override
  public final BaseProperty getProperty(String columnName) {
    // Delegates to the table class, which throws IllegalArgumentException for any name it does not
    // recognise.
    return SSMessage_Table.getProperty(columnName);
  }
}
