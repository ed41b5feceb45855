/*
 * Maps SSEoiTemplate objects to and from the SSEoiTemplate SQLite table for DBFlow. It defines the
 * table's schema, binds a model's seven fields either to ContentValues or to the positional ?
 * slots of the insert statement, and fills a model from a cursor row. The column order id,
 * createAt, isDefault, name, responseTemplate, updatedAt, business_id is shared by the insert
 * query, the creation query, bindToInsertStatement and SSEoiTemplate_Table, so a column added or
 * moved must change in all of them together. The business link is stored only as its id and is
 * turned back into an SSBusiness by a separate query when a row is read.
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

public final class SSEoiTemplate_Adapter extends ModelAdapter<SSEoiTemplate> {
  /**
   * Creates an instance of adapter with the specified {@link DatabaseHolder}
   * @param databaseHolder
   * @param databaseDefinition
   */
  public SSEoiTemplate_Adapter(DatabaseHolder databaseHolder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<SSEoiTemplate> getModelClass() {
    return SSEoiTemplate.class;
  }

  @Override
  public final String getTableName() {
    return "`SSEoiTemplate`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return SSEoiTemplate_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, SSEoiTemplate model) {
    values.put(SSEoiTemplate_Table.id.getCursorKey(), model.getId());
    values.put(SSEoiTemplate_Table.createAt.getCursorKey(), model.getCreateAt());
    // isDefault is stored as an INTEGER. A non-null Boolean goes through the Boolean type
    // converter registered with FlowManager, while null stays null, so the column holds SQL NULL
    // rather than a default value.
    Integer refisDefault = null;
    if (model.isDefault() != null) {
      refisDefault = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.isDefault());
    }
    values.put(SSEoiTemplate_Table.isDefault.getCursorKey(), refisDefault);
    values.put(SSEoiTemplate_Table.name.getCursorKey(), model.getName());
    values.put(SSEoiTemplate_Table.responseTemplate.getCursorKey(), model.getResponseTemplate());
    values.put(SSEoiTemplate_Table.updatedAt.getCursorKey(), model.getUpdatedAt());
    // Only the business's id is written, as the foreign key. With no business the key is still
    // put, explicitly as NULL, so the ContentValues always carries all seven columns.
    if (model.getBusiness() != null) {
      values.put(SSEoiTemplate_Table.business_id.getCursorKey(), model.getBusiness().getId());
    } else {
      values.putNull(SSEoiTemplate_Table.business_id.getCursorKey());
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, SSEoiTemplate model) {
    // Updates reuse the insert binding, so both write the same seven columns, including id.
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, SSEoiTemplate model,
                                 int start) {
    // Slots are offset by start so the same binding works when the statement's first placeholder
    // is not at 1. With start 0, id goes to slot 1 and business_id to slot 7, matching the column
    // order of getInsertStatementQuery.
    if (model.getId() != null) {
      statement.bindString(start + 1, model.getId());
    } else {
      statement.bindNull(start + 1);
    }
    if (model.getCreateAt() != null) {
      statement.bindString(start + 2, model.getCreateAt());
    } else {
      statement.bindNull(start + 2);
    }
    Integer refisDefault = null;
    if (model.isDefault() != null) {
      refisDefault = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.isDefault());
    }
    // A null isDefault binds NULL; otherwise the converted integer is bound as a long.
    if (refisDefault != null) {
      statement.bindLong(start + 3, refisDefault.intValue());
    } else {
      statement.bindNull(start + 3);
    }
    if (model.getName() != null) {
      statement.bindString(start + 4, model.getName());
    } else {
      statement.bindNull(start + 4);
    }
    if (model.getResponseTemplate() != null) {
      statement.bindString(start + 5, model.getResponseTemplate());
    } else {
      statement.bindNull(start + 5);
    }
    if (model.getUpdatedAt() != null) {
      statement.bindString(start + 6, model.getUpdatedAt());
    } else {
      statement.bindNull(start + 6);
    }
    // Both the business and its id must be non-null, otherwise the foreign key slot is bound to
    // NULL.
    if (model.getBusiness() != null && model.getBusiness().getId() != null) {
      statement.bindString(start + 7, model.getBusiness().getId());
    } else {
      statement.bindNull(start + 7);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, SSEoiTemplate model) {
    // Start 0 puts the values in placeholders 1 to 7.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `SSEoiTemplate`(`id`,`createAt`,`isDefault`,`name`,`responseTemplate`,`updatedAt`,`business_id`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Identical to getInsertStatementQuery, so both paths use the same slot numbers from
    // bindToInsertStatement.
    return "INSERT INTO `SSEoiTemplate`(`id`,`createAt`,`isDefault`,`name`,`responseTemplate`,`updatedAt`,`business_id`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // id is the primary key. business_id references the id column of the table named for
    // SSBusiness, looked up when this is called. With NO ACTION, deleting or changing a business
    // leaves this row's key as it is.
    return "CREATE TABLE IF NOT EXISTS `SSEoiTemplate`(`id` TEXT,`createAt` TEXT,`isDefault` INTEGER,`name` TEXT,`responseTemplate` TEXT,`updatedAt` TEXT,`business_id` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`business_id`) REFERENCES " + FlowManager.getTableName(SSBusiness.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, SSEoiTemplate model) {
    // Columns are looked up by name, so a cursor from a partial projection still works. A column
    // that is absent (index -1) or NULL sets the field to null.
    int index_id = cursor.getColumnIndex("id");
    if (index_id != -1 && !cursor.isNull(index_id)) {
      model.setId(cursor.getString(index_id));
    } else {
      model.setId(null);
    }

    int index_createAt = cursor.getColumnIndex("createAt");
    if (index_createAt != -1 && !cursor.isNull(index_createAt)) {
      model.setCreateAt(cursor.getString(index_createAt));
    } else {
      model.setCreateAt(null);
    }

    int index_isDefault = cursor.getColumnIndex("isDefault");
    if (index_isDefault != -1 && !cursor.isNull(index_isDefault)) {
      // The stored integer goes back through the same Boolean converter used when writing.
      model.setDefault((Boolean) FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(index_isDefault)));
    } else {
      model.setDefault(null);
    }

    int index_name = cursor.getColumnIndex("name");
    if (index_name != -1 && !cursor.isNull(index_name)) {
      model.setName(cursor.getString(index_name));
    } else {
      model.setName(null);
    }

    int index_responseTemplate = cursor.getColumnIndex("responseTemplate");
    if (index_responseTemplate != -1 && !cursor.isNull(index_responseTemplate)) {
      model.setResponseTemplate(cursor.getString(index_responseTemplate));
    } else {
      model.setResponseTemplate(null);
    }

    int index_updatedAt = cursor.getColumnIndex("updatedAt");
    if (index_updatedAt != -1 && !cursor.isNull(index_updatedAt)) {
      model.setUpdatedAt(cursor.getString(index_updatedAt));
    } else {
      model.setUpdatedAt(null);
    }

    // Unlike the other columns, a missing or NULL business_id leaves the model's current business
    // untouched. When the column is present, the business is fetched with its own query for each
    // row, and querySingle gives null if no SSBusiness has that id.
    int index_business_id = cursor.getColumnIndex("business_id");
    if (index_business_id != -1 && !cursor.isNull(index_business_id)) {
      model.setBusiness(new Select().from(SSBusiness.class).where()
      .and(SSBusiness_Table.id.eq(cursor.getString(index_business_id))).querySingle());
    }
  }

  @Override
  public final boolean exists(SSEoiTemplate model, DatabaseWrapper wrapper) {
    // Counts rows matching the primary key clause; a count above 0 means a row with this id is
    // already stored.
    return new Select(Method.count()).from(SSEoiTemplate.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final  ConditionGroup getPrimaryConditionClause(SSEoiTemplate model) {
    ConditionGroup clause = ConditionGroup.clause();
    // The id alone identifies a row, matching PRIMARY KEY(`id`) in the creation query.
    clause.and(SSEoiTemplate_Table.id.eq(model.getId()));
    return clause;
  }

  @Override
  public final SSEoiTemplate newInstance() {
    return new SSEoiTemplate();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    // Column lookup is shared with SSEoiTemplate_Table, which throws for names it does not know.
    return SSEoiTemplate_Table.getProperty(name);
  }
}
