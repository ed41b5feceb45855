/*
 * Maps SSAttachment objects to and from the SQLite table `SSAttachment` for the DBFlow
 * ModelAdapter base class. All nine columns are strings and are handled in one fixed order.
 * bindToInsertValues fills ContentValues, bindToInsertStatement binds the nine `?` placeholders of
 * the insert query, and loadFromCursor reads a row back by column name. Row identity rests on the
 * id column alone: getPrimaryConditionClause builds the id equality that exists counts against,
 * and the creation query declares id as the primary key. Column properties and name lookups are
 * delegated to SSAttachment_Table, so the two classes must list the same columns.
 */
package au.com.velrevia.models.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class SSAttachment_Adapter extends ModelAdapter<SSAttachment> {
    /**
     * Constructor that takes in a DatabaseHolder and DatabaseDefinition.
     */
    public SSAttachment_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        // The holder argument is not used; only the database definition is passed to the base
        // class.
        super(databaseDefinition);
    }


    /**
     * @return The class that this Adapter adapts
     */
    @Override
    public final Class<SSAttachment> getModelClass() {
        return SSAttachment.class;
    }

    /**
     * @return The quoted name of the table.
     */
    @Override
    public final String getTableName() {
        // Backtick-quoted so it matches the identifiers in the SQL strings below and the quoted
        // keys that SSAttachment_Table.getProperty switches on.
        return "`SSAttachment`";
    }

    /**
     * @return All columns for SELECT statements
     */
    @Override
    public final IProperty[] getAllColumnProperties() {
        // The returned order, id first and mediumUrl last, is the same column order the insert
        // query and bindToInsertStatement use.
        return SSAttachment_Table.getAllColumnProperties();
    }

    /**
     * Every column is written whether or not it has a value: a null getter result becomes an
     * explicit NULL through putNull rather than a missing key, so an update built from these
     * values clears the column instead of leaving the old value in place.
     */
    @Override
    public final void bindToInsertValues(ContentValues values, SSAttachment model) {
        if (model.getId() != null) {
            values.put(SSAttachment_Table.id.getCursorKey(), model.getId());
        } else {
            values.putNull(SSAttachment_Table.id.getCursorKey());
        }

        if (model.getContentType() != null) {
            values.put(SSAttachment_Table.contentType.getCursorKey(), model.getContentType());
        } else {
            values.putNull(SSAttachment_Table.contentType.getCursorKey());
        }

        if (model.getCreatedAt() != null) {
            values.put(SSAttachment_Table.createdAt.getCursorKey(), model.getCreatedAt());
        } else {
            values.putNull(SSAttachment_Table.createdAt.getCursorKey());
        }

        if (model.getName() != null) {
            values.put(SSAttachment_Table.name.getCursorKey(), model.getName());
        } else {
            values.putNull(SSAttachment_Table.name.getCursorKey());
        }

        // Size is handled as text like every other column, matching its TEXT type in the creation
        // query.
        if (model.getSize() != null) {
            values.put(SSAttachment_Table.size.getCursorKey(), model.getSize());
        } else {
            values.putNull(SSAttachment_Table.size.getCursorKey());
        }

        if (model.getUpdatedAt() != null) {
            values.put(SSAttachment_Table.updatedAt.getCursorKey(), model.getUpdatedAt());
        } else {
            values.putNull(SSAttachment_Table.updatedAt.getCursorKey());
        }

        if (model.getUrl() != null) {
            values.put(SSAttachment_Table.url.getCursorKey(), model.getUrl());
        } else {
            values.putNull(SSAttachment_Table.url.getCursorKey());
        }

        if (model.getThumbUrl() != null) {
            values.put(SSAttachment_Table.thumbUrl.getCursorKey(), model.getThumbUrl());
        } else {
            values.putNull(SSAttachment_Table.thumbUrl.getCursorKey());
        }

        if (model.getMediumUrl() != null) {
            values.put(SSAttachment_Table.mediumUrl.getCursorKey(), model.getMediumUrl());
        } else {
            values.putNull(SSAttachment_Table.mediumUrl.getCursorKey());
        }
    }

    /**
     * Updates reuse the insert mapping, so all nine columns, id included, are written on update as
     * well.
     */
    @Override
    public final void bindToContentValues(ContentValues values, SSAttachment model) {
        bindToInsertValues(values, model);
    }

    /**
     * Parameter indexes in a SQLite statement are 1-based, so each column sits at start plus its
     * position. With start 0, id binds to 1 and mediumUrl to 9; a larger start shifts the whole
     * block past earlier parameters in the same statement.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, SSAttachment model, int start) {
        // These positions must follow the column list in getInsertStatementQuery; reordering one
        // without the other puts values into the wrong columns.
        if (model.getId() != null) {
            statement.bindString(start + 1, model.getId());
        } else {
            statement.bindNull(start + 1);
        }

        if (model.getContentType() != null) {
            statement.bindString(start + 2, model.getContentType());
        } else {
            statement.bindNull(start + 2);
        }

        if (model.getCreatedAt() != null) {
            statement.bindString(start + 3, model.getCreatedAt());
        } else {
            statement.bindNull(start + 3);
        }

        if (model.getName() != null) {
            statement.bindString(start + 4, model.getName());
        } else {
            statement.bindNull(start + 4);
        }

        if (model.getSize() != null) {
            statement.bindString(start + 5, model.getSize());
        } else {
            statement.bindNull(start + 5);
        }

        if (model.getUpdatedAt() != null) {
            statement.bindString(start + 6, model.getUpdatedAt());
        } else {
            statement.bindNull(start + 6);
        }

        if (model.getUrl() != null) {
            statement.bindString(start + 7, model.getUrl());
        } else {
            statement.bindNull(start + 7);
        }

        if (model.getThumbUrl() != null) {
            statement.bindString(start + 8, model.getThumbUrl());
        } else {
            statement.bindNull(start + 8);
        }

        if (model.getMediumUrl() != null) {
            statement.bindString(start + 9, model.getMediumUrl());
        } else {
            statement.bindNull(start + 9);
        }
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, SSAttachment model) {
        // Offset 0 means the nine values fill parameters 1 through 9 of the insert query.
        bindToInsertStatement(statement, model, 0);
    }

    @Override
    public final String getInsertStatementQuery() {
        // Nine columns and nine placeholders; the column order here is what
        // bindToInsertStatement's offsets rely on.
        return "INSERT INTO `SSAttachment`(`id`,`contentType`,`createdAt`,`name`,`size`,`updatedAt`,`url`,`thumbUrl`,`mediumUrl`) VALUES (?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Same text as the insert query, so a compiled statement is bound by the same index
        // scheme.
        return "INSERT INTO `SSAttachment`(`id`,`contentType`,`createdAt`,`name`,`size`,`updatedAt`,`url`,`thumbUrl`,`mediumUrl`) VALUES (?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS lets this run against a database that already has the table without
        // failing; every column is declared TEXT.
        return "CREATE TABLE IF NOT EXISTS `SSAttachment`(`id` TEXT,`contentType` TEXT,`createdAt` TEXT,`name` TEXT,`size` TEXT,`updatedAt` TEXT,`url` TEXT,`thumbUrl` TEXT,`mediumUrl` TEXT, PRIMARY KEY(`id`));";
    }

    /**
     * Columns are found by name, not position, so the cursor may come from a query with columns in
     * any order or with some left out. A column that is missing (index -1) or holds NULL sets the
     * field to null, so a reused model never keeps a stale value from a previous row.
     */
    @Override
    public final void loadFromCursor(Cursor cursor, SSAttachment model) {
        int indexid=cursor.getColumnIndex("id");
        if(indexid != -1 && !cursor.isNull(indexid)) {
            model.setId(cursor.getString(indexid));
        }
        else {
            model.setId(null);
        }

        int indexcontentType=cursor.getColumnIndex("contentType");
        if(indexcontentType != -1 && !cursor.isNull(indexcontentType)) {
            model.setContentType(cursor.getString(indexcontentType));
        }
        else {
            model.setContentType(null);
        }

        int indexcreatedAt=cursor.getColumnIndex("createdAt");
        if(indexcreatedAt != -1 && !cursor.isNull(indexcreatedAt)) {
            model.setCreatedAt(cursor.getString(indexcreatedAt));
        }
        else {
            model.setCreatedAt(null);
        }

        int indexname=cursor.getColumnIndex("name");
        if(indexname != -1 && !cursor.isNull(indexname)) {
            model.setName(cursor.getString(indexname));
        }
        else {
            model.setName(null);
        }

        int indexsize=cursor.getColumnIndex("size");
        if(indexsize != -1 && !cursor.isNull(indexsize)) {
            model.setSize(cursor.getString(indexsize));
        }
        else {
            model.setSize(null);
        }

        int indexupdatedAt=cursor.getColumnIndex("updatedAt");
        if(indexupdatedAt != -1 && !cursor.isNull(indexupdatedAt)) {
            model.setUpdatedAt(cursor.getString(indexupdatedAt));
        }
        else {
            model.setUpdatedAt(null);
        }

        int indexurl=cursor.getColumnIndex("url");
        if(indexurl != -1 && !cursor.isNull(indexurl)) {
            model.setUrl(cursor.getString(indexurl));
        }
        else {
            model.setUrl(null);
        }

        int indexthumbUrl=cursor.getColumnIndex("thumbUrl");
        if(indexthumbUrl != -1 && !cursor.isNull(indexthumbUrl)) {
            model.setThumbUrl(cursor.getString(indexthumbUrl));
        }
        else {
            model.setThumbUrl(null);
        }

        int indexmediumUrl=cursor.getColumnIndex("mediumUrl");
        if(indexmediumUrl != -1 && !cursor.isNull(indexmediumUrl)) {
            model.setMediumUrl(cursor.getString(indexmediumUrl));
        }
        else {
            model.setMediumUrl(null);
        }
    }

    @Override
    public final boolean exists(SSAttachment model, DatabaseWrapper wrapper) {
        // Counts rows whose id equals the model's id and reports true for a count of one or more.
        return new Select(Method.count()).from(SSAttachment.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(SSAttachment model) {
        ConditionGroup clause = ConditionGroup.clause();
        // Only id takes part, so two models with the same id refer to the same row for exists and
        // for any lookup that uses this clause.
        clause.and(SSAttachment_Table.id.eq(model.getId()));
        return clause;
    }


    /**
     * Creates an instance of {@link SSAttachment}.
     */
    @Override
    public final SSAttachment newInstance() {
        return new SSAttachment();
    }

    /**
     * Returns the {@link BaseProperty} for the given column name.
     *
     * @param name column name to look up.
     */
    @Override
    public final BaseProperty getProperty(String name) {
        // Lookup goes through SSAttachment_Table.getProperty, which quotes the name first, so both
        // "url" and "`url`" resolve; an unknown name throws IllegalArgumentException.
        return SSAttachment_Table.getProperty(name);
    }
}
