/*
 * Maps SSJobFilter objects to and from the SSJobFilter SQLite table for DBFlow. Writes go two
 * ways: bindToInsertValues fills ContentValues by column name, and bindToInsertStatement binds the
 * nine insert placeholders by position; the other bind methods delegate to these two. Reads go
 * through loadFromCursor, which copies columns by name and then runs one extra query each to fetch
 * the linked sub-category and suburb rows. The column order in the insert query, the bind
 * positions and the Table class's property list must stay aligned.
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

public final class SSJobFilter_Adapter extends ModelAdapter<SSJobFilter> {

  public SSJobFilter_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<SSJobFilter> getModelClass() {
    return SSJobFilter.class;
  }

  @Override
  public final String getTableName() {
    // Returned quoted with backticks, the same form the query strings in this class use.
    return "`SSJobFilter`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return SSJobFilter_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, SSJobFilter model) {
    // Because the scalar getters turn null into "" or 0, these checks pass, and a missing value is
    // written as "" or 0 rather than NULL.
    if (model.getId() != null) {
      values.put(SSJobFilter_Table.id.getCursorKey(), model.getId());
    } else {
      values.putNull(SSJobFilter_Table.id.getCursorKey());
    }
    if (model.getBand() != null) {
      values.put(SSJobFilter_Table.band.getCursorKey(), model.getBand());
    } else {
      values.putNull(SSJobFilter_Table.band.getCursorKey());
    }
    if (model.getBandExpiresAt() != null) {
      values.put(SSJobFilter_Table.bandExpiresAt.getCursorKey(), model.getBandExpiresAt());
    } else {
      values.putNull(SSJobFilter_Table.bandExpiresAt.getCursorKey());
    }
    if (model.getCoverageType() != null) {
      values.put(SSJobFilter_Table.coverageType.getCursorKey(), model.getCoverageType());
    } else {
      values.putNull(SSJobFilter_Table.coverageType.getCursorKey());
    }
    if (model.getCreatedAt() != null) {
      values.put(SSJobFilter_Table.createdAt.getCursorKey(), model.getCreatedAt());
    } else {
      values.putNull(SSJobFilter_Table.createdAt.getCursorKey());
    }
    if (model.getRadius() != null) {
      values.put(SSJobFilter_Table.radius.getCursorKey(), model.getRadius());
    } else {
      values.putNull(SSJobFilter_Table.radius.getCursorKey());
    }
    if (model.getUpdatedAt() != null) {
      values.put(SSJobFilter_Table.updatedAt.getCursorKey(), model.getUpdatedAt());
    } else {
      values.putNull(SSJobFilter_Table.updatedAt.getCursorKey());
    }
    // Only the linked sub-category's id is stored; when there is no sub-category, subCategory_id
    // is written as NULL.
    if (model.getSubCategory() != null) {
      if (model.getSubCategory().getId() != null) {
        values.put(SSJobFilter_Table.subCategory_id.getCursorKey(), model.getSubCategory().getId());
      } else {
        values.putNull(SSJobFilter_Table.subCategory_id.getCursorKey());
      }
    } else {
      values.putNull("`subCategory_id`");
    }
    if (model.getSuburb() != null) {
      if (model.getSuburb().getId() != null) {
        values.put(SSJobFilter_Table.suburb_id.getCursorKey(), model.getSuburb().getId());
      } else {
        values.putNull(SSJobFilter_Table.suburb_id.getCursorKey());
      }
    } else {
      values.putNull("`suburb_id`");
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, SSJobFilter model) {
    // Updates reuse the insert mapping, so every column, including id, is written.
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, SSJobFilter model, int start) {
    // Positions are 1-based and offset by start: 1 + start is id and 9 + start is suburb_id,
    // matching the column order in getInsertStatementQuery. Reordering one without the other binds
    // values to the wrong columns.
    if (model.getId() != null) {
      statement.bindString(1 + start, model.getId());
    } else {
      statement.bindNull(1 + start);
    }
    if (model.getBand() != null) {
      // bindLong widens the Integer; band and radius are INTEGER columns in the creation query.
      statement.bindLong(2 + start, model.getBand());
    } else {
      statement.bindNull(2 + start);
    }
    if (model.getBandExpiresAt() != null) {
      statement.bindString(3 + start, model.getBandExpiresAt());
    } else {
      statement.bindNull(3 + start);
    }
    if (model.getCoverageType() != null) {
      statement.bindString(4 + start, model.getCoverageType());
    } else {
      statement.bindNull(4 + start);
    }
    if (model.getCreatedAt() != null) {
      statement.bindString(5 + start, model.getCreatedAt());
    } else {
      statement.bindNull(5 + start);
    }
    if (model.getRadius() != null) {
      statement.bindLong(6 + start, model.getRadius());
    } else {
      statement.bindNull(6 + start);
    }
    if (model.getUpdatedAt() != null) {
      statement.bindString(7 + start, model.getUpdatedAt());
    } else {
      statement.bindNull(7 + start);
    }
    if (model.getSubCategory() != null) {
      if (model.getSubCategory().getId() != null) {
        statement.bindString(8 + start, model.getSubCategory().getId());
      } else {
        statement.bindNull(8 + start);
      }
    } else {
      statement.bindNull(8 + start);
    }
    if (model.getSuburb() != null) {
      if (model.getSuburb().getId() != null) {
        statement.bindString(9 + start, model.getSuburb().getId());
      } else {
        statement.bindNull(9 + start);
      }
    } else {
      statement.bindNull(9 + start);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, SSJobFilter model) {
    // With start 0, the first placeholder bound is index 1.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `SSJobFilter`(`id`,`band`,`bandExpiresAt`,`coverageType`,`createdAt`,`radius`,`updatedAt`,`subCategory_id`,`suburb_id`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // The same text as the insert query, so the positional binding in bindToInsertStatement fits
    // both.
    return "INSERT INTO `SSJobFilter`(`id`,`band`,`bandExpiresAt`,`coverageType`,`createdAt`,`radius`,`updatedAt`,`subCategory_id`,`suburb_id`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // id is the primary key. The foreign-key targets are looked up through FlowManager when this
    // string is built, so they follow the table names registered for SSSubCategory and SSSuburb.
    // NO ACTION on update and delete means changes to a referenced row are not cascaded to
    // filters.
    return "CREATE TABLE IF NOT EXISTS `SSJobFilter`(`id` TEXT,`band` INTEGER,`bandExpiresAt` TEXT,`coverageType` TEXT,`createdAt` TEXT,`radius` INTEGER,`updatedAt` TEXT,`subCategory_id` TEXT,`suburb_id` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`subCategory_id`) REFERENCES " + FlowManager.getTableName(SSSubCategory.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`suburb_id`) REFERENCES " + FlowManager.getTableName(SSSuburb.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, SSJobFilter model) {
    // Columns are found by name, so the cursor may hold only some of them. A column missing from
    // the cursor (index -1) or holding NULL sets the field to null, which the getters later turn
    // into "" or 0.
    int index_id = cursor.getColumnIndex("id");
    if (index_id != -1 && !cursor.isNull(index_id)) {
      model.setId(cursor.getString(index_id));
    } else {
      model.setId(null);
    }
    int index_band = cursor.getColumnIndex("band");
    if (index_band != -1 && !cursor.isNull(index_band)) {
      model.setBand(cursor.getInt(index_band));
    } else {
      model.setBand(null);
    }
    int index_bandExpiresAt = cursor.getColumnIndex("bandExpiresAt");
    if (index_bandExpiresAt != -1 && !cursor.isNull(index_bandExpiresAt)) {
      model.setBandExpiresAt(cursor.getString(index_bandExpiresAt));
    } else {
      model.setBandExpiresAt(null);
    }
    int index_coverageType = cursor.getColumnIndex("coverageType");
    if (index_coverageType != -1 && !cursor.isNull(index_coverageType)) {
      model.setCoverageType(cursor.getString(index_coverageType));
    } else {
      model.setCoverageType(null);
    }
    int index_createdAt = cursor.getColumnIndex("createdAt");
    if (index_createdAt != -1 && !cursor.isNull(index_createdAt)) {
      model.setCreatedAt(cursor.getString(index_createdAt));
    } else {
      model.setCreatedAt(null);
    }
    int index_radius = cursor.getColumnIndex("radius");
    if (index_radius != -1 && !cursor.isNull(index_radius)) {
      model.setRadius(cursor.getInt(index_radius));
    } else {
      model.setRadius(null);
    }
    int index_updatedAt = cursor.getColumnIndex("updatedAt");
    if (index_updatedAt != -1 && !cursor.isNull(index_updatedAt)) {
      model.setUpdatedAt(cursor.getString(index_updatedAt));
    } else {
      model.setUpdatedAt(null);
    }
    int index_subCategory_id = cursor.getColumnIndex("subCategory_id");
    // Each non-null reference runs its own select on the SSSubCategory table, and querySingle
    // gives the matching row or null. When the column is absent or NULL, the setter is not called,
    // and the model keeps whatever sub-category it already held.
    if (index_subCategory_id != -1 && !cursor.isNull(index_subCategory_id)) {
      model.setSubCategory(new Select().from(SSSubCategory.class).where()
      .and(SSSubCategory_Table.id.eq(cursor.getString(index_subCategory_id))).querySingle());
    }
    int index_suburb_id = cursor.getColumnIndex("suburb_id");
    // Same pattern for the suburb: one extra lookup for each row whose suburb_id is non-null.
    if (index_suburb_id != -1 && !cursor.isNull(index_suburb_id)) {
      model.setSuburb(new Select().from(SSSuburb.class).where()
      .and(SSSuburb_Table.id.eq(cursor.getString(index_suburb_id))).querySingle());
    }
  }

  @Override
  public final boolean exists(SSJobFilter model, DatabaseWrapper wrapper) {
    // Counts the rows matching the primary-key clause; any count above zero means the row exists.
    return new Select(Method.count()).from(SSJobFilter.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(SSJobFilter model) {
    ConditionGroup clause = ConditionGroup.clause();
    // getId never yields null, so a filter with no id is matched against a row whose id is "".
    clause.and(SSJobFilter_Table.id.eq(model.getId()));
    return clause;
  }

  @Override
  public final SSJobFilter newInstance() {
    return new SSJobFilter();
  }

  @Override
  public final BaseProperty getProperty(String columnName) {
    // Delegates to the Table class, which throws IllegalArgumentException for names it does not
    // know.
    return SSJobFilter_Table.getProperty(columnName);
  }
}
