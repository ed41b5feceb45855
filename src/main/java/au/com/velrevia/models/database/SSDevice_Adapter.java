/*
 * Maps SSDevice objects to and from rows of the SSDevice SQLite table for the DBFlow ModelAdapter
 * base class. Writing goes through bindToInsertValues or bindToInsertStatement, which bind the
 * same seventeen columns in the order of the INSERT text and of SSDevice_Table's column array.
 * Reading goes through loadFromCursor, which fills an existing model column by column. Null
 * strings are written as SQL NULL, and booleans become the integers 1 or 0. Rows are identified by
 * the text id column alone, which both the primary-key condition and the existence check use.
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
 * This is generated code. Please do not modify
 * @See SSDevice
 */
public final class SSDevice_Adapter extends ModelAdapter<SSDevice> {

  /**
   * The holder argument is not used; only the database definition is passed to the base adapter.
   */
  public SSDevice_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<SSDevice> getModelClass() {
    return SSDevice.class;
  }

  @Override
  public final String getTableName() {
    // The name is returned already wrapped in backticks, matching the quoting used in the SQL
    // strings below.
    return "`SSDevice`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    // Delegates so the column list is kept in one place; its order matches the INSERT column
    // order.
    return SSDevice_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, SSDevice model) {
    // Each nullable string is written with putNull when absent, so its key is still present in the
    // ContentValues rather than the column being left out.
    if (model.getId() != null) {
      values.put(SSDevice_Table.id.getCursorKey() /* `id` */, model.getId());
    } else {
      values.putNull(SSDevice_Table.id.getCursorKey() /* `id` */);
    }
    if (model.getToken() != null) {
      values.put(SSDevice_Table.token.getCursorKey() /* `token` */, model.getToken());
    } else {
      values.putNull(SSDevice_Table.token.getCursorKey() /* `token` */);
    }
    if (model.getName() != null) {
      values.put(SSDevice_Table.name.getCursorKey() /* `name` */, model.getName());
    } else {
      values.putNull(SSDevice_Table.name.getCursorKey() /* `name` */);
    }
    if (model.getDeviceType() != null) {
      values.put(SSDevice_Table.deviceType.getCursorKey() /* `deviceType` */, model.getDeviceType());
    } else {
      values.putNull(SSDevice_Table.deviceType.getCursorKey() /* `deviceType` */);
    }
    if (model.getPlatform() != null) {
      values.put(SSDevice_Table.platform.getCursorKey() /* `platform` */, model.getPlatform());
    } else {
      values.putNull(SSDevice_Table.platform.getCursorKey() /* `platform` */);
    }
    if (model.getPlatformVersion() != null) {
      values.put(SSDevice_Table.platformVersion.getCursorKey() /* `platformVersion` */, model.getPlatformVersion());
    } else {
      values.putNull(SSDevice_Table.platformVersion.getCursorKey() /* `platformVersion` */);
    }
    if (model.getAppName() != null) {
      values.put(SSDevice_Table.appName.getCursorKey() /* `appName` */, model.getAppName());
    } else {
      values.putNull(SSDevice_Table.appName.getCursorKey() /* `appName` */);
    }
    if (model.getAppVersion() != null) {
      values.put(SSDevice_Table.appVersion.getCursorKey() /* `appVersion` */, model.getAppVersion());
    } else {
      values.putNull(SSDevice_Table.appVersion.getCursorKey() /* `appVersion` */);
    }
    // userId has no null branch and is always put, so a model that never set it stores whatever
    // getUserId returns.
    values.put(SSDevice_Table.userId.getCursorKey() /* `userId` */, model.getUserId());
    if (model.getPushPrefrenceId() != null) {
      values.put(SSDevice_Table.pushPrefrenceId.getCursorKey() /* `pushPrefrenceId` */, model.getPushPrefrenceId());
    } else {
      values.putNull(SSDevice_Table.pushPrefrenceId.getCursorKey() /* `pushPrefrenceId` */);
    }
    // Booleans are stored as integers, true as 1 and false as 0, matching the INTEGER type in the
    // creation query.
    values.put(SSDevice_Table.isEnabled.getCursorKey() /* `isEnabled` */, model.isEnabled() ? 1 : 0);
    if (model.getCreatedAt() != null) {
      values.put(SSDevice_Table.createdAt.getCursorKey() /* `createdAt` */, model.getCreatedAt());
    } else {
      values.putNull(SSDevice_Table.createdAt.getCursorKey() /* `createdAt` */);
    }
    values.put(SSDevice_Table.isNewLead.getCursorKey() /* `isNewLead` */, model.isNewLead() ? 1 : 0);
    values.put(SSDevice_Table.isEoiHired.getCursorKey() /* `isEoiHired` */, model.isEoiHired() ? 1 : 0);
    values.put(SSDevice_Table.isEoiLost.getCursorKey() /* `isEoiLost` */, model.isEoiLost() ? 1 : 0);
    values.put(SSDevice_Table.isEoiCancelled.getCursorKey() /* `isEoiCancelled` */, model.isEoiCancelled() ? 1 : 0);
    if (model.getUpdatedAt() != null) {
      values.put(SSDevice_Table.updatedAt.getCursorKey() /* `updatedAt` */, model.getUpdatedAt());
    } else {
      values.putNull(SSDevice_Table.updatedAt.getCursorKey() /* `updatedAt` */);
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, SSDevice model) {
    // Both write paths share one column set, so this reuses the insert binding and every column,
    // id included, is written.
    bindToInsertValues(values, model);
  }

  /**
   * Positions are 1-based offsets from start, so with start 0 the id goes to parameter 1 and
   * updatedAt to parameter 17. This order must stay in step with the column list in
   * getInsertStatementQuery, or values land in the wrong columns.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, SSDevice model, int start) {
    if (model.getId() != null) {
      statement.bindString(start + 1, model.getId());
    } else {
      statement.bindNull(start + 1);
    }
    if (model.getToken() != null) {
      statement.bindString(start + 2, model.getToken());
    } else {
      statement.bindNull(start + 2);
    }
    if (model.getName() != null) {
      statement.bindString(start + 3, model.getName());
    } else {
      statement.bindNull(start + 3);
    }
    if (model.getDeviceType() != null) {
      statement.bindString(start + 4, model.getDeviceType());
    } else {
      statement.bindNull(start + 4);
    }
    if (model.getPlatform() != null) {
      statement.bindString(start + 5, model.getPlatform());
    } else {
      statement.bindNull(start + 5);
    }
    if (model.getPlatformVersion() != null) {
      statement.bindString(start + 6, model.getPlatformVersion());
    } else {
      statement.bindNull(start + 6);
    }
    if (model.getAppName() != null) {
      statement.bindString(start + 7, model.getAppName());
    } else {
      statement.bindNull(start + 7);
    }
    if (model.getAppVersion() != null) {
      statement.bindString(start + 8, model.getAppVersion());
    } else {
      statement.bindNull(start + 8);
    }
    // userId is bound as a long with no null branch, so it always gets a number.
    statement.bindLong(start + 9, model.getUserId());
    if (model.getPushPrefrenceId() != null) {
      statement.bindString(start + 10, model.getPushPrefrenceId());
    } else {
      statement.bindNull(start + 10);
    }
    // Same 1/0 encoding as bindToInsertValues, so both write paths store identical values.
    statement.bindLong(start + 11, model.isEnabled() ? 1 : 0);
    if (model.getCreatedAt() != null) {
      statement.bindString(start + 12, model.getCreatedAt());
    } else {
      statement.bindNull(start + 12);
    }
    statement.bindLong(start + 13, model.isNewLead() ? 1 : 0);
    statement.bindLong(start + 14, model.isEoiHired() ? 1 : 0);
    statement.bindLong(start + 15, model.isEoiLost() ? 1 : 0);
    statement.bindLong(start + 16, model.isEoiCancelled() ? 1 : 0);
    if (model.getUpdatedAt() != null) {
      statement.bindString(start + 17, model.getUpdatedAt());
    } else {
      statement.bindNull(start + 17);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, SSDevice model) {
    // A start of 0 makes the positions 1 to 17, exactly the parameter list of the insert query.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    // Seventeen placeholders, one per column, in the order bound by bindToInsertStatement.
    return "INSERT INTO `SSDevice`(`id`,`token`,`name`,`deviceType`,`platform`,`platformVersion`,`appName`,`appVersion`,`userId`,`pushPrefrenceId`,`isEnabled`,`createdAt`,`isNewLead`,`isEoiHired`,`isEoiLost`,`isEoiCancelled`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Identical to getInsertStatementQuery, so the compiled statement uses the same binding order.
    return "INSERT INTO `SSDevice`(`id`,`token`,`name`,`deviceType`,`platform`,`platformVersion`,`appName`,`appVersion`,`userId`,`pushPrefrenceId`,`isEnabled`,`createdAt`,`isNewLead`,`isEoiHired`,`isEoiLost`,`isEoiCancelled`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS lets this run against a database that already has the table. The TEXT id is
    // the only primary key column, and it is the value that exists and getPrimaryConditionClause
    // match on.
    return "CREATE TABLE IF NOT EXISTS `SSDevice`(`id` TEXT,`token` TEXT,`name` TEXT,`deviceType` TEXT,`platform` TEXT,`platformVersion` TEXT,`appName` TEXT,`appVersion` TEXT,`userId` INTEGER,`pushPrefrenceId` TEXT,`isEnabled` INTEGER,`createdAt` TEXT,`isNewLead` INTEGER,`isEoiHired` INTEGER,`isEoiLost` INTEGER,`isEoiCancelled` INTEGER,`updatedAt` TEXT, PRIMARY KEY(`id`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, SSDevice model) {
    // Columns are looked up by name instead of by position, so a cursor that selects only some
    // columns still works; an index of -1 means the column is absent.
    int indexid = cursor.getColumnIndex("id");
    // A missing column and a SQL NULL are treated alike: the field is reset to null, 0 or false,
    // so a reused model keeps no value from an earlier row.
    if(indexid != -1 && !cursor.isNull(indexid)) {
      model.setId(cursor.getString(indexid));
    } else {
      model.setId(null);
    }
    int indextoken = cursor.getColumnIndex("token");
    if(indextoken != -1 && !cursor.isNull(indextoken)) {
      model.setToken(cursor.getString(indextoken));
    } else {
      model.setToken(null);
    }
    int indexname = cursor.getColumnIndex("name");
    if(indexname != -1 && !cursor.isNull(indexname)) {
      model.setName(cursor.getString(indexname));
    } else {
      model.setName(null);
    }
    int indexdeviceType = cursor.getColumnIndex("deviceType");
    if(indexdeviceType != -1 && !cursor.isNull(indexdeviceType)) {
      model.setDeviceType(cursor.getString(indexdeviceType));
    } else {
      model.setDeviceType(null);
    }
    int indexplatform = cursor.getColumnIndex("platform");
    if(indexplatform != -1 && !cursor.isNull(indexplatform)) {
      model.setPlatform(cursor.getString(indexplatform));
    } else {
      model.setPlatform(null);
    }
    int indexplatformVersion = cursor.getColumnIndex("platformVersion");
    if(indexplatformVersion != -1 && !cursor.isNull(indexplatformVersion)) {
      model.setPlatformVersion(cursor.getString(indexplatformVersion));
    } else {
      model.setPlatformVersion(null);
    }
    int indexappName = cursor.getColumnIndex("appName");
    if(indexappName != -1 && !cursor.isNull(indexappName)) {
      model.setAppName(cursor.getString(indexappName));
    } else {
      model.setAppName(null);
    }
    int indexappVersion = cursor.getColumnIndex("appVersion");
    if(indexappVersion != -1 && !cursor.isNull(indexappVersion)) {
      model.setAppVersion(cursor.getString(indexappVersion));
    } else {
      model.setAppVersion(null);
    }
    int indexuserId = cursor.getColumnIndex("userId");
    if(indexuserId != -1 && !cursor.isNull(indexuserId)) {
      model.setUserId(cursor.getInt(indexuserId));
    } else {
      // A missing or NULL userId becomes 0.
      model.setUserId(0);
    }
    int indexpushPrefrenceId = cursor.getColumnIndex("pushPrefrenceId");
    if(indexpushPrefrenceId != -1 && !cursor.isNull(indexpushPrefrenceId)) {
      model.setPushPrefrenceId(cursor.getString(indexpushPrefrenceId));
    } else {
      model.setPushPrefrenceId(null);
    }
    int indexisEnabled = cursor.getColumnIndex("isEnabled");
    if(indexisEnabled != -1 && !cursor.isNull(indexisEnabled)) {
      // Only a stored 1 reads back as true; 0 or any other integer, such as 2, gives false.
      model.setEnabled(cursor.getInt(indexisEnabled) == 1);
    } else {
      model.setEnabled(false);
    }
    int indexcreatedAt = cursor.getColumnIndex("createdAt");
    if(indexcreatedAt != -1 && !cursor.isNull(indexcreatedAt)) {
      model.setCreatedAt(cursor.getString(indexcreatedAt));
    } else {
      model.setCreatedAt(null);
    }
    int indexisNewLead = cursor.getColumnIndex("isNewLead");
    if(indexisNewLead != -1 && !cursor.isNull(indexisNewLead)) {
      model.setNewLead(cursor.getInt(indexisNewLead) == 1);
    } else {
      model.setNewLead(false);
    }
    int indexisEoiHired = cursor.getColumnIndex("isEoiHired");
    if(indexisEoiHired != -1 && !cursor.isNull(indexisEoiHired)) {
      model.setEoiHired(cursor.getInt(indexisEoiHired) == 1);
    } else {
      model.setEoiHired(false);
    }
    int indexisEoiLost = cursor.getColumnIndex("isEoiLost");
    if(indexisEoiLost != -1 && !cursor.isNull(indexisEoiLost)) {
      model.setEoiLost(cursor.getInt(indexisEoiLost) == 1);
    } else {
      model.setEoiLost(false);
    }
    int indexisEoiCancelled = cursor.getColumnIndex("isEoiCancelled");
    if(indexisEoiCancelled != -1 && !cursor.isNull(indexisEoiCancelled)) {
      model.setEoiCancelled(cursor.getInt(indexisEoiCancelled) == 1);
    } else {
      model.setEoiCancelled(false);
    }
    int indexupdatedAt = cursor.getColumnIndex("updatedAt");
    if(indexupdatedAt != -1 && !cursor.isNull(indexupdatedAt)) {
      model.setUpdatedAt(cursor.getString(indexupdatedAt));
    } else {
      model.setUpdatedAt(null);
    }
  }

  @Override
  public final boolean exists(SSDevice model, DatabaseWrapper wrapper) {
    // Counts the rows whose id equals the model's id and reports true when that count is above
    // zero.
    return new Select(Method.count())
    .from(SSDevice.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0L;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(SSDevice model) {
    // The condition uses only the id column, so two models with the same id address the same row
    // whatever their other fields hold.
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(SSDevice_Table.id.eq(model.getId()));
    return clause;
  }

  @Override
  public final SSDevice newInstance() {
    // Returns an empty model for loadFromCursor to fill.
    return new SSDevice();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    // Delegates to the table class, which throws IllegalArgumentException for an unknown column
    // name.
    return SSDevice_Table.getProperty(name);
  }

}
