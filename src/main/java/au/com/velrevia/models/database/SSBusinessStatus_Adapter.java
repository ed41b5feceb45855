/*
 * Maps SSBusinessStatus objects to and from rows of the SSBusinessStatus SQLite table for DBFlow's
 * ModelAdapter. Writes go through bindToInsertValues or bindToInsertStatement, which both emit the
 * same eleven columns in the order of the INSERT query and turn Boolean fields into INTEGER
 * through the Boolean type converter. Reads go through loadFromCursor, which also fetches the
 * linked SSBusiness row by its id. Column names and properties come from SSBusinessStatus_Table,
 * and the id column alone is the primary key used by exists and getPrimaryConditionClause.
 */
package au.com.velrevia.models.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class SSBusinessStatus_Adapter extends ModelAdapter<SSBusinessStatus> {
  public SSBusinessStatus_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<SSBusinessStatus> getModelClass() {
    return SSBusinessStatus.class;
  }

  /**
   * Backticks are part of the returned name, matching the quoting used in the SQL strings below.
   */
  @Override
  public final String getTableName() {
    return "`SSBusinessStatus`";
  }

  /**
   * Delegates to the table class, which builds a fresh array on each call in column order from id
   * through business_id.
   */
  @Override
  public final IProperty[] getAllColumnProperties() {
    return SSBusinessStatus_Table.getAllColumnProperties();
  }

  /**
   * Fills a ContentValues map with one entry per column; every nullable field gets an explicit
   * putNull rather than being left out, so the column is written as NULL instead of being omitted.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, SSBusinessStatus model) {
    if(model.getId() != null) {
      values.put(SSBusinessStatus_Table.id.getCursorKey(), model.getId());
    } else {
      values.putNull(SSBusinessStatus_Table.id.getCursorKey());
    }
    if(model.getAbn() != null) {
      values.put(SSBusinessStatus_Table.abn.getCursorKey(), model.getAbn());
    } else {
      values.putNull(SSBusinessStatus_Table.abn.getCursorKey());
    }
    if(model.getAbnStatus() != null) {
      values.put(SSBusinessStatus_Table.abnStatus.getCursorKey(), model.getAbnStatus());
    } else {
      values.putNull(SSBusinessStatus_Table.abnStatus.getCursorKey());
    }
    // Boolean fields are converted with the type converter registered for Boolean and cast to
    // Integer, matching the INTEGER column type; a null Boolean skips the converter and stores
    // NULL.
    Integer isActive;
    if(model.isActive() != null) {
      isActive = (Integer)FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.isActive());
    } else {
      isActive = null;
    }
    if(isActive != null) {
      values.put(SSBusinessStatus_Table.isActive.getCursorKey(), isActive);
    } else {
      values.putNull(SSBusinessStatus_Table.isActive.getCursorKey());
    }
    Integer isCreditValid;
    if(model.isCreditValid() != null) {
      isCreditValid = (Integer)FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.isCreditValid());
    } else {
      isCreditValid = null;
    }
    if(isCreditValid != null) {
      values.put(SSBusinessStatus_Table.isCreditValid.getCursorKey(), isCreditValid);
    } else {
      values.putNull(SSBusinessStatus_Table.isCreditValid.getCursorKey());
    }
    Integer isIdentityVerified;
    if(model.isIdentityVerified() != null) {
      isIdentityVerified = (Integer)FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.isIdentityVerified());
    } else {
      isIdentityVerified = null;
    }
    if(isIdentityVerified != null) {
      values.put(SSBusinessStatus_Table.isIdentityVerified.getCursorKey(), isIdentityVerified);
    } else {
      values.putNull(SSBusinessStatus_Table.isIdentityVerified.getCursorKey());
    }
    // Same conversion as the three Boolean fields above, written as a single conditional
    // expression.
    Integer isMembershipActive = model.isMembershipActive() != null ? (Integer)FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.isMembershipActive()) : null;
    if(isMembershipActive != null) {
      values.put(SSBusinessStatus_Table.isMembershipActive.getCursorKey(), isMembershipActive);
    } else {
      values.putNull(SSBusinessStatus_Table.isMembershipActive.getCursorKey());
    }
    if(model.getMembershipPlan() != null) {
      values.put(SSBusinessStatus_Table.membershipPlan.getCursorKey(), model.getMembershipPlan());
    } else {
      values.putNull(SSBusinessStatus_Table.membershipPlan.getCursorKey());
    }
    // Written without a null check, unlike the other columns; loadFromCursor reads a NULL here
    // back as 0.
    values.put(SSBusinessStatus_Table.quoteCountLast30Days.getCursorKey(), model.getQuoteCountLast30Days());
    if(model.getQuoteLastSentAt() != null) {
      values.put(SSBusinessStatus_Table.quoteLastSentAt.getCursorKey(), model.getQuoteLastSentAt());
    } else {
      values.putNull(SSBusinessStatus_Table.quoteLastSentAt.getCursorKey());
    }
    // Only the related business's id is stored, in business_id; a missing business and a business
    // without an id both leave the foreign key NULL.
    if(model.getBusiness() != null) {
      if(model.getBusiness().getId() != null) {
        values.put(SSBusinessStatus_Table.business_id.getCursorKey(), model.getBusiness().getId());
      } else {
        values.putNull(SSBusinessStatus_Table.business_id.getCursorKey());
      }
    } else {
      values.putNull("`business_id`");
    }
  }

  /**
   * Content values for updates are the same as for inserts, so both include the id column.
   */
  @Override
  public final void bindToContentValues(ContentValues values, SSBusinessStatus model) {
    bindToInsertValues(values, model);
  }

  /**
   * Binds the eleven placeholders of the INSERT query at positions start+1 to start+11, in the
   * query's column order; for example with start 0, id goes to 1 and business_id to 11. The start
   * offset lets the caller bind these values after other parameters. Any column added to the query
   * needs the matching index here and a matching read in loadFromCursor.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, SSBusinessStatus model, int start) {
    if(model.getId() != null) {
      statement.bindString(start + 1, model.getId());
    } else {
      statement.bindNull(start + 1);
    }
    if(model.getAbn() != null) {
      statement.bindString(start + 2, model.getAbn());
    } else {
      statement.bindNull(start + 2);
    }
    if(model.getAbnStatus() != null) {
      statement.bindString(start + 3, model.getAbnStatus());
    } else {
      statement.bindNull(start + 3);
    }
    Integer isActive;
    if(model.isActive() != null) {
      isActive = (Integer)FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.isActive());
    } else {
      isActive = null;
    }
    if(isActive != null) {
      // bindLong takes the Integer unboxed; the null branch below keeps a null from being unboxed.
      statement.bindLong(start + 4, isActive);
    } else {
      statement.bindNull(start + 4);
    }
    Integer isCreditValid;
    if(model.isCreditValid() != null) {
      isCreditValid = (Integer)FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.isCreditValid());
    } else {
      isCreditValid = null;
    }
    if(isCreditValid != null) {
      statement.bindLong(start + 5, isCreditValid);
    } else {
      statement.bindNull(start + 5);
    }
    Integer isIdentityVerified;
    if(model.isIdentityVerified() != null) {
      isIdentityVerified = (Integer)FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.isIdentityVerified());
    } else {
      isIdentityVerified = null;
    }
    if(isIdentityVerified != null) {
      statement.bindLong(start + 6, isIdentityVerified);
    } else {
      statement.bindNull(start + 6);
    }
    Integer isMembershipActive = model.isMembershipActive() != null ? (Integer)FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.isMembershipActive()) : null;
    if(isMembershipActive != null) {
      statement.bindLong(start + 7, isMembershipActive);
    } else {
      statement.bindNull(start + 7);
    }
    if(model.getMembershipPlan() != null) {
      statement.bindString(start + 8, model.getMembershipPlan());
    } else {
      statement.bindNull(start + 8);
    }
    // No null branch here, matching bindToInsertValues.
    statement.bindLong(start + 9, model.getQuoteCountLast30Days());
    if(model.getQuoteLastSentAt() != null) {
      statement.bindString(start + 10, model.getQuoteLastSentAt());
    } else {
      statement.bindNull(start + 10);
    }
    // Same rule as the ContentValues path: the eleventh position gets the business id or NULL.
    if(model.getBusiness() != null) {
      if(model.getBusiness().getId() != null) {
        statement.bindString(start + 11, model.getBusiness().getId());
      } else {
        statement.bindNull(start + 11);
      }
    } else {
      statement.bindNull(start + 11);
    }
  }

  /**
   * Uses offset 0, so parameter indexes start at 1 as SQLite requires.
   */
  @Override
  public final void bindToStatement(DatabaseStatement statement, SSBusinessStatus model) {
    bindToInsertStatement(statement, model, 0);
  }

  /**
   * Column list order must match the index order used in bindToInsertStatement.
   */
  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `SSBusinessStatus`(`id`,`abn`,`abnStatus`,`isActive`,`isCreditValid`,`isIdentityVerified`,`isMembershipActive`,`membershipPlan`,`quoteCountLast30Days`,`quoteLastSentAt`,`business_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
  }

  /**
   * Same text as getInsertStatementQuery, so both statements bind identically.
   */
  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `SSBusinessStatus`(`id`,`abn`,`abnStatus`,`isActive`,`isCreditValid`,`isIdentityVerified`,`isMembershipActive`,`membershipPlan`,`quoteCountLast30Days`,`quoteLastSentAt`,`business_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
  }

  /**
   * id is a TEXT primary key, and business_id references the id column of the table named for
   * SSBusiness; NO ACTION means deleting or changing that business row does not cascade here. IF
   * NOT EXISTS makes repeated calls leave an existing table untouched.
   */
  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `SSBusinessStatus`(`id` TEXT,`abn` TEXT,`abnStatus` TEXT,`isActive` INTEGER,`isCreditValid` INTEGER,`isIdentityVerified` INTEGER,`isMembershipActive` INTEGER,`membershipPlan` TEXT,`quoteCountLast30Days` INTEGER,`quoteLastSentAt` TEXT,`business_id` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`business_id`) REFERENCES " + FlowManager.getTableName(SSBusiness.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  /**
   * Reads each column by its unquoted name; getColumnIndex returns -1 when the cursor lacks that
   * column, and both that case and a SQL NULL set the field to null, so a query selecting only
   * some columns still loads.
   */
  @Override
  public final void loadFromCursor(Cursor cursor, SSBusinessStatus model) {
    int indexid = cursor.getColumnIndex("id");
    if(indexid != -1 && !cursor.isNull(indexid)) {
      model.setId(cursor.getString(indexid));
    } else {
      model.setId(null);
    }
    int indexabn = cursor.getColumnIndex("abn");
    if(indexabn != -1 && !cursor.isNull(indexabn)) {
      model.setAbn(cursor.getString(indexabn));
    } else {
      model.setAbn(null);
    }
    int indexabnStatus = cursor.getColumnIndex("abnStatus");
    if(indexabnStatus != -1 && !cursor.isNull(indexabnStatus)) {
      model.setAbnStatus(cursor.getString(indexabnStatus));
    } else {
      model.setAbnStatus(null);
    }
    int indexisActive = cursor.getColumnIndex("isActive");
    if(indexisActive != -1 && !cursor.isNull(indexisActive)) {
      // The stored INTEGER goes back through the Boolean converter, the reverse of the conversion
      // in bindToInsertValues.
      model.setActive((Boolean)FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(indexisActive)));
    } else {
      model.setActive(null);
    }
    int indexisCreditValid = cursor.getColumnIndex("isCreditValid");
    if(indexisCreditValid != -1 && !cursor.isNull(indexisCreditValid)) {
      model.setCreditValid((Boolean)FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(indexisCreditValid)));
    } else {
      model.setCreditValid(null);
    }
    int indexisIdentityVerified = cursor.getColumnIndex("isIdentityVerified");
    if(indexisIdentityVerified != -1 && !cursor.isNull(indexisIdentityVerified)) {
      model.setIdentityVerified((Boolean)FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(indexisIdentityVerified)));
    } else {
      model.setIdentityVerified(null);
    }
    int indexisMembershipActive = cursor.getColumnIndex("isMembershipActive");
    if(indexisMembershipActive != -1 && !cursor.isNull(indexisMembershipActive)) {
      model.setMembershipActive((Boolean)FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(indexisMembershipActive)));
    } else {
      model.setMembershipActive(null);
    }
    int indexmembershipPlan = cursor.getColumnIndex("membershipPlan");
    if(indexmembershipPlan != -1 && !cursor.isNull(indexmembershipPlan)) {
      model.setMembershipPlan(cursor.getString(indexmembershipPlan));
    } else {
      model.setMembershipPlan(null);
    }
    int indexquoteCountLast30Days = cursor.getColumnIndex("quoteCountLast30Days");
    if(indexquoteCountLast30Days != -1 && !cursor.isNull(indexquoteCountLast30Days)) {
      model.setQuoteCountLast30Days(cursor.getInt(indexquoteCountLast30Days));
    } else {
      // The count is the one field that falls back to 0 instead of null.
      model.setQuoteCountLast30Days(0);
    }
    int indexquoteLastSentAt = cursor.getColumnIndex("quoteLastSentAt");
    if(indexquoteLastSentAt != -1 && !cursor.isNull(indexquoteLastSentAt)) {
      model.setQuoteLastSentAt(cursor.getString(indexquoteLastSentAt));
    } else {
      model.setQuoteLastSentAt(null);
    }
    int indexbusiness_id = cursor.getColumnIndex("business_id");
    // The business is loaded with a separate query on SSBusiness by id, run once per row read;
    // querySingle gives the first match, or null when no business row has that id.
    if(indexbusiness_id != -1 && !cursor.isNull(indexbusiness_id)) {
      model.setBusiness(new Select().from(SSBusiness.class).where()
    .and(SSBusiness_Table.id.eq(cursor.getString(indexbusiness_id))).querySingle());
    }
  }

  /**
   * Counts rows matching the primary key clause on the given wrapper, so true means a row with
   * this model's id is already stored.
   */
  @Override
  public final boolean exists(SSBusinessStatus model, DatabaseWrapper wrapper) {
    return new Select(Method.count()).from(SSBusinessStatus.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  /**
   * Only id is in the clause, so two models with the same id address the same row.
   */
  @Override
  public final ConditionGroup getPrimaryConditionClause(SSBusinessStatus model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(SSBusinessStatus_Table.id.eq(model.getId()));
    return clause;
  }

  /**
   * Returns a new empty instance for loadFromCursor to fill.
   */
  @Override
  public final SSBusinessStatus newInstance() {
    return new SSBusinessStatus();
  }

  /**
   * Name lookup goes to SSBusinessStatus_Table.getProperty, which throws for unknown names.
   */
  @Override
  public final BaseProperty getProperty(String name) {
    return SSBusinessStatus_Table.getProperty(name);
  }
}
