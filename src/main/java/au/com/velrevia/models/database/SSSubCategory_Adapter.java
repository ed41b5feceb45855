/*
 * Converts SSSubCategory objects to and from rows of the SSSubCategory table for DBFlow's
 * ModelAdapter. Writes take one of two paths: bindToInsertValues fills ContentValues, and
 * bindToInsertStatement fills the ? placeholders of the insert query. Both cover the same five
 * columns in the same order. Reads go through loadFromCursor, which copies each text column and
 * turns jobFilter_id back into an SSJobFilter with a second query. Column properties come from
 * SSSubCategory_Table, and id alone is the primary key used by exists and
 * getPrimaryConditionClause.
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

public final class SSSubCategory_Adapter extends ModelAdapter<SSSubCategory> {
  public SSSubCategory_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<SSSubCategory> getModelClass() {
    return SSSubCategory.class;
  }

  @Override
  public final String getTableName() {
    return "`SSSubCategory`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return SSSubCategory_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, SSSubCategory model) {
    // Every column gets either its value or an explicit NULL, so the ContentValues always holds
    // all five keys even when the model's fields are unset.
    if (model.getId() != null) {
      values.put(SSSubCategory_Table.id.getCursorKey(), model.getId());
    } else {
      values.putNull(SSSubCategory_Table.id.getCursorKey());
    }

    if (model.getJobtitle() != null) {
      values.put(SSSubCategory_Table.jobtitle.getCursorKey(), model.getJobtitle());
    } else {
      values.putNull(SSSubCategory_Table.jobtitle.getCursorKey());
    }

    if (model.getName() != null) {
      values.put(SSSubCategory_Table.name.getCursorKey(), model.getName());
    } else {
      values.putNull(SSSubCategory_Table.name.getCursorKey());
    }

    if (model.getUpdatedAt() != null) {
      values.put(SSSubCategory_Table.updatedAt.getCursorKey(), model.getUpdatedAt());
    } else {
      values.putNull(SSSubCategory_Table.updatedAt.getCursorKey());
    }

    // Only the related SSJobFilter's id is stored. A model with no filter and a filter whose id is
    // null both end up as NULL in jobFilter_id.
    if (model.getJobFilter() != null) {
      if (model.getJobFilter().getId() != null) {
        values.put(SSSubCategory_Table.jobFilter_id.getCursorKey(), model.getJobFilter().getId());
      } else {
        values.putNull(SSSubCategory_Table.jobFilter_id.getCursorKey());
      }
    } else {
      values.putNull("`jobFilter_id`");
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, SSSubCategory model) {
    // Updates reuse the insert binding unchanged, so the id column is part of the written values
    // as well.
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, SSSubCategory model,
      int start) {
    // SQLite placeholders are numbered from 1, and start shifts all five of them; with start 0, id
    // binds to ?1 and jobFilter_id to ?5, matching the column order of the insert query.
    if (model.getId() != null) {
      statement.bindString(start + 1, model.getId());
    } else {
      statement.bindNull(start + 1 );
    }

    if (model.getJobtitle() != null) {
      statement.bindString(start + 2, model.getJobtitle());
    } else {
      statement.bindNull(start + 2 );
    }

    if (model.getName() != null) {
      statement.bindString(start + 3, model.getName());
    } else {
      statement.bindNull(start + 3 );
    }

    if (model.getUpdatedAt() != null) {
      statement.bindString(start + 4, model.getUpdatedAt());
    } else {
      statement.bindNull(start + 4 );
    }

    if (model.getJobFilter() != null) {
      if (model.getJobFilter().getId() != null) {
        statement.bindString(start + 5, model.getJobFilter().getId());
      } else {
        statement.bindNull(start + 5 );
      }
    } else {
      statement.bindNull(start + 5);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, SSSubCategory model) {
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    // The column order here fixes the bind positions start + 1 through start + 5 used above;
    // reordering one without the other puts values into the wrong columns.
    return "INSERT INTO `SSSubCategory`(`id`,`jobtitle`,`name`,`updatedAt`,`jobFilter_id`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `SSSubCategory`(`id`,`jobtitle`,`name`,`updatedAt`,`jobFilter_id`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // The foreign key names the SSJobFilter table as FlowManager resolves it when this query is
    // built, and NO ACTION means changes to a referenced filter row are not cascaded into this
    // table.
    return "CREATE TABLE IF NOT EXISTS `SSSubCategory`(`id` TEXT,`jobtitle` TEXT,`name` TEXT,`updatedAt` TEXT,`jobFilter_id` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`jobFilter_id`) REFERENCES "
            +FlowManager.getTableName(SSJobFilter.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, SSSubCategory model) {
    // Cursor.getColumnIndex returns -1 for a column the query did not select, so a partial
    // projection leaves the field null instead of throwing.
    int indexid = cursor.getColumnIndex("id");
    if (indexid != -1 && !cursor.isNull(indexid)) {
      model.setId(cursor.getString(indexid));
    } else {
      model.setId(null);
    }
    int indexjobtitle = cursor.getColumnIndex("jobtitle");
    if (indexjobtitle != -1 && !cursor.isNull(indexjobtitle)) {
      model.setJobtitle(cursor.getString(indexjobtitle));
    } else {
      model.setJobtitle(null);
    }
    int indexname = cursor.getColumnIndex("name");
    if (indexname != -1 && !cursor.isNull(indexname)) {
      model.setName(cursor.getString(indexname));
    } else {
      model.setName(null);
    }
    int indexupdatedAt = cursor.getColumnIndex("updatedAt");
    if (indexupdatedAt != -1 && !cursor.isNull(indexupdatedAt)) {
      model.setUpdatedAt(cursor.getString(indexupdatedAt));
    } else {
      model.setUpdatedAt(null);
    }
    int indexjobFilter_id = cursor.getColumnIndex("jobFilter_id");
    // The related filter is fetched with its own query per row, and querySingle yields null when
    // no SSJobFilter has that id. When the column is missing or NULL the setter is not called, so
    // the model keeps whatever filter it already had.
    if (indexjobFilter_id != -1 && !cursor.isNull(indexjobFilter_id)) {
      model.setJobFilter(new Select().from(SSJobFilter.class).where().and(SSJobFilter_Table.id.eq(cursor.getString(indexjobFilter_id))).querySingle());
    }
  }

  @Override
  public final boolean exists(SSSubCategory model, DatabaseWrapper wrapper) {
    // The model counts as stored when the primary-key clause matches at least one row: the count
    // is 1 for a stored id and 0 otherwise.
    return new Select(Method.count()).from(SSSubCategory.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(SSSubCategory model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(SSSubCategory_Table.id.eq(model.getId()));
    return clause;
  }

  @Override
  public final SSSubCategory newInstance() {
    return new SSSubCategory();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return SSSubCategory_Table.getProperty(name);
  }
}
