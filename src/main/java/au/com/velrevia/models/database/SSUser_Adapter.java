/*
 * Maps SSUser objects to and from the SSUser table for DBFlow. Writes go two ways:
 * bindToInsertValues fills a ContentValues map keyed by column, and bindToInsertStatement binds
 * the same twelve values by position into the INSERT text from getInsertStatementQuery. Reads go
 * through loadFromCursor, which copies each column present into the model and runs a separate
 * query for the linked SSJob and SSDevice. Row identity rests on the id column alone, which
 * getPrimaryConditionClause and exists share. The table's shape comes from getCreationQuery.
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

public final class SSUser_Adapter extends ModelAdapter<SSUser> {
  /**
   * The holder argument is not used here; only the database definition is passed to the base
   * class.
   */
  public SSUser_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<SSUser> getModelClass() {
    return SSUser.class;
  }

  @Override
  public final String getTableName() {
    // The name is backtick-quoted so it can be spliced directly into SQL, matching the quoted
    // names in the queries below.
    return "`SSUser`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return SSUser_Table.getAllColumnProperties() 
  ;}

  @Override
  public final void bindToInsertValues(ContentValues values, SSUser model) {
    // Each nullable string column is written as an explicit NULL rather than left out. Values
    // built here therefore clear a column whose model field is null, instead of keeping its old
    // content.
    if (model.getId() != null) {
      values.put(SSUser_Table.id.getCursorKey(), model.getId());
    } else {
      values.putNull(SSUser_Table.id.getCursorKey());
    }
    if (model.getContactPhone() != null) {
      values.put(SSUser_Table.contactPhone.getCursorKey(), model.getContactPhone());
    } else {
      values.putNull(SSUser_Table.contactPhone.getCursorKey());
    }
    if (model.getCreatedAt() != null) {
      values.put(SSUser_Table.createdAt.getCursorKey(), model.getCreatedAt());
    } else {
      values.putNull(SSUser_Table.createdAt.getCursorKey());
    }
    if (model.getUpdatedAt() != null) {
      values.put(SSUser_Table.updatedAt.getCursorKey(), model.getUpdatedAt());
    } else {
      values.putNull(SSUser_Table.updatedAt.getCursorKey());
    }
    if (model.getEmail() != null) {
      values.put(SSUser_Table.email.getCursorKey(), model.getEmail());
    } else {
      values.putNull(SSUser_Table.email.getCursorKey());
    }
    if (model.getName() != null) {
      values.put(SSUser_Table.name.getCursorKey(), model.getName());
    } else {
      values.putNull(SSUser_Table.name.getCursorKey());
    }
    if (model.getPhone() != null) {
      values.put(SSUser_Table.phone.getCursorKey(), model.getPhone());
    } else {
      values.putNull(SSUser_Table.phone.getCursorKey());
    }
    if (model.getStatus() != null) {
      values.put(SSUser_Table.status.getCursorKey(), model.getStatus());
    } else {
      values.putNull(SSUser_Table.status.getCursorKey());
    }
    if (model.getToken() != null) {
      values.put(SSUser_Table.token.getCursorKey(), model.getToken());
    } else {
      values.putNull(SSUser_Table.token.getCursorKey());
    }
    // Unlike the text columns, radius is written without a null branch. loadFromCursor reads a
    // missing or NULL radius back as 0.
    values.put(SSUser_Table.radius.getCursorKey(), model.getRadius());
    // Only the related job's id is stored, as the job_id foreign key. A missing job and a job
    // without an id both give NULL.
    if (model.getJob() != null) {
      if (model.getJob().getId() != null) {
      values.put(SSUser_Table.job_id.getCursorKey(), model.getJob().getId());
      } else {
        values.putNull(SSUser_Table.job_id.getCursorKey());
      }
    } else {
      values.putNull("`job_id`");
    }
    if (model.getDevice() != null) {
      if (model.getDevice().getId() != null) {
      values.put(SSUser_Table.device_id.getCursorKey(), model.getDevice().getId());
      } else {
        values.putNull(SSUser_Table.device_id.getCursorKey());
      }
    } else {
      values.putNull("`device_id`");
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, SSUser model) {
    // Insert and update share one set of values, so a change to the column mapping only needs
    // making in bindToInsertValues.
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, SSUser model, int start) {
    if (model.getId() != null) {
      statement.bindString(start + 1, model.getId());
    } else {
      statement.bindNull(start + 1);
    }
    if (model.getContactPhone() != null) {
      statement.bindString(start + 2, model.getContactPhone());
    } else {
      statement.bindNull(start + 2);
    }
    if (model.getCreatedAt() != null) {
      statement.bindString(start + 3, model.getCreatedAt());
    } else {
      statement.bindNull(start + 3);
    }
    if (model.getUpdatedAt() != null) {
      statement.bindString(start + 4, model.getUpdatedAt());
    } else {
      statement.bindNull(start + 4);
    }
    if (model.getEmail() != null) {
      statement.bindString(start + 5, model.getEmail());
    } else {
      statement.bindNull(start + 5);
    }
    if (model.getName() != null) {
      statement.bindString(start + 6, model.getName());
    } else {
      statement.bindNull(start + 6);
    }
    if (model.getPhone() != null) {
      statement.bindString(start + 7, model.getPhone());
    } else {
      statement.bindNull(start + 7);
    }
    if (model.getStatus() != null) {
      statement.bindString(start + 8, model.getStatus());
    } else {
      statement.bindNull(start + 8);
    }
    if (model.getToken() != null) {
      statement.bindString(start + 9, model.getToken());
    } else {
      statement.bindNull(start + 9);
    }
    statement.bindLong(start + 10, model.getRadius());
    if (model.getJob() != null) {
      if (model.getJob().getId() != null) {
      statement.bindString(start + 11, model.getJob().getId());
      } else {
        statement.bindNull(start + 11);
      }
    } else {
      statement.bindNull(start + 11);
    }
    if (model.getDevice() != null) {
      if (model.getDevice().getId() != null) {
      statement.bindString(start + 12, model.getDevice().getId());
      } else {
        statement.bindNull(start + 12);
      }
    } else {
      statement.bindNull(start + 12);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, SSUser model) {
    // Binds from offset 0, so the parameters line up with the twelve placeholders of the full
    // insert query.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `SSUser`(`id`,`contactPhone`,`createdAt`,`updatedAt`,`email`,`name`,`phone`,`status`,`token`,`radius`,`job_id`,`device_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // This is the same text as getInsertStatementQuery, so the same positional bindings serve
    // both.
    return "INSERT INTO `SSUser`(`id`,`contactPhone`,`createdAt`,`updatedAt`,`email`,`name`,`phone`,`status`,`token`,`radius`,`job_id`,`device_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // id is the primary key. job_id and device_id reference the id column of whatever table names
    // FlowManager reports for SSJob and SSDevice, with no cascading on update or delete.
    return "CREATE TABLE IF NOT EXISTS `SSUser`(`id` TEXT,`contactPhone` TEXT,`createdAt` TEXT,`updatedAt` TEXT,`email` TEXT,`name` TEXT,`phone` TEXT,`status` TEXT,`token` TEXT,`radius` INTEGER,`job_id` TEXT,`device_id` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`job_id`) REFERENCES "+FlowManager.getTableName(SSJob.class)+"(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`device_id`) REFERENCES "+FlowManager.getTableName(SSDevice.class)+"(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, SSUser model) {
    // A column absent from the cursor (index -1) or holding NULL sets the field to null, so
    // projections with fewer columns still load. The column index is looked up again for each use
    // within the expression.
    model.setId(((cursor.getColumnIndex("id") != -1) && !cursor.isNull(cursor.getColumnIndex("id"))) ? cursor.getString(cursor.getColumnIndex("id")) : null);
    model.setContactPhone(((cursor.getColumnIndex("contactPhone") != -1) && !cursor.isNull(cursor.getColumnIndex("contactPhone"))) ? cursor.getString(cursor.getColumnIndex("contactPhone")) : null);
    model.setCreatedAt(((cursor.getColumnIndex("createdAt") != -1) && !cursor.isNull(cursor.getColumnIndex("createdAt"))) ? cursor.getString(cursor.getColumnIndex("createdAt")) : null);
    model.setUpdatedAt(((cursor.getColumnIndex("updatedAt") != -1) && !cursor.isNull(cursor.getColumnIndex("updatedAt"))) ? cursor.getString(cursor.getColumnIndex("updatedAt")) : null);
    model.setEmail(((cursor.getColumnIndex("email") != -1) && !cursor.isNull(cursor.getColumnIndex("email"))) ? cursor.getString(cursor.getColumnIndex("email")) : null);
    model.setName(((cursor.getColumnIndex("name") != -1) && !cursor.isNull(cursor.getColumnIndex("name"))) ? cursor.getString(cursor.getColumnIndex("name")) : null);
    model.setPhone(((cursor.getColumnIndex("phone") != -1) && !cursor.isNull(cursor.getColumnIndex("phone"))) ? cursor.getString(cursor.getColumnIndex("phone")) : null);
    model.setStatus(((cursor.getColumnIndex("status") != -1) && !cursor.isNull(cursor.getColumnIndex("status"))) ? cursor.getString(cursor.getColumnIndex("status")) : null);
    model.setToken(((cursor.getColumnIndex("token") != -1) && !cursor.isNull(cursor.getColumnIndex("token"))) ? cursor.getString(cursor.getColumnIndex("token")) : null);
    // A missing or NULL radius becomes 0, so after loading a stored 0 and an absent value cannot
    // be told apart.
    model.setRadius(((cursor.getColumnIndex("radius") != -1) && !cursor.isNull(cursor.getColumnIndex("radius"))) ? cursor.getInt(cursor.getColumnIndex("radius")) : 0);
    // The foreign key is resolved with its own single-row query, which means one extra query per
    // user row loaded. If no job row has that id, the query yields null for the job.
    int index_job_id = cursor.getColumnIndex("job_id");
    // When job_id is absent or NULL, the setter is skipped, so a reused model keeps whatever job
    // it already held; the same holds for device below.
    if(index_job_id != -1 && !cursor.isNull(index_job_id)) {
      model.setJob(new Select().from(SSJob.class).where().and(SSJob_Table.id.eq(cursor.getString(index_job_id))).querySingle());
    }
    int index_device_id = cursor.getColumnIndex("device_id");
    if(index_device_id != -1 && !cursor.isNull(index_device_id)) {
      model.setDevice(new Select().from(SSDevice.class).where().and(SSDevice_Table.id.eq(cursor.getString(index_device_id))).querySingle());
    }
  }

  @Override
  public final boolean exists(SSUser model, DatabaseWrapper wrapper) {
    // Runs a COUNT query on the given wrapper using the id condition, and any count above zero
    // means the row exists.
    return new Select(Method.count()).from(SSUser.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(SSUser model) {
    // Only id goes into the clause, so two users with the same id are treated as the same row
    // whatever their other fields hold.
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(SSUser_Table.id.eq(model.getId()));
    return clause;
  }

  @Override
  public final SSUser newInstance() {
    return new SSUser();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    // Delegates to SSUser_Table, so an unknown column name throws IllegalArgumentException there.
    return SSUser_Table.getProperty(name);
  }
}
