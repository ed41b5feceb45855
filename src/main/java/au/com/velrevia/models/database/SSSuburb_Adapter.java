/*
 * Converts SSSuburb objects to and from rows of the SSSuburb table for DBFlow's ModelAdapter.
 * Eight text fields are stored directly. Four related objects, SSBusiness, SSJobFilter, SSJob and
 * SSUser, are stored as their ids in business_id, jobFilter_id, job_id and user_id. Writes fill
 * either ContentValues or the twelve ? placeholders of the insert query, in the same column order.
 * Reads in loadFromCursor copy the text fields and run one extra query per non-null foreign key to
 * rebuild each relation, and id alone is the primary key.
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

public final class SSSuburb_Adapter extends ModelAdapter<SSSuburb> {
  public SSSuburb_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<SSSuburb> getModelClass() {
    return SSSuburb.class;
  }

  @Override
  public final String getTableName() {
    return "`SSSuburb`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return SSSuburb_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, SSSuburb model) {
    // Each of the twelve columns gets either its value or an explicit NULL, so the ContentValues
    // always carries the full column set.
    if (model.getId() != null) {
      values.put(SSSuburb_Table.id.getCursorKey(), model.getId());
    } else {
      values.putNull(SSSuburb_Table.id.getCursorKey());
    }

    if (model.getArea() != null) {
      values.put(SSSuburb_Table.area.getCursorKey(), model.getArea());
    } else {
      values.putNull(SSSuburb_Table.area.getCursorKey());
    }

    // Latitude and the following coordinate are strings here and TEXT in the table, so no numeric
    // conversion or range check happens in this adapter.
    if (model.getLatitude() != null) {
      values.put(SSSuburb_Table.latitude.getCursorKey(), model.getLatitude());
    } else {
      values.putNull(SSSuburb_Table.latitude.getCursorKey());
    }

    if (model.getLongtitude() != null) {
      values.put(SSSuburb_Table.longtitude.getCursorKey(), model.getLongtitude());
    } else {
      values.putNull(SSSuburb_Table.longtitude.getCursorKey());
    }

    if (model.getName() != null) {
      values.put(SSSuburb_Table.name.getCursorKey(), model.getName());
    } else {
      values.putNull(SSSuburb_Table.name.getCursorKey());
    }

    if (model.getPostcode() != null) {
      values.put(SSSuburb_Table.postcode.getCursorKey(), model.getPostcode());
    } else {
      values.putNull(SSSuburb_Table.postcode.getCursorKey());
    }

    if (model.getRegion() != null) {
      values.put(SSSuburb_Table.region.getCursorKey(), model.getRegion());
    } else {
      values.putNull(SSSuburb_Table.region.getCursorKey());
    }

    if (model.getState() != null) {
      values.put(SSSuburb_Table.state.getCursorKey(), model.getState());
    } else {
      values.putNull(SSSuburb_Table.state.getCursorKey());
    }

    // Each relation is written as the related object's id only, and this method does not save the
    // related row itself. A missing object and an object with a null id both give NULL.
    if (model.getBusiness() != null) {
      if (model.getBusiness().getId() != null) {
        values.put(SSSuburb_Table.business_id.getCursorKey(), model.getBusiness().getId());
      } else {
        values.putNull(SSSuburb_Table.business_id.getCursorKey());
      }
    } else {
      values.putNull("`business_id`");
    }

    if (model.getJobFilter() != null) {
      if (model.getJobFilter().getId() != null) {
        values.put(SSSuburb_Table.jobFilter_id.getCursorKey(), model.getJobFilter().getId());
      } else {
        values.putNull(SSSuburb_Table.jobFilter_id.getCursorKey());
      }
    } else {
      values.putNull("`jobFilter_id`");
    }

    if (model.getJob() != null) {
      if (model.getJob().getId() != null) {
        values.put(SSSuburb_Table.job_id.getCursorKey(), model.getJob().getId());
      } else {
        values.putNull(SSSuburb_Table.job_id.getCursorKey());
      }
    } else {
      values.putNull("`job_id`");
    }

    if (model.getUser() != null) {
      if (model.getUser().getId() != null) {
        values.put(SSSuburb_Table.user_id.getCursorKey(), model.getUser().getId());
      } else {
        values.putNull(SSSuburb_Table.user_id.getCursorKey());
      }
    } else {
      values.putNull("`user_id`");
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, SSSuburb model) {
    // Updates reuse the insert binding, so id and all four foreign keys are rewritten on every
    // update.
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, SSSuburb model,
      int start) {
    // Positions run from start + 1 to start + 12 in the column order of the insert query; with
    // start 0, id is ?1, state is ?8 and user_id is ?12.
    if (model.getId() != null) {
      statement.bindString(start + 1, model.getId());
    } else {
      statement.bindNull(start + 1 );
    }

    if (model.getArea() != null) {
      statement.bindString(start + 2, model.getArea());
    } else {
      statement.bindNull(start + 2 );
    }

    if (model.getLatitude() != null) {
      statement.bindString(start + 3, model.getLatitude());
    } else {
      statement.bindNull(start + 3 );
    }

    if (model.getLongtitude() != null) {
      statement.bindString(start + 4, model.getLongtitude());
    } else {
      statement.bindNull(start + 4 );
    }

    if (model.getName() != null) {
      statement.bindString(start + 5, model.getName());
    } else {
      statement.bindNull(start + 5 );
    }

    if (model.getPostcode() != null) {
      statement.bindString(start + 6, model.getPostcode());
    } else {
      statement.bindNull(start + 6 );
    }

    if (model.getRegion() != null) {
      statement.bindString(start + 7, model.getRegion());
    } else {
      statement.bindNull(start + 7 );
    }

    if (model.getState() != null) {
      statement.bindString(start + 8, model.getState());
    } else {
      statement.bindNull(start + 8 );
    }

    // The four foreign keys take positions 9 to 12 after start, in the order business, jobFilter,
    // job, user; a null object and a null id both bind NULL.
    if (model.getBusiness() != null) {
      if (model.getBusiness().getId() != null) {
        statement.bindString(start + 9, model.getBusiness().getId());
      } else {
        statement.bindNull(start + 9 );
      }
    } else {
      statement.bindNull(start + 9);
    }

    if (model.getJobFilter() != null) {
      if (model.getJobFilter().getId() != null) {
        statement.bindString(start + 10, model.getJobFilter().getId());
      } else {
        statement.bindNull(start + 10 );
      }
    } else {
      statement.bindNull(start + 10);
    }

    if (model.getJob() != null) {
      if (model.getJob().getId() != null) {
        statement.bindString(start + 11, model.getJob().getId());
      } else {
        statement.bindNull(start + 11 );
      }
    } else {
      statement.bindNull(start + 11);
    }

    if (model.getUser() != null) {
      if (model.getUser().getId() != null) {
        statement.bindString(start + 12, model.getUser().getId());
      } else {
        statement.bindNull(start + 12 );
      }
    } else {
      statement.bindNull(start + 12);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, SSSuburb model) {
    // With start 0, the twelve bindings line up with ?1 to ?12 of the insert query.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    // This column order fixes the bind positions in bindToInsertStatement; inserting or moving a
    // column means shifting every later start + n there.
    return "INSERT INTO `SSSuburb`(`id`,`area`,`latitude`,`longtitude`,`name`,`postcode`,`region`,`state`,`business_id`,`jobFilter_id`,`job_id`,`user_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `SSSuburb`(`id`,`area`,`latitude`,`longtitude`,`name`,`postcode`,`region`,`state`,`business_id`,`jobFilter_id`,`job_id`,`user_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // Each of the four foreign keys points at the id column of the table FlowManager reports for
    // that class. NO ACTION means changes to those referenced rows are not cascaded into this
    // table.
    return "CREATE TABLE IF NOT EXISTS `SSSuburb`(`id` TEXT,`area` TEXT,`latitude` TEXT,`longtitude` TEXT,`name` TEXT,`postcode` TEXT,`region` TEXT,`state` TEXT,`business_id` TEXT,`jobFilter_id` TEXT,`job_id` TEXT,`user_id` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`business_id`) REFERENCES "
            +FlowManager.getTableName(SSBusiness.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`jobFilter_id`) REFERENCES "
            +FlowManager.getTableName(SSJobFilter.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`job_id`) REFERENCES "
            +FlowManager.getTableName(SSJob.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`user_id`) REFERENCES "
            +FlowManager.getTableName(SSUser.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, SSSuburb model) {
    // getColumnIndex returns -1 for a column the cursor lacks, which is treated the same as a NULL
    // value and clears the field.
    int indexid = cursor.getColumnIndex("id");
    if (indexid != -1 && !cursor.isNull(indexid)) {
      model.setId(cursor.getString(indexid));
    } else {
      model.setId(null);
    }
    int indexarea = cursor.getColumnIndex("area");
    if (indexarea != -1 && !cursor.isNull(indexarea)) {
      model.setArea(cursor.getString(indexarea));
    } else {
      model.setArea(null);
    }
    int indexlatitude = cursor.getColumnIndex("latitude");
    if (indexlatitude != -1 && !cursor.isNull(indexlatitude)) {
      model.setLatitude(cursor.getString(indexlatitude));
    } else {
      model.setLatitude(null);
    }
    int indexlongtitude = cursor.getColumnIndex("longtitude");
    if (indexlongtitude != -1 && !cursor.isNull(indexlongtitude)) {
      model.setLongtitude(cursor.getString(indexlongtitude));
    } else {
      model.setLongtitude(null);
    }
    int indexname = cursor.getColumnIndex("name");
    if (indexname != -1 && !cursor.isNull(indexname)) {
      model.setName(cursor.getString(indexname));
    } else {
      model.setName(null);
    }
    int indexpostcode = cursor.getColumnIndex("postcode");
    if (indexpostcode != -1 && !cursor.isNull(indexpostcode)) {
      model.setPostcode(cursor.getString(indexpostcode));
    } else {
      model.setPostcode(null);
    }
    int indexregion = cursor.getColumnIndex("region");
    if (indexregion != -1 && !cursor.isNull(indexregion)) {
      model.setRegion(cursor.getString(indexregion));
    } else {
      model.setRegion(null);
    }
    int indexstate = cursor.getColumnIndex("state");
    if (indexstate != -1 && !cursor.isNull(indexstate)) {
      model.setState(cursor.getString(indexstate));
    } else {
      model.setState(null);
    }
    // Each non-null foreign key costs a separate query, so one suburb can need up to four more. A
    // cursor of n rows with all four keys set means 4n extra queries.
    int indexbusiness_id = cursor.getColumnIndex("business_id");
    if (indexbusiness_id != -1 && !cursor.isNull(indexbusiness_id)) {
      model.setBusiness(new Select().from(SSBusiness.class).where().and(SSBusiness_Table.id.eq(cursor.getString(indexbusiness_id))).querySingle());
    }
    // As with business_id, a missing or NULL id leaves the current relation untouched rather than
    // setting it to null, unlike the text fields above.
    int indexjobFilter_id = cursor.getColumnIndex("jobFilter_id");
    if (indexjobFilter_id != -1 && !cursor.isNull(indexjobFilter_id)) {
      model.setJobFilter(new Select().from(SSJobFilter.class).where().and(SSJobFilter_Table.id.eq(cursor.getString(indexjobFilter_id))).querySingle());
    }
    int indexjob_id = cursor.getColumnIndex("job_id");
    if (indexjob_id != -1 && !cursor.isNull(indexjob_id)) {
      model.setJob(new Select().from(SSJob.class).where().and(SSJob_Table.id.eq(cursor.getString(indexjob_id))).querySingle());
    }
    int indexuser_id = cursor.getColumnIndex("user_id");
    if (indexuser_id != -1 && !cursor.isNull(indexuser_id)) {
      // querySingle gives null when no SSUser has the stored id, so a key with no matching user
      // clears the user even though the column was set.
      model.setUser(new Select().from(SSUser.class).where().and(SSUser_Table.id.eq(cursor.getString(indexuser_id))).querySingle());
    }
  }

  @Override
  public final boolean exists(SSSuburb model, DatabaseWrapper wrapper) {
    // Counts rows matching the id clause; any count above zero reports the model as stored.
    return new Select(Method.count()).from(SSSuburb.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(SSSuburb model) {
    ConditionGroup clause = ConditionGroup.clause();
    // Only id identifies a suburb, so two models with the same id address the same row regardless
    // of their other fields.
    clause.and(SSSuburb_Table.id.eq(model.getId()));
    return clause;
  }

  @Override
  public final SSSuburb newInstance() {
    return new SSSuburb();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return SSSuburb_Table.getProperty(name);
  }
}
