/*
 * Maps SSQuote objects to and from a twenty-column SQLite table through DBFlow's ModelAdapter
 * contract. Writes go either into ContentValues (bindToInsertValues) or into positional
 * placeholders (bindToInsertStatement), and both emit the columns in the order listed by
 * getInsertStatementQuery. Reads go through loadFromCursor, which finds each column by name, so
 * the cursor's column order does not matter. Nullable Boolean fields pass through the Boolean type
 * converter registered with FlowManager, while ratedByJobOwner is written directly as 1 or 0. The
 * business, job and job conversation objects are stored only by their id text, and loading a row
 * runs one extra select per non-null id to rebuild them.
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

/**
 * The adapter has no fields, so each call depends only on its arguments, on FlowManager's
 * registered converters and on the SSQuote_Table properties.
 */
public final class SSQuote_Adapter extends ModelAdapter<SSQuote> {

  public SSQuote_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    // Only the database definition is handed to ModelAdapter; it ties this adapter to that
    // database.
    super(databaseDefinition);
    
  }
  
  @Override
  public final Class<SSQuote> getModelClass() {
    return SSQuote.class;
  }

  @Override
  public final String getTableName() {
    // The name is quoted with backticks, the same quoting used in the insert and create statements
    // below.
    return "`SSQuote`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    // The column property list is owned by SSQuote_Table, so adding a column means changing that
    // class as well as every binder and query string here.
    return SSQuote_Table.getAllColumnProperties() ;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, SSQuote model) {
    // A null id is written as SQL NULL rather than skipped, so the key is present in the
    // ContentValues for every column, whether or not it is set.
    if (model.getId() != null) {
      values.put(SSQuote_Table.id.getCursorKey(), model.getId());
    } else {
          values.putNull(SSQuote_Table.id.getCursorKey());
    }

    // The converter returns an Object, which is cast to Integer because the column is declared
    // INTEGER in getCreationQuery.
    Integer canContactUser = null;
    if (model.isCanContactUser() != null) {
      canContactUser = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.isCanContactUser());
    }
    // A null field stays NULL instead of turning into false, so the three states true, false and
    // unset survive a save and reload.
    if (canContactUser != null) {
      values.put(SSQuote_Table.canContactUser.getCursorKey(), canContactUser);
    } else {
          values.putNull(SSQuote_Table.canContactUser.getCursorKey());
    }

    if (model.getCreatedAt() != null) {
      values.put(SSQuote_Table.createdAt.getCursorKey(), model.getCreatedAt());
    } else {
          values.putNull(SSQuote_Table.createdAt.getCursorKey());
    }

    if (model.getEoiStatus() != null) {
      values.put(SSQuote_Table.eoiStatus.getCursorKey(), model.getEoiStatus());
    } else {
          values.putNull(SSQuote_Table.eoiStatus.getCursorKey());
    }

    Integer gst = null;
    if (model.isGst() != null) {
      gst = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.isGst());
    }
    if (gst != null) {
      values.put(SSQuote_Table.gst.getCursorKey(), gst);
    } else {
          values.putNull(SSQuote_Table.gst.getCursorKey());
    }

    Integer isDeleted = null;
    if (model.isDeleted() != null) {
      isDeleted = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.isDeleted());
    }
    if (isDeleted != null) {
      values.put(SSQuote_Table.isDeleted.getCursorKey(), isDeleted);
    } else {
          values.putNull(SSQuote_Table.isDeleted.getCursorKey());
    }

    // The price is stored as a Double in a REAL column, while visitPrice further down is stored as
    // text.
    if (model.getPrice() != null) {
      values.put(SSQuote_Table.price.getCursorKey(), model.getPrice());
    } else {
          values.putNull(SSQuote_Table.price.getCursorKey());
    }

    if (model.getPriceType() != null) {
      values.put(SSQuote_Table.priceType.getCursorKey(), model.getPriceType());
    } else {
          values.putNull(SSQuote_Table.priceType.getCursorKey());
    }

    if (model.getRate() != null) {
      values.put(SSQuote_Table.rate.getCursorKey(), model.getRate());
    } else {
          values.putNull(SSQuote_Table.rate.getCursorKey());
    }

    if (model.getStatus() != null) {
      values.put(SSQuote_Table.status.getCursorKey(), model.getStatus());
    } else {
          values.putNull(SSQuote_Table.status.getCursorKey());
    }

    if (model.getUpdatedAt() != null) {
      values.put(SSQuote_Table.updatedAt.getCursorKey(), model.getUpdatedAt());
    } else {
          values.putNull(SSQuote_Table.updatedAt.getCursorKey());
    }

    if (model.getUpperPrice() != null) {
      values.put(SSQuote_Table.upperPrice.getCursorKey(), model.getUpperPrice());
    } else {
          values.putNull(SSQuote_Table.upperPrice.getCursorKey());
    }

    Integer shortlisted = null;
    if (model.isShortlisted() != null) {
      shortlisted = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.isShortlisted());
    }
    if (shortlisted != null) {
      values.put(SSQuote_Table.shortlisted.getCursorKey(), shortlisted);
    } else {
          values.putNull(SSQuote_Table.shortlisted.getCursorKey());
    }

    if (model.getMessageBody() != null) {
      values.put(SSQuote_Table.messageBody.getCursorKey(), model.getMessageBody());
    } else {
          values.putNull(SSQuote_Table.messageBody.getCursorKey());
    }

    if (model.getVisitType() != null) {
      values.put(SSQuote_Table.visitType.getCursorKey(), model.getVisitType());
    } else {
          values.putNull(SSQuote_Table.visitType.getCursorKey());
    }

    if (model.getVisitPrice() != null) {
      values.put(SSQuote_Table.visitPrice.getCursorKey(), model.getVisitPrice());
    } else {
          values.putNull(SSQuote_Table.visitPrice.getCursorKey());
    }

    // Unlike the other flags, this column never receives NULL: the getter's result is used
    // directly as a boolean, with true stored as 1 and false as 0.
    values.put(SSQuote_Table.ratedByJobOwner.getCursorKey(), model.isRatedByJobOwner() ? 1 : 0);
    // Only the related business's id is kept, and a missing business and a business with no id
    // both end up as NULL in business_id.
    if (model.getBusiness() != null) {
      if (model.getBusiness().getId() != null) {
        values.put(SSQuote_Table.business_id.getCursorKey(), model.getBusiness().getId());
      } else {
              values.putNull(SSQuote_Table.business_id.getCursorKey());
      }
    } else {
      values.putNull("`business_id`");
    }

    // Follows the same two-level null check as business_id, storing just the job's id.
    if (model.getJob() != null) {
      if (model.getJob().getId() != null) {
        values.put(SSQuote_Table.job_id.getCursorKey(), model.getJob().getId());
      } else {
              values.putNull(SSQuote_Table.job_id.getCursorKey());
      }
    } else {
      values.putNull("`job_id`");
    }

    // Same pattern again for the job conversation, which is the last of the three reference
    // columns.
    if (model.getJobConversation() != null) {
      if (model.getJobConversation().getId() != null) {
        values.put(SSQuote_Table.jobConversation_id.getCursorKey(), model.getJobConversation().getId());
      } else {
              values.putNull(SSQuote_Table.jobConversation_id.getCursorKey());
      }
    } else {
      values.putNull("`jobConversation_id`");
    }

  }

  @Override
  public final void bindToContentValues(ContentValues values, SSQuote model) {
    // Updates reuse the insert binding, so the id column is written again along with every other
    // column.
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, SSQuote model, int start) {
    if (model.getId() != null) {
      statement.bindString(start + 1, model.getId());
    } else {
          statement.bindNull(start + 1);
    }

    Integer canContactUser = null;
    if (model.isCanContactUser() != null) {
      // This uses the same Boolean conversion as the ContentValues path, so both write paths store
      // identical values for each flag.
      canContactUser = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.isCanContactUser());
    }
    if (canContactUser != null) {
      statement.bindLong(start + 2, canContactUser);
    } else {
          statement.bindNull(start + 2);
    }

    if (model.getCreatedAt() != null) {
      statement.bindString(start + 3, model.getCreatedAt());
    } else {
          statement.bindNull(start + 3);
    }

    if (model.getEoiStatus() != null) {
      statement.bindString(start + 4, model.getEoiStatus());
    } else {
          statement.bindNull(start + 4);
    }

    Integer gst = null;
    if (model.isGst() != null) {
      gst = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.isGst());
    }
    if (gst != null) {
      statement.bindLong(start + 5, gst);
    } else {
          statement.bindNull(start + 5);
    }

    Integer isDeleted = null;
    if (model.isDeleted() != null) {
      isDeleted = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.isDeleted());
    }
    if (isDeleted != null) {
      statement.bindLong(start + 6, isDeleted);
    } else {
          statement.bindNull(start + 6);
    }

    if (model.getPrice() != null) {
      // bindDouble here matches the REAL type of price; upperPrice at slot 12 is bound the same
      // way.
      statement.bindDouble(start + 7, model.getPrice());
    } else {
          statement.bindNull(start + 7);
    }

    if (model.getPriceType() != null) {
      statement.bindString(start + 8, model.getPriceType());
    } else {
          statement.bindNull(start + 8);
    }

    if (model.getRate() != null) {
      statement.bindString(start + 9, model.getRate());
    } else {
          statement.bindNull(start + 9);
    }

    if (model.getStatus() != null) {
      statement.bindString(start + 10, model.getStatus());
    } else {
          statement.bindNull(start + 10);
    }

    if (model.getUpdatedAt() != null) {
      statement.bindString(start + 11, model.getUpdatedAt());
    } else {
          statement.bindNull(start + 11);
    }

    if (model.getUpperPrice() != null) {
      statement.bindDouble(start + 12, model.getUpperPrice());
    } else {
          statement.bindNull(start + 12);
    }

    Integer shortlisted = null;
    if (model.isShortlisted() != null) {
      shortlisted = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.isShortlisted());
    }
    if (shortlisted != null) {
      statement.bindLong(start + 13, shortlisted);
    } else {
          statement.bindNull(start + 13);
    }

    if (model.getMessageBody() != null) {
      statement.bindString(start + 14, model.getMessageBody());
    } else {
          statement.bindNull(start + 14);
    }

    if (model.getVisitType() != null) {
      statement.bindString(start + 15, model.getVisitType());
    } else {
          statement.bindNull(start + 15);
    }

    if (model.getVisitPrice() != null) {
      // visitPrice is bound as a string because its column is TEXT, even though price and
      // upperPrice are REAL.
      statement.bindString(start + 16, model.getVisitPrice());
    } else {
          statement.bindNull(start + 16);
    }

    // Slot 17 always gets 1 or 0, never NULL, matching the ContentValues path.
    statement.bindLong(start + 17, model.isRatedByJobOwner() ? 1 : 0);
    // For slots 18 to 20, a null related object and a related object with a null id both bind
    // NULL.
    if (model.getBusiness() != null) {
      if (model.getBusiness().getId() != null) {
        statement.bindString(start + 18, model.getBusiness().getId());
      } else {
              statement.bindNull(start + 18);
      }
    } else {
      statement.bindNull(start + 18);
    }

    if (model.getJob() != null) {
      if (model.getJob().getId() != null) {
        statement.bindString(start + 19, model.getJob().getId());
      } else {
              statement.bindNull(start + 19);
      }
    } else {
      statement.bindNull(start + 19);
    }

    if (model.getJobConversation() != null) {
      if (model.getJobConversation().getId() != null) {
        statement.bindString(start + 20, model.getJobConversation().getId());
      } else {
              statement.bindNull(start + 20);
      }
    } else {
      statement.bindNull(start + 20);
    }

  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, SSQuote model) {
    // A start of 0 places the model's columns in slots 1 through 20 of the insert query.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    // The twenty question marks line up one-to-one with the slot numbers used in
    // bindToInsertStatement, so reordering either side silently shifts values into the wrong
    // columns.
    return "INSERT INTO `SSQuote`(`id`,`canContactUser`,`createdAt`,`eoiStatus`,`gst`,`isDeleted`,`price`,`priceType`,`rate`,`status`,`updatedAt`,`upperPrice`,`shortlisted`,`messageBody`,`visitType`,`visitPrice`,`ratedByJobOwner`,`business_id`,`job_id`,`jobConversation_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // The compiled statement uses the same text as the plain insert, so both binding paths fit
    // either query.
    return "INSERT INTO `SSQuote`(`id`,`canContactUser`,`createdAt`,`eoiStatus`,`gst`,`isDeleted`,`price`,`priceType`,`rate`,`status`,`updatedAt`,`upperPrice`,`shortlisted`,`messageBody`,`visitType`,`visitPrice`,`ratedByJobOwner`,`business_id`,`job_id`,`jobConversation_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // The referenced table names are resolved through FlowManager each time this runs, so
    // SSBusiness, SSJob and SSJobConversation must be registered first. With NO ACTION, deleting
    // or re-keying a business, job or conversation does not touch quote rows that point to it.
    return "CREATE TABLE IF NOT EXISTS `SSQuote`(`id` TEXT,`canContactUser` INTEGER,`createdAt` TEXT,`eoiStatus` TEXT,`gst` INTEGER,`isDeleted` INTEGER,`price` REAL,`priceType` TEXT,`rate` TEXT,`status` TEXT,`updatedAt` TEXT,`upperPrice` REAL,`shortlisted` INTEGER,`messageBody` TEXT,`visitType` TEXT,`visitPrice` TEXT,`ratedByJobOwner` INTEGER,`business_id` TEXT,`job_id` TEXT,`jobConversation_id` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`business_id`) REFERENCES " + FlowManager.getTableName(SSBusiness.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`job_id`) REFERENCES " + FlowManager.getTableName(SSJob.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`jobConversation_id`) REFERENCES " + FlowManager.getTableName(SSJobConversation.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, SSQuote model) {
    // getColumnIndex gives -1 when the cursor lacks the column; such a column, like a NULL value,
    // sets the field to null. So a narrow projection clears fields rather than keeping earlier
    // values.
    int index_id = cursor.getColumnIndex("id");
    if (index_id != -1 && !cursor.isNull(index_id)) {
      model.setId(cursor.getString(index_id));
    } else {
      model.setId(null);
    }

    int index_canContactUser = cursor.getColumnIndex("canContactUser");
    if (index_canContactUser != -1 && !cursor.isNull(index_canContactUser)) {
      // The stored integer is read with getInt and turned back into a Boolean by the same
      // converter used when writing.
      model.setCanContactUser((Boolean) FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(index_canContactUser)));
    } else {
      model.setCanContactUser(null);
    }

    int index_createdAt = cursor.getColumnIndex("createdAt");
    if (index_createdAt != -1 && !cursor.isNull(index_createdAt)) {
      model.setCreatedAt(cursor.getString(index_createdAt));
    } else {
      model.setCreatedAt(null);
    }

    int index_eoiStatus = cursor.getColumnIndex("eoiStatus");
    if (index_eoiStatus != -1 && !cursor.isNull(index_eoiStatus)) {
      model.setEoiStatus(cursor.getString(index_eoiStatus));
    } else {
      model.setEoiStatus(null);
    }

    int index_gst = cursor.getColumnIndex("gst");
    if (index_gst != -1 && !cursor.isNull(index_gst)) {
      model.setGst((Boolean) FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(index_gst)));
    } else {
      model.setGst(null);
    }

    int index_isDeleted = cursor.getColumnIndex("isDeleted");
    if (index_isDeleted != -1 && !cursor.isNull(index_isDeleted)) {
      model.setDeleted((Boolean) FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(index_isDeleted)));
    } else {
      model.setDeleted(null);
    }

    int index_price = cursor.getColumnIndex("price");
    if (index_price != -1 && !cursor.isNull(index_price)) {
      // getDouble matches the REAL column; a NULL value never reaches this call, because isNull is
      // checked first.
      model.setPrice(cursor.getDouble(index_price));
    } else {
      model.setPrice(null);
    }

    int index_priceType = cursor.getColumnIndex("priceType");
    if (index_priceType != -1 && !cursor.isNull(index_priceType)) {
      model.setPriceType(cursor.getString(index_priceType));
    } else {
      model.setPriceType(null);
    }

    int index_rate = cursor.getColumnIndex("rate");
    if (index_rate != -1 && !cursor.isNull(index_rate)) {
      model.setRate(cursor.getString(index_rate));
    } else {
      model.setRate(null);
    }

    int index_status = cursor.getColumnIndex("status");
    if (index_status != -1 && !cursor.isNull(index_status)) {
      model.setStatus(cursor.getString(index_status));
    } else {
      model.setStatus(null);
    }

    int index_updatedAt = cursor.getColumnIndex("updatedAt");
    if (index_updatedAt != -1 && !cursor.isNull(index_updatedAt)) {
      model.setUpdatedAt(cursor.getString(index_updatedAt));
    } else {
      model.setUpdatedAt(null);
    }

    int index_upperPrice = cursor.getColumnIndex("upperPrice");
    if (index_upperPrice != -1 && !cursor.isNull(index_upperPrice)) {
      model.setUpperPrice(cursor.getDouble(index_upperPrice));
    } else {
      model.setUpperPrice(null);
    }

    int index_shortlisted = cursor.getColumnIndex("shortlisted");
    if (index_shortlisted != -1 && !cursor.isNull(index_shortlisted)) {
      model.setShortlisted((Boolean) FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(index_shortlisted)));
    } else {
      model.setShortlisted(null);
    }

    int index_messageBody = cursor.getColumnIndex("messageBody");
    if (index_messageBody != -1 && !cursor.isNull(index_messageBody)) {
      model.setMessageBody(cursor.getString(index_messageBody));
    } else {
      model.setMessageBody(null);
    }

    int index_visitType = cursor.getColumnIndex("visitType");
    if (index_visitType != -1 && !cursor.isNull(index_visitType)) {
      model.setVisitType(cursor.getString(index_visitType));
    } else {
      model.setVisitType(null);
    }

    int index_visitPrice = cursor.getColumnIndex("visitPrice");
    if (index_visitPrice != -1 && !cursor.isNull(index_visitPrice)) {
      model.setVisitPrice(cursor.getString(index_visitPrice));
    } else {
      model.setVisitPrice(null);
    }

    int index_ratedByJobOwner = cursor.getColumnIndex("ratedByJobOwner");
    if (index_ratedByJobOwner != -1 && !cursor.isNull(index_ratedByJobOwner)) {
      // Only a stored value of exactly 1 reads as true; 0, any other number such as 2, a NULL or a
      // missing column all give false.
      model.setRatedByJobOwner(cursor.getInt(index_ratedByJobOwner) == 1);
    } else {
      model.setRatedByJobOwner(false);
    }

    int index_business_id = cursor.getColumnIndex("business_id");
    // Each non-null reference id triggers its own select, and querySingle's result, possibly null
    // when no row has that id, replaces the field. When the column is missing or NULL, the
    // business field is left untouched, unlike the scalar fields above. Loading ten quotes that
    // each hold all three ids runs thirty extra queries.
    if (index_business_id != -1 && !cursor.isNull(index_business_id)) {
      model.setBusiness(new Select().from(SSBusiness.class).where().and(SSBusiness_Table.id.eq(cursor.getString(index_business_id))).querySingle());
    }

    int index_job_id = cursor.getColumnIndex("job_id");
    if (index_job_id != -1 && !cursor.isNull(index_job_id)) {
      // Same lookup as the business: the job is fetched by the stored id and set on the quote.
      model.setJob(new Select().from(SSJob.class).where().and(SSJob_Table.id.eq(cursor.getString(index_job_id))).querySingle());
    }

    int index_jobConversation_id = cursor.getColumnIndex("jobConversation_id");
    if (index_jobConversation_id != -1 && !cursor.isNull(index_jobConversation_id)) {
      // Same lookup for the job conversation, the last of the three reference queries per row.
      model.setJobConversation(new Select().from(SSJobConversation.class).where().and(SSJobConversation_Table.id.eq(cursor.getString(index_jobConversation_id))).querySingle());
    }

  }

  @Override
  public final boolean exists(SSQuote model, DatabaseWrapper wrapper) {
    // Runs a COUNT over rows whose id matches the model's id and reports true for any count above
    // zero.
    return new Select(Method.count()).from(SSQuote.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(SSQuote model) {
    ConditionGroup clause = ConditionGroup.clause();
    // The match uses only the id column, which getCreationQuery declares as the primary key;
    // exists and other key-based operations rely on this clause.
    clause.and(SSQuote_Table.id.eq(model.getId()));
    return clause;
  }

  @Override
  public final SSQuote newInstance() {
    // Returns an empty quote with no id, which loadFromCursor then fills from a row.
    return new SSQuote();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    // Lookup by column name is delegated to SSQuote_Table, which owns the property objects.
    return SSQuote_Table.getProperty(name);
  }

}
