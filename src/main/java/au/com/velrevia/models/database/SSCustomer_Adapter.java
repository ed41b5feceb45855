/*
 * Maps SSCustomer objects to and from rows of the SSCustomer SQLite table for the DBFlow ORM.
 * DBFlow calls the bind methods to write a customer, either into ContentValues keyed by column or
 * into a prepared statement by position. It calls loadFromCursor to rebuild a customer from a
 * query row. The column order (id, contactPhone … token, radius, business_id, job_id, suburb_id,
 * device_id) is shared by the insert SQL, the positional binds and SSCustomer_Table, so all three
 * must change together. Business, job, suburb and device are stored only as their id strings and
 * are fetched again by separate queries when a row is loaded.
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
 * Table-specific adapter that DBFlow's generic save, load and exists code calls into for
 * SSCustomer.
 */
public final class SSCustomer_Adapter extends ModelAdapter<SSCustomer> {
  /**
   * The holder argument is not used; only the database definition is passed to ModelAdapter.
   */
  public SSCustomer_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<SSCustomer> getModelClass() {
    return SSCustomer.class;
  }

  @Override
  public final String getTableName() {
    // Backtick-quoted so the name can be pasted straight into the SQL strings built elsewhere in
    // this class.
    return "`SSCustomer`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    // Delegates to SSCustomer_Table, which returns the same fourteen columns in insert order.
    return SSCustomer_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, SSCustomer model) {
    if (model.getId() != null) {
      contentValues.put(SSCustomer_Table.id.getCursorKey(), model.getId());
    } else {
      contentValues.putNull(SSCustomer_Table.id.getCursorKey());
    }
    if (model.getContactPhone() != null) {
      contentValues.put(SSCustomer_Table.contactPhone.getCursorKey(), model.getContactPhone());
    } else {
      contentValues.putNull(SSCustomer_Table.contactPhone.getCursorKey());
    }
    if (model.getCreatedAt() != null) {
      contentValues.put(SSCustomer_Table.createdAt.getCursorKey(), model.getCreatedAt());
    } else {
      contentValues.putNull(SSCustomer_Table.createdAt.getCursorKey());
    }
    if (model.getUpdatedAt() != null) {
      contentValues.put(SSCustomer_Table.updatedAt.getCursorKey(), model.getUpdatedAt());
    } else {
      contentValues.putNull(SSCustomer_Table.updatedAt.getCursorKey());
    }
    if (model.getEmail() != null) {
      contentValues.put(SSCustomer_Table.email.getCursorKey(), model.getEmail());
    } else {
      contentValues.putNull(SSCustomer_Table.email.getCursorKey());
    }
    if (model.getName() != null) {
      contentValues.put(SSCustomer_Table.name.getCursorKey(), model.getName());
    } else {
      contentValues.putNull(SSCustomer_Table.name.getCursorKey());
    }
    if (model.getPhone() != null) {
      contentValues.put(SSCustomer_Table.phone.getCursorKey(), model.getPhone());
    } else {
      contentValues.putNull(SSCustomer_Table.phone.getCursorKey());
    }
    if (model.getStatus() != null) {
      contentValues.put(SSCustomer_Table.status.getCursorKey(), model.getStatus());
    } else {
      contentValues.putNull(SSCustomer_Table.status.getCursorKey());
    }
    if (model.getToken() != null) {
      contentValues.put(SSCustomer_Table.token.getCursorKey(), model.getToken());
    } else {
      contentValues.putNull(SSCustomer_Table.token.getCursorKey());
    }
    // Written unconditionally because the getter's value is passed straight to put with no null
    // check.
    contentValues.put(SSCustomer_Table.radius.getCursorKey(), model.getRadius());
    // A related object is stored by its id only; the column gets NULL when either the object or
    // its id is null. SSDevice.getId() turns a null id into "", so a device with no id writes ""
    // to device_id, not NULL.
    if (model.getBusiness() != null) {
      if (model.getBusiness().getId() != null) {
        contentValues.put(SSCustomer_Table.business_id.getCursorKey(), model.getBusiness().getId());
      } else {
        contentValues.putNull(SSCustomer_Table.business_id.getCursorKey());
      }
    } else {
      contentValues.putNull("`business_id`");
    }
    if (model.getJob() != null) {
      if (model.getJob().getId() != null) {
        contentValues.put(SSCustomer_Table.job_id.getCursorKey(), model.getJob().getId());
      } else {
        contentValues.putNull(SSCustomer_Table.job_id.getCursorKey());
      }
    } else {
      contentValues.putNull("`job_id`");
    }
    if (model.getSuburb() != null) {
      if (model.getSuburb().getId() != null) {
        contentValues.put(SSCustomer_Table.suburb_id.getCursorKey(), model.getSuburb().getId());
      } else {
        contentValues.putNull(SSCustomer_Table.suburb_id.getCursorKey());
      }
    } else {
      contentValues.putNull("`suburb_id`");
    }
    if (model.getDevice() != null) {
      if (model.getDevice().getId() != null) {
        contentValues.put(SSCustomer_Table.device_id.getCursorKey(), model.getDevice().getId());
      } else {
        contentValues.putNull(SSCustomer_Table.device_id.getCursorKey());
      }
    } else {
      contentValues.putNull("`device_id`");
    }
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, SSCustomer model) {
    bindToInsertValues(contentValues, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, SSCustomer model, int start) {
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
    // Bound as a long; there is no null branch for this column.
    statement.bindLong(start + 10, model.getRadius());
    // The nested check mirrors bindToInsertValues, so ContentValues and statement inserts store
    // the same id or NULL for each relation.
    if (model.getBusiness() != null) {
      if (model.getBusiness().getId() != null) {
        statement.bindString(start + 11, model.getBusiness().getId());
      } else {
        statement.bindNull(start + 11);
      }
    } else {
      statement.bindNull(start + 11);
    }
    if (model.getJob() != null) {
      if (model.getJob().getId() != null) {
        statement.bindString(start + 12, model.getJob().getId());
      } else {
        statement.bindNull(start + 12);
      }
    } else {
      statement.bindNull(start + 12);
    }
    if (model.getSuburb() != null) {
      if (model.getSuburb().getId() != null) {
        statement.bindString(start + 13, model.getSuburb().getId());
      } else {
        statement.bindNull(start + 13);
      }
    } else {
      statement.bindNull(start + 13);
    }
    if (model.getDevice() != null) {
      if (model.getDevice().getId() != null) {
        statement.bindString(start + 14, model.getDevice().getId());
      } else {
        statement.bindNull(start + 14);
      }
    } else {
      statement.bindNull(start + 14);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, SSCustomer model) {
    // Binds from parameter 1, for statements whose only placeholders are this table's fourteen
    // columns.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    // Fourteen placeholders, in the same order as the positions used by bindToInsertStatement.
    return "INSERT INTO `SSCustomer`(`id`,`contactPhone`,`createdAt`,`updatedAt`,`email`,`name`,`phone`,`status`,`token`,`radius`,`business_id`,`job_id`,`suburb_id`,`device_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Same SQL as getInsertStatementQuery, so compiled and plain inserts store identical rows.
    return "INSERT INTO `SSCustomer`(`id`,`contactPhone`,`createdAt`,`updatedAt`,`email`,`name`,`phone`,`status`,`token`,`radius`,`business_id`,`job_id`,`suburb_id`,`device_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // id is the TEXT primary key. Each foreign key names the related table as resolved by
    // FlowManager when this string is built, and uses NO ACTION on update and delete, so changing
    // or removing a business, job, suburb or device row leaves the customer's stored id as it was.
    return "CREATE TABLE IF NOT EXISTS `SSCustomer`(`id` TEXT,`contactPhone` TEXT,`createdAt` TEXT,`updatedAt` TEXT,`email` TEXT,`name` TEXT,`phone` TEXT,`status` TEXT,`token` TEXT,`radius` INTEGER,`business_id` TEXT,`job_id` TEXT,`suburb_id` TEXT,`device_id` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`business_id`) REFERENCES "
        + FlowManager.getTableName(SSBusiness.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`job_id`) REFERENCES "
        + FlowManager.getTableName(SSJob.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`suburb_id`) REFERENCES "
        + FlowManager.getTableName(SSSuburb.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`device_id`) REFERENCES "
        + FlowManager.getTableName(SSDevice.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, SSCustomer model) {
    int index_id = cursor.getColumnIndex("id");
    if (index_id != -1 && !cursor.isNull(index_id)) {
      model.setId(cursor.getString(index_id));
    } else {
      model.setId(null);
    }
    int index_contactPhone = cursor.getColumnIndex("contactPhone");
    if (index_contactPhone != -1 && !cursor.isNull(index_contactPhone)) {
      model.setContactPhone(cursor.getString(index_contactPhone));
    } else {
      model.setContactPhone(null);
    }
    int index_createdAt = cursor.getColumnIndex("createdAt");
    if (index_createdAt != -1 && !cursor.isNull(index_createdAt)) {
      model.setCreatedAt(cursor.getString(index_createdAt));
    } else {
      model.setCreatedAt(null);
    }
    int index_updatedAt = cursor.getColumnIndex("updatedAt");
    if (index_updatedAt != -1 && !cursor.isNull(index_updatedAt)) {
      model.setUpdatedAt(cursor.getString(index_updatedAt));
    } else {
      model.setUpdatedAt(null);
    }
    int index_email = cursor.getColumnIndex("email");
    if (index_email != -1 && !cursor.isNull(index_email)) {
      model.setEmail(cursor.getString(index_email));
    } else {
      model.setEmail(null);
    }
    int index_name = cursor.getColumnIndex("name");
    if (index_name != -1 && !cursor.isNull(index_name)) {
      model.setName(cursor.getString(index_name));
    } else {
      model.setName(null);
    }
    int index_phone = cursor.getColumnIndex("phone");
    if (index_phone != -1 && !cursor.isNull(index_phone)) {
      model.setPhone(cursor.getString(index_phone));
    } else {
      model.setPhone(null);
    }
    int index_status = cursor.getColumnIndex("status");
    if (index_status != -1 && !cursor.isNull(index_status)) {
      model.setStatus(cursor.getString(index_status));
    } else {
      model.setStatus(null);
    }
    int index_token = cursor.getColumnIndex("token");
    if (index_token != -1 && !cursor.isNull(index_token)) {
      model.setToken(cursor.getString(index_token));
    } else {
      model.setToken(null);
    }
    int index_radius = cursor.getColumnIndex("radius");
    if (index_radius != -1 && !cursor.isNull(index_radius)) {
      model.setRadius(cursor.getInt(index_radius));
    } else {
      // radius falls back to 0 when the column is absent or NULL.
      model.setRadius(0);
    }
    int index_business_id = cursor.getColumnIndex("business_id");
    // For each non-null relation id, one extra query is run on the related table and the result of
    // querySingle is stored. A row with four relation ids therefore costs four additional queries.
    // When the id column is absent or NULL the setter is not called, so whatever relation the
    // passed-in model already held stays in place.
    if (index_business_id != -1 && !cursor.isNull(index_business_id)) {
      model.setBusiness(new Select().from(SSBusiness.class).where().and(SSBusiness_Table.id.eq(cursor.getString(index_business_id))).querySingle());
    }
    int index_job_id = cursor.getColumnIndex("job_id");
    if (index_job_id != -1 && !cursor.isNull(index_job_id)) {
      model.setJob(new Select().from(SSJob.class).where().and(SSJob_Table.id.eq(cursor.getString(index_job_id))).querySingle());
    }
    int index_suburb_id = cursor.getColumnIndex("suburb_id");
    if (index_suburb_id != -1 && !cursor.isNull(index_suburb_id)) {
      model.setSuburb(new Select().from(SSSuburb.class).where().and(SSSuburb_Table.id.eq(cursor.getString(index_suburb_id))).querySingle());
    }
    int index_device_id = cursor.getColumnIndex("device_id");
    if (index_device_id != -1 && !cursor.isNull(index_device_id)) {
      model.setDevice(new Select().from(SSDevice.class).where().and(SSDevice_Table.id.eq(cursor.getString(index_device_id))).querySingle());
    }
  }

  @Override
  public final boolean exists(SSCustomer model, DatabaseWrapper wrapper) {
    return new Select(Method.count()).from(SSCustomer.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(SSCustomer model) {
    // The primary key condition is just id = model.getId(); a null id is passed to eq unchanged.
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(SSCustomer_Table.id.eq(model.getId()));
    return clause;
  }

  @Override
  public final SSCustomer newInstance() {
    // DBFlow calls this to get an empty customer before loadFromCursor fills it.
    return new SSCustomer();
  }

  @Override
  public final BaseProperty getProperty(String columnName) {
    // Forwards to SSCustomer_Table, which throws IllegalArgumentException for names that are not
    // columns of this table.
    return SSCustomer_Table.getProperty(columnName);
  }
}
