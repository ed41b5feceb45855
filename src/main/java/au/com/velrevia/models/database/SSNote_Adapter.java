/*
 * Maps SSNote objects to and from the `SSNote` SQLite table through DBFlow's ModelAdapter
 * contract. Writes copy seven fields either into ContentValues keyed by column or into positional
 * statement parameters, and reads fill a model from one cursor row. The column order in the INSERT
 * text, the bind indexes and SSNote_Table.getAllColumnProperties must stay in step, or values land
 * in the wrong columns. The eoi link is stored as the referenced SSQuote's id in `eoi_id` and
 * turned back into an object by a second query on load. Existence checks and row matching key only
 * on `id`.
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

public final class SSNote_Adapter extends ModelAdapter<SSNote> {
  /**
   * The holder argument is not used; only the database definition reaches the base adapter.
   */
  public SSNote_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<SSNote> getModelClass() {
    return SSNote.class;
  }

  @Override
  public final String getTableName() {
    return "`SSNote`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return SSNote_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, SSNote model) {
    // A null field is written with putNull rather than skipped, so the key is always present and
    // an update through these values clears the column instead of leaving its old value.
    if (model.getId() != null) {
      values.put(SSNote_Table.id.getCursorKey(), model.getId());
    } else {
      values.putNull(SSNote_Table.id.getCursorKey());
    }

    if (model.getContent() != null) {
      values.put(SSNote_Table.content.getCursorKey(), model.getContent());
    } else {
      values.putNull(SSNote_Table.content.getCursorKey());
    }

    if (model.getCreatedAt() != null) {
      values.put(SSNote_Table.createdAt.getCursorKey(), model.getCreatedAt());
    } else {
      values.putNull(SSNote_Table.createdAt.getCursorKey());
    }

    if (model.getInterval() != null) {
      values.put(SSNote_Table.interval.getCursorKey(), model.getInterval());
    } else {
      values.putNull(SSNote_Table.interval.getCursorKey());
    }

    if (model.getReminderDate() != null) {
      values.put(SSNote_Table.reminderDate.getCursorKey(), model.getReminderDate());
    } else {
      values.putNull(SSNote_Table.reminderDate.getCursorKey());
    }

    if (model.getUpdatedAt() != null) {
      values.put(SSNote_Table.updatedAt.getCursorKey(), model.getUpdatedAt());
    } else {
      values.putNull(SSNote_Table.updatedAt.getCursorKey());
    }

    // Only the linked quote's id is stored; a missing eoi and an eoi without an id both give NULL
    // in `eoi_id`.
    if (model.getEoi() != null) {
      if (model.getEoi().getId() != null) {
        values.put(SSNote_Table.eoi_id.getCursorKey(), model.getEoi().getId());
      } else {
        values.putNull(SSNote_Table.eoi_id.getCursorKey());
      }
    } else {
      values.putNull("`eoi_id`");
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, SSNote model) {
    // Update values are built exactly like insert values, so an update also rewrites `id` and
    // every other column.
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, SSNote model, int start) {
    // Parameters are 1-based and follow the INSERT column order: with start 0, id binds to the
    // first ? and eoi_id to the seventh; a caller with a larger start shifts all seven by the same
    // amount.
    if (model.getId() != null) {
      statement.bindString(start + 1, model.getId());
    } else {
      statement.bindNull(start + 1);
    }

    if (model.getContent() != null) {
      statement.bindString(start + 2, model.getContent());
    } else {
      statement.bindNull(start + 2);
    }

    if (model.getCreatedAt() != null) {
      statement.bindString(start + 3, model.getCreatedAt());
    } else {
      statement.bindNull(start + 3);
    }

    if (model.getInterval() != null) {
      statement.bindString(start + 4, model.getInterval());
    } else {
      statement.bindNull(start + 4);
    }

    if (model.getReminderDate() != null) {
      statement.bindString(start + 5, model.getReminderDate());
    } else {
      statement.bindNull(start + 5);
    }

    if (model.getUpdatedAt() != null) {
      statement.bindString(start + 6, model.getUpdatedAt());
    } else {
      statement.bindNull(start + 6);
    }

    // Same rule as the ContentValues path: no eoi, or an eoi with no id, binds NULL.
    if (model.getEoi() != null) {
      if (model.getEoi().getId() != null) {
        statement.bindString(start + 7, model.getEoi().getId());
      } else {
        statement.bindNull(start + 7);
      }
    } else {
      statement.bindNull(start + 7);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, SSNote model) {
    // A plain statement has no leading parameters, so binding starts at offset 0.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `SSNote`(`id`,`content`,`createdAt`,`interval`,`reminderDate`,`updatedAt`,`eoi_id`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Identical to the insert query so both statement paths accept the same seven bindings.
    return "INSERT INTO `SSNote`(`id`,`content`,`createdAt`,`interval`,`reminderDate`,`updatedAt`,`eoi_id`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // Every column is TEXT and `id` is the primary key; the referenced table name is looked up
    // from SSQuote at call time, and NO ACTION means deleting or re-keying a quote leaves notes
    // still holding its old id.
    return "CREATE TABLE IF NOT EXISTS `SSNote`(`id` TEXT,`content` TEXT,`createdAt` TEXT,`interval` TEXT,`reminderDate` TEXT,`updatedAt` TEXT,`eoi_id` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`eoi_id`) REFERENCES "
        + FlowManager.getTableName(SSQuote.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, SSNote model) {
    // getColumnIndex gives -1 when the cursor lacks the column, for example a partial projection;
    // that case and a NULL value both set the field to null.
    int indexid = cursor.getColumnIndex("id");
    if (indexid != -1 && !cursor.isNull(indexid)) {
      model.setId(cursor.getString(indexid));
    } else {
      model.setId(null);
    }

    int indexcontent = cursor.getColumnIndex("content");
    if (indexcontent != -1 && !cursor.isNull(indexcontent)) {
      model.setContent(cursor.getString(indexcontent));
    } else {
      model.setContent(null);
    }

    int indexcreatedAt = cursor.getColumnIndex("createdAt");
    if (indexcreatedAt != -1 && !cursor.isNull(indexcreatedAt)) {
      model.setCreatedAt(cursor.getString(indexcreatedAt));
    } else {
      model.setCreatedAt(null);
    }

    int indexinterval = cursor.getColumnIndex("interval");
    if (indexinterval != -1 && !cursor.isNull(indexinterval)) {
      model.setInterval(cursor.getString(indexinterval));
    } else {
      model.setInterval(null);
    }

    int indexreminderDate = cursor.getColumnIndex("reminderDate");
    if (indexreminderDate != -1 && !cursor.isNull(indexreminderDate)) {
      model.setReminderDate(cursor.getString(indexreminderDate));
    } else {
      model.setReminderDate(null);
    }

    int indexupdatedAt = cursor.getColumnIndex("updatedAt");
    if (indexupdatedAt != -1 && !cursor.isNull(indexupdatedAt)) {
      model.setUpdatedAt(cursor.getString(indexupdatedAt));
    } else {
      model.setUpdatedAt(null);
    }

    // Unlike the other fields, eoi is left untouched when the column is missing or NULL, so a
    // reused model keeps its previous eoi.
    int indexeoi_id = cursor.getColumnIndex("eoi_id");
    if (indexeoi_id != -1 && !cursor.isNull(indexeoi_id)) {
        // Runs one extra SSQuote query per loaded row; querySingle yields null when no quote has
        // that id, which sets eoi to null.
        model.setEoi(new Select().from(SSQuote.class).where().and(SSQuote_Table.id.eq(cursor.getString(indexeoi_id))).querySingle());
    }
  }

  @Override
  public final boolean exists(SSNote model, DatabaseWrapper wrapper) {
    // Counts rows matching the primary-key clause; any count above zero means the note is already
    // stored.
    return new Select(Method.count()).from(SSNote.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(SSNote model) {
    ConditionGroup clause = ConditionGroup.clause();
    // The primary key is `id` alone, so two notes with the same id are treated as one row.
    clause.and(SSNote_Table.id.eq(model.getId()));
    return clause;
  }

  @Override
  public final SSNote newInstance() {
    // Gives an empty model that loadFromCursor then fills.
    return new SSNote();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    // Delegates to the table lookup, which throws for names that are not SSNote columns.
    return SSNote_Table.getProperty(name);
  }
}
