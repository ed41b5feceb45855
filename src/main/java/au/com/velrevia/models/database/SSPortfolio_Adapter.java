/*
 * Maps SSPortfolio objects to and from the `SSPortfolio` SQLite table through DBFlow's
 * ModelAdapter contract. Writes copy ten fields into ContentValues or into positional statement
 * parameters, and reads fill a model from one cursor row. The Boolean isDefault field passes
 * through the registered Boolean type converter in both directions, since the column holds an
 * INTEGER; every other field is stored as text. Column order in the INSERT text, the bind indexes
 * and SSPortfolio_Table.getAllColumnProperties must stay aligned. Rows are identified by `id`
 * alone and the table has no foreign keys.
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

public final class SSPortfolio_Adapter extends ModelAdapter<SSPortfolio> {
  /**
   * The holder argument is not used; only the database definition reaches the base adapter.
   */
  public SSPortfolio_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<SSPortfolio> getModelClass() {
    return SSPortfolio.class;
  }

  @Override
  public final String getTableName() {
    return "`SSPortfolio`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return SSPortfolio_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, SSPortfolio model) {
    // A null Boolean skips conversion and stays null, giving NULL; otherwise the converter's
    // result is cast to Integer, which throws ClassCastException if the registered Boolean
    // converter yields another type.
    Integer refisDefault = null;
    if (model.isDefault() != null) {
      refisDefault = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.isDefault());
    }
    if (refisDefault != null) {
      values.put(SSPortfolio_Table.isDefault.getCursorKey(), refisDefault);
    } else {
      values.putNull(SSPortfolio_Table.isDefault.getCursorKey());
    }

    // Null fields are written with putNull so an update clears the column rather than keeping its
    // old value.
    if (model.getId() != null) {
      values.put(SSPortfolio_Table.id.getCursorKey(), model.getId());
    } else {
      values.putNull(SSPortfolio_Table.id.getCursorKey());
    }

    if (model.getContentType() != null) {
      values.put(SSPortfolio_Table.contentType.getCursorKey(), model.getContentType());
    } else {
      values.putNull(SSPortfolio_Table.contentType.getCursorKey());
    }

    if (model.getCreatedAt() != null) {
      values.put(SSPortfolio_Table.createdAt.getCursorKey(), model.getCreatedAt());
    } else {
      values.putNull(SSPortfolio_Table.createdAt.getCursorKey());
    }

    if (model.getName() != null) {
      values.put(SSPortfolio_Table.name.getCursorKey(), model.getName());
    } else {
      values.putNull(SSPortfolio_Table.name.getCursorKey());
    }

    // Size is kept as a string and written to a TEXT column, so the database does not sort or
    // compare it as a number.
    if (model.getSize() != null) {
      values.put(SSPortfolio_Table.size.getCursorKey(), model.getSize());
    } else {
      values.putNull(SSPortfolio_Table.size.getCursorKey());
    }

    if (model.getUpdatedAt() != null) {
      values.put(SSPortfolio_Table.updatedAt.getCursorKey(), model.getUpdatedAt());
    } else {
      values.putNull(SSPortfolio_Table.updatedAt.getCursorKey());
    }

    if (model.getUrl() != null) {
      values.put(SSPortfolio_Table.url.getCursorKey(), model.getUrl());
    } else {
      values.putNull(SSPortfolio_Table.url.getCursorKey());
    }

    if (model.getThumbUrl() != null) {
      values.put(SSPortfolio_Table.thumbUrl.getCursorKey(), model.getThumbUrl());
    } else {
      values.putNull(SSPortfolio_Table.thumbUrl.getCursorKey());
    }

    if (model.getMediumUrl() != null) {
      values.put(SSPortfolio_Table.mediumUrl.getCursorKey(), model.getMediumUrl());
    } else {
      values.putNull(SSPortfolio_Table.mediumUrl.getCursorKey());
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, SSPortfolio model) {
    // Update values are identical to insert values, including `id`.
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, SSPortfolio model, int start) {
    // Same conversion as the ContentValues path; bindLong takes the Integer widened to long.
    Integer refisDefault = null;
    if (model.isDefault() != null) {
      refisDefault = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.isDefault());
    }
    if (refisDefault != null) {
      // isDefault is the first column, so with start 0 it binds to parameter 1, id to 2 and
      // mediumUrl to 10.
      statement.bindLong(start + 1, refisDefault);
    } else {
      statement.bindNull(start + 1);
    }

    if (model.getId() != null) {
      statement.bindString(start + 2, model.getId());
    } else {
      statement.bindNull(start + 2);
    }

    if (model.getContentType() != null) {
      statement.bindString(start + 3, model.getContentType());
    } else {
      statement.bindNull(start + 3);
    }

    if (model.getCreatedAt() != null) {
      statement.bindString(start + 4, model.getCreatedAt());
    } else {
      statement.bindNull(start + 4);
    }

    if (model.getName() != null) {
      statement.bindString(start + 5, model.getName());
    } else {
      statement.bindNull(start + 5);
    }

    if (model.getSize() != null) {
      statement.bindString(start + 6, model.getSize());
    } else {
      statement.bindNull(start + 6);
    }

    if (model.getUpdatedAt() != null) {
      statement.bindString(start + 7, model.getUpdatedAt());
    } else {
      statement.bindNull(start + 7);
    }

    if (model.getUrl() != null) {
      statement.bindString(start + 8, model.getUrl());
    } else {
      statement.bindNull(start + 8);
    }

    if (model.getThumbUrl() != null) {
      statement.bindString(start + 9, model.getThumbUrl());
    } else {
      statement.bindNull(start + 9);
    }

    if (model.getMediumUrl() != null) {
      statement.bindString(start + 10, model.getMediumUrl());
    } else {
      statement.bindNull(start + 10);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, SSPortfolio model) {
    // A plain statement has no leading parameters, so binding starts at offset 0.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    // isDefault comes first here, which is why the bind methods shift id to the second parameter.
    return "INSERT INTO `SSPortfolio`(`isDefault`,`id`,`contentType`,`createdAt`,`name`,`size`,`updatedAt`,`url`,`thumbUrl`,`mediumUrl`) VALUES (?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Identical to the insert query so both statement paths accept the same ten bindings.
    return "INSERT INTO `SSPortfolio`(`isDefault`,`id`,`contentType`,`createdAt`,`name`,`size`,`updatedAt`,`url`,`thumbUrl`,`mediumUrl`) VALUES (?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // Only isDefault is INTEGER; `id` is the primary key and no foreign key is declared.
    return "CREATE TABLE IF NOT EXISTS `SSPortfolio`(`isDefault` INTEGER,`id` TEXT,`contentType` TEXT,`createdAt` TEXT,`name` TEXT,`size` TEXT,`updatedAt` TEXT,`url` TEXT,`thumbUrl` TEXT,`mediumUrl` TEXT, PRIMARY KEY(`id`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, SSPortfolio model) {
    // A missing column (index -1) and a NULL value both give a null isDefault, so the field has
    // three states: true, false or unknown.
    int indexisDefault = cursor.getColumnIndex("isDefault");
    if (indexisDefault != -1 && !cursor.isNull(indexisDefault)) {
      // Reads the stored integer and converts it back through the same Boolean converter used on
      // write.
      model.setDefault((Boolean) FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(indexisDefault)));
    } else {
      model.setDefault(null);
    }

    // Each text field below follows the same rule: value when present and non-NULL, otherwise
    // null.
    int indexid = cursor.getColumnIndex("id");
    if (indexid != -1 && !cursor.isNull(indexid)) {
      model.setId(cursor.getString(indexid));
    } else {
      model.setId(null);
    }

    int indexcontentType = cursor.getColumnIndex("contentType");
    if (indexcontentType != -1 && !cursor.isNull(indexcontentType)) {
      model.setContentType(cursor.getString(indexcontentType));
    } else {
      model.setContentType(null);
    }

    int indexcreatedAt = cursor.getColumnIndex("createdAt");
    if (indexcreatedAt != -1 && !cursor.isNull(indexcreatedAt)) {
      model.setCreatedAt(cursor.getString(indexcreatedAt));
    } else {
      model.setCreatedAt(null);
    }

    int indexname = cursor.getColumnIndex("name");
    if (indexname != -1 && !cursor.isNull(indexname)) {
      model.setName(cursor.getString(indexname));
    } else {
      model.setName(null);
    }

    // Read back as a string, matching how it was written.
    int indexsize = cursor.getColumnIndex("size");
    if (indexsize != -1 && !cursor.isNull(indexsize)) {
      model.setSize(cursor.getString(indexsize));
    } else {
      model.setSize(null);
    }

    int indexupdatedAt = cursor.getColumnIndex("updatedAt");
    if (indexupdatedAt != -1 && !cursor.isNull(indexupdatedAt)) {
      model.setUpdatedAt(cursor.getString(indexupdatedAt));
    } else {
      model.setUpdatedAt(null);
    }

    int indexurl = cursor.getColumnIndex("url");
    if (indexurl != -1 && !cursor.isNull(indexurl)) {
      model.setUrl(cursor.getString(indexurl));
    } else {
      model.setUrl(null);
    }

    int indexthumbUrl = cursor.getColumnIndex("thumbUrl");
    if (indexthumbUrl != -1 && !cursor.isNull(indexthumbUrl)) {
      model.setThumbUrl(cursor.getString(indexthumbUrl));
    } else {
      model.setThumbUrl(null);
    }

    int indexmediumUrl = cursor.getColumnIndex("mediumUrl");
    if (indexmediumUrl != -1 && !cursor.isNull(indexmediumUrl)) {
      model.setMediumUrl(cursor.getString(indexmediumUrl));
    } else {
      model.setMediumUrl(null);
    }
  }

  @Override
  public final boolean exists(SSPortfolio model, DatabaseWrapper wrapper) {
    // Counts rows matching the primary-key clause; any count above zero means the portfolio is
    // already stored.
    return new Select(Method.count()).from(SSPortfolio.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(SSPortfolio model) {
    ConditionGroup clause = ConditionGroup.clause();
    // `id` alone forms the key, so portfolios sharing an id are treated as one row.
    clause.and(SSPortfolio_Table.id.eq(model.getId()));
    return clause;
  }

  @Override
  public final SSPortfolio newInstance() {
    // Gives an empty model that loadFromCursor then fills.
    return new SSPortfolio();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    // Delegates to the table lookup, which throws for names outside SSPortfolio's ten columns.
    return SSPortfolio_Table.getProperty(name);
  }
}
