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
 * This is generated code. Please do not modify and instead use the annotations
 * {@link com.raizlabs.android.dbflow.annotation.PrimaryKey}, {@link com.raizlabs.android.dbflow.annotation.Column},
 * {@link com.raizlabs.android.dbflow.annotation.Table}.
 */
public final class SSJob_Adapter extends ModelAdapter<SSJob> {

    /**
     * Creates an adapter for a database to bind data into a {@link SSJob}
     *
     * @param holder           The actual holder that contains this adapter, with an existing reference to the database.
     * @param databaseDefinition The associated database for this {@link SSJob}
     */
    public SSJob_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }


    /**
     * Returns the model class that this adapter manages, {@link SSJob}
     *
     * @return The model class.
     */
    @Override
    public final Class<SSJob> getModelClass() {
        return SSJob.class;
    }

    /**
     * Returns the name of the table in the DB that this adapter manages. For example, its {@link SSJob}
     *
     * @return The table name, used in SQLite statements.
     */
    @Override
    public final String getTableName() {
        // Backticks quote the name for SQL text. It must match the table name written in the
        // INSERT and CREATE strings below.
        return "`SSJob`";
    }

    /**
     * Returns an array of all columns names in the DB. This is used in queries and binding arguments in an INSERT.
     *
     * @return All columns in this model
     */
    @Override
    public final IProperty[] getAllColumnProperties() {
        // This order must match the column list and "?" placeholders in getInsertStatementQuery
        // and the indices in bindToInsertStatement. Reordering one without the others binds values
        // to the wrong columns.
        return SSJob_Table.getAllColumnProperties();
    }

    /**
     * Binds the specified {@link SSJob} into VALUES to insert info a DB.
     *
     * @param values The content values to use in the INSERT.
     * @param model  The model to save.
     */
    @Override
    public final void bindToInsertValues(ContentValues values, SSJob model) {

        // These stay null when the matching Boolean field is null, so the column is written as
        // NULL rather than as a converted value.
        Integer refexpired = null;
        Integer reffreeListing = null;
        Integer refsurveyShowable = null;

        // Every column is put even when its value is null. The values therefore always hold all 19
        // keys, and a write replaces a stored value with NULL instead of keeping it.
        if (model.getId() != null) {
            values.put(SSJob_Table.id.getCursorKey(), model.getId());
        } else {
            values.putNull(SSJob_Table.id.getCursorKey());
        }

        if (model.getBiddingClosesOn() != null) {
            values.put(SSJob_Table.biddingClosesOn.getCursorKey(), model.getBiddingClosesOn());
        } else {
            values.putNull(SSJob_Table.biddingClosesOn.getCursorKey());
        }

        if (model.getBudget() != null) {
            values.put(SSJob_Table.budget.getCursorKey(), model.getBudget());
        } else {
            values.putNull(SSJob_Table.budget.getCursorKey());
        }

        if (model.getCreatedAt() != null) {
            values.put(SSJob_Table.createdAt.getCursorKey(), model.getCreatedAt());
        } else {
            values.putNull(SSJob_Table.createdAt.getCursorKey());
        }

        if (model.getDesc() != null) {
            values.put(SSJob_Table.desc.getCursorKey(), model.getDesc());
        } else {
            values.putNull(SSJob_Table.desc.getCursorKey());
        }

        if (model.getEnabled() != null) {
            values.put(SSJob_Table.enabled.getCursorKey(), model.getEnabled());
        } else {
            values.putNull(SSJob_Table.enabled.getCursorKey());
        }

        if (model.getEoisCount() != null) {
            values.put(SSJob_Table.eoisCount.getCursorKey(), model.getEoisCount());
        } else {
            values.putNull(SSJob_Table.eoisCount.getCursorKey());
        }

        if (model.isExpired() != null) {
            // The Boolean converter supplies the value for the INTEGER column `expired`. The cast
            // expects an Integer back, and any other type throws ClassCastException here.
            refexpired = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.isExpired());
        }
        if (refexpired != null) {
            values.put(SSJob_Table.expired.getCursorKey(), refexpired);
        } else {
            values.putNull(SSJob_Table.expired.getCursorKey());
        }

        if (model.getFinishedOn() != null) {
            values.put(SSJob_Table.finishedOn.getCursorKey(), model.getFinishedOn());
        } else {
            values.putNull(SSJob_Table.finishedOn.getCursorKey());
        }

        if (model.isFreeListing() != null) {
            reffreeListing = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.isFreeListing());
        }
        if (reffreeListing != null) {
            values.put(SSJob_Table.freeListing.getCursorKey(), reffreeListing);
        } else {
            values.putNull(SSJob_Table.freeListing.getCursorKey());
        }

        if (model.getName() != null) {
            values.put(SSJob_Table.name.getCursorKey(), model.getName());
        } else {
            values.putNull(SSJob_Table.name.getCursorKey());
        }

        if (model.getSize() != null) {
            values.put(SSJob_Table.size.getCursorKey(), model.getSize());
        } else {
            values.putNull(SSJob_Table.size.getCursorKey());
        }

        if (model.getStarting() != null) {
            values.put(SSJob_Table.starting.getCursorKey(), model.getStarting());
        } else {
            values.putNull(SSJob_Table.starting.getCursorKey());
        }

        if (model.getStatus() != null) {
            values.put(SSJob_Table.status.getCursorKey(), model.getStatus());
        } else {
            values.putNull(SSJob_Table.status.getCursorKey());
        }

        if (model.isSurveyShowable() != null) {
            refsurveyShowable = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.isSurveyShowable());
        }
        if (refsurveyShowable != null) {
            values.put(SSJob_Table.surveyShowable.getCursorKey(), refsurveyShowable);
        } else {
            values.putNull(SSJob_Table.surveyShowable.getCursorKey());
        }

        if (model.getUpdatedAt() != null) {
            values.put(SSJob_Table.updatedAt.getCursorKey(), model.getUpdatedAt());
        } else {
            values.putNull(SSJob_Table.updatedAt.getCursorKey());
        }

        // Only the related suburb's id is written; the suburb row itself is not saved here. A null
        // suburb and a suburb with a null id both store NULL.
        if (model.getSuburb() != null) {
            if (model.getSuburb().getId() != null) {
                values.put(SSJob_Table.suburb_id.getCursorKey(), model.getSuburb().getId());
            } else {
                values.putNull(SSJob_Table.suburb_id.getCursorKey());
            }
        } else {
            values.putNull("`suburb_id`");
        }
        if (model.getCustomer() != null) {
            if (model.getCustomer().getId() != null) {
                values.put(SSJob_Table.customer_id.getCursorKey(), model.getCustomer().getId());
            } else {
                values.putNull(SSJob_Table.customer_id.getCursorKey());
            }
        } else {
            values.putNull("`customer_id`");
        }
        if (model.getConversation() != null) {
            if (model.getConversation().getId() != null) {
                values.put(SSJob_Table.conversation_id.getCursorKey(), model.getConversation().getId());
            } else {
                values.putNull(SSJob_Table.conversation_id.getCursorKey());
            }
        } else {
            values.putNull("`conversation_id`");
        }
    }

    /**
     * Binds the specified {@link SSJob} into VALUES to insert info a DB.
     *
     * @param values The content values to use in the INSERT.
     * @param model  The model to save.
     */
    @Override
    public final void bindToContentValues(ContentValues values, SSJob model) {

        // Any write built from these values includes the primary key `id`, the same as an insert.
        bindToInsertValues(values, model);
    }


    /**
     * Binds the specified {@link SSJob} into a {@link DatabaseStatement} for
     * either an UPDATE or INSERT operation.
     * Ordering is extremely sensitive. It's based on
     * the column ordering in {@link SSJob_Adapter#getAllColumnProperties()}
     *
     * @param statement The statement to bind to.
     * @param model     The model to use in binding.
     * @param start     The offset added to each bind index.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, SSJob model, int start) {

        Integer refexpired = null;
        Integer reffreeListing = null;
        Integer refsurveyShowable = null;

        if (model.getId() != null) {
            // Bind indices are 1-based and shifted by start. With start = 0, `id` binds at 1 and
            // `conversation_id` at 19. With start = 5 they bind at 6 and 24.
            statement.bindString(start + 1, model.getId());
        } else {
            statement.bindNull(start + 1);
        }


        if (model.getBiddingClosesOn() != null) {
            statement.bindString(start + 2, model.getBiddingClosesOn());
        } else {
            statement.bindNull(start + 2);
        }


        if (model.getBudget() != null) {
            statement.bindString(start + 3, model.getBudget());
        } else {
            statement.bindNull(start + 3);
        }


        if (model.getCreatedAt() != null) {
            statement.bindString(start + 4, model.getCreatedAt());
        } else {
            statement.bindNull(start + 4);
        }


        if (model.getDesc() != null) {
            statement.bindString(start + 5, model.getDesc());
        } else {
            statement.bindNull(start + 5);
        }


        if (model.getEnabled() != null) {
            statement.bindString(start + 6, model.getEnabled());
        } else {
            statement.bindNull(start + 6);
        }


        if (model.getEoisCount() != null) {
            // The Integer count is widened to long for the INTEGER column. A null count binds
            // NULL, not 0.
            statement.bindLong(start + 7, model.getEoisCount());
        } else {
            statement.bindNull(start + 7);
        }

        if (model.isExpired() != null) {
            refexpired = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.isExpired());
        }
        if (refexpired != null) {
            statement.bindLong(start + 8, refexpired);
        } else {
            statement.bindNull(start + 8);
        }


        if (model.getFinishedOn() != null) {
            statement.bindString(start + 9, model.getFinishedOn());
        } else {
            statement.bindNull(start + 9);
        }

        if (model.isFreeListing() != null) {
            reffreeListing = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.isFreeListing());
        }
        if (reffreeListing != null) {
            statement.bindLong(start + 10, reffreeListing);
        } else {
            statement.bindNull(start + 10);
        }


        if (model.getName() != null) {
            statement.bindString(start + 11, model.getName());
        } else {
            statement.bindNull(start + 11);
        }


        if (model.getSize() != null) {
            statement.bindString(start + 12, model.getSize());
        } else {
            statement.bindNull(start + 12);
        }


        if (model.getStarting() != null) {
            statement.bindString(start + 13, model.getStarting());
        } else {
            statement.bindNull(start + 13);
        }


        if (model.getStatus() != null) {
            statement.bindString(start + 14, model.getStatus());
        } else {
            statement.bindNull(start + 14);
        }

        if (model.isSurveyShowable() != null) {
            refsurveyShowable = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.isSurveyShowable());
        }
        if (refsurveyShowable != null) {
            statement.bindLong(start + 15, refsurveyShowable);
        } else {
            statement.bindNull(start + 15);
        }


        if (model.getUpdatedAt() != null) {
            statement.bindString(start + 16, model.getUpdatedAt());
        } else {
            statement.bindNull(start + 16);
        }

        // A missing suburb and a suburb without an id both bind NULL at position start + 17,
        // keeping every later index in place.
        if (model.getSuburb() != null) {
            if (model.getSuburb().getId() != null) {
                statement.bindString(start + 17, model.getSuburb().getId());
            } else {
                statement.bindNull(start + 17);
            }
        } else {
            statement.bindNull(start + 17);
        }
        if (model.getCustomer() != null) {
            if (model.getCustomer().getId() != null) {
                statement.bindString(start + 18, model.getCustomer().getId());
            } else {
                statement.bindNull(start + 18);
            }
        } else {
            statement.bindNull(start + 18);
        }
        if (model.getConversation() != null) {
            if (model.getConversation().getId() != null) {
                statement.bindString(start + 19, model.getConversation().getId());
            } else {
                statement.bindNull(start + 19);
            }
        } else {
            statement.bindNull(start + 19);
        }
    }

    /**
     * Binds the specified {@link SSJob} into a {@link DatabaseStatement} for
     * either an UPDATE or INSERT operation.
     * Ordering is extremely sensitive. It's based on
     * the column ordering in {@link SSJob_Adapter#getAllColumnProperties()}
     *
     * @param statement The statement to bind to.
     * @param model     The model to use in binding.
     */
    @Override
    public final void bindToStatement(DatabaseStatement statement, SSJob model) {

        // Offset 0 lines the indices up with the 19 placeholders of the insert query.
        bindToInsertStatement(statement, model, 0);
    }

    /**
     * @return The INSERT statement for this adapter's model
     */
    @Override
    public final String getInsertStatementQuery() {

        // Nineteen columns, nineteen placeholders. The column order must stay in step with
        // getAllColumnProperties and the bind indices.
        return "INSERT INTO `SSJob`(`id`,`biddingClosesOn`,`budget`,`createdAt`,`desc`,`enabled`,`eoisCount`,`expired`,`finishedOn`,`freeListing`,`name`,`size`,`starting`,`status`,`surveyShowable`,`updatedAt`,`suburb_id`,`customer_id`,`conversation_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * @return The compiled statement insert string for this model
     */
    @Override
    public final String getCompiledStatementQuery() {

        return "INSERT INTO `SSJob`(`id`,`biddingClosesOn`,`budget`,`createdAt`,`desc`,`enabled`,`eoisCount`,`expired`,`finishedOn`,`freeListing`,`name`,`size`,`starting`,`status`,`surveyShowable`,`updatedAt`,`suburb_id`,`customer_id`,`conversation_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * Used to create the table in the database
     *
     * @return The CREATE TABLE query for this {@link SSJob}
     */
    @Override
    public final String getCreationQuery() {

        // IF NOT EXISTS leaves an existing table as it is, so column changes made here never reach
        // a table that is already created. Referenced table names are looked up through
        // FlowManager on every call. NO ACTION means changing or deleting a referenced suburb,
        // customer or conversation does not cascade to job rows.
        return "CREATE TABLE IF NOT EXISTS `SSJob`(`id` TEXT,`biddingClosesOn` TEXT,`budget` TEXT,`createdAt` TEXT,`desc` TEXT,`enabled` TEXT,`eoisCount` INTEGER,`expired` INTEGER,`finishedOn` TEXT,`freeListing` INTEGER,`name` TEXT,`size` TEXT,`starting` TEXT,`status` TEXT,`surveyShowable` INTEGER,`updatedAt` TEXT,`suburb_id` TEXT,`customer_id` TEXT,`conversation_id` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`suburb_id`) REFERENCES " + FlowManager.getTableName(SSSuburb.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`customer_id`) REFERENCES " + FlowManager.getTableName(SSCustomer.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`conversation_id`) REFERENCES " + FlowManager.getTableName(SSJobConversation.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
    }

    /**
     * Loads the current row of the {@link Cursor} into the specified {@link SSJob}.
     *
     * @param cursor The cursor to read from
     * @param model  The model to load
     */
    @Override
    public final void loadFromCursor(Cursor cursor, SSJob model) {

        // Columns are found by name, so a cursor with only some columns still loads. A column that
        // is absent (index -1) or NULL sets the field to null, overwriting any value the model
        // already held.
        int indexid = cursor.getColumnIndex("id");
        if (indexid != -1 && !cursor.isNull(indexid)) {
            model.setId(cursor.getString(indexid));
        } else {
            model.setId(null);
        }

        int indexbiddingClosesOn = cursor.getColumnIndex("biddingClosesOn");
        if (indexbiddingClosesOn != -1 && !cursor.isNull(indexbiddingClosesOn)) {
            model.setBiddingClosesOn(cursor.getString(indexbiddingClosesOn));
        } else {
            model.setBiddingClosesOn(null);
        }

        int indexbudget = cursor.getColumnIndex("budget");
        if (indexbudget != -1 && !cursor.isNull(indexbudget)) {
            model.setBudget(cursor.getString(indexbudget));
        } else {
            model.setBudget(null);
        }

        int indexcreatedAt = cursor.getColumnIndex("createdAt");
        if (indexcreatedAt != -1 && !cursor.isNull(indexcreatedAt)) {
            model.setCreatedAt(cursor.getString(indexcreatedAt));
        } else {
            model.setCreatedAt(null);
        }

        int indexdesc = cursor.getColumnIndex("desc");
        if (indexdesc != -1 && !cursor.isNull(indexdesc)) {
            model.setDesc(cursor.getString(indexdesc));
        } else {
            model.setDesc(null);
        }

        int indexenabled = cursor.getColumnIndex("enabled");
        if (indexenabled != -1 && !cursor.isNull(indexenabled)) {
            model.setEnabled(cursor.getString(indexenabled));
        } else {
            model.setEnabled(null);
        }

        int indexeoisCount = cursor.getColumnIndex("eoisCount");
        if (indexeoisCount != -1 && !cursor.isNull(indexeoisCount)) {
            model.setEoisCount(cursor.getInt(indexeoisCount));
        } else {
            model.setEoisCount(null);
        }

        int indexexpired = cursor.getColumnIndex("expired");
        if (indexexpired != -1 && !cursor.isNull(indexexpired)) {
            // The stored INTEGER goes back through the same Boolean converter used when binding,
            // so reads and writes agree on the stored form.
            model.setExpired((Boolean) FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(indexexpired)));
        } else {
            model.setExpired(null);
        }

        int indexfinishedOn = cursor.getColumnIndex("finishedOn");
        if (indexfinishedOn != -1 && !cursor.isNull(indexfinishedOn)) {
            model.setFinishedOn(cursor.getString(indexfinishedOn));
        } else {
            model.setFinishedOn(null);
        }

        int indexfreeListing = cursor.getColumnIndex("freeListing");
        if (indexfreeListing != -1 && !cursor.isNull(indexfreeListing)) {
            model.setFreeListing((Boolean) FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(indexfreeListing)));
        } else {
            model.setFreeListing(null);
        }

        int indexname = cursor.getColumnIndex("name");
        if (indexname != -1 && !cursor.isNull(indexname)) {
            model.setName(cursor.getString(indexname));
        } else {
            model.setName(null);
        }

        int indexsize = cursor.getColumnIndex("size");
        if (indexsize != -1 && !cursor.isNull(indexsize)) {
            model.setSize(cursor.getString(indexsize));
        } else {
            model.setSize(null);
        }

        int indexstarting = cursor.getColumnIndex("starting");
        if (indexstarting != -1 && !cursor.isNull(indexstarting)) {
            model.setStarting(cursor.getString(indexstarting));
        } else {
            model.setStarting(null);
        }

        int indexstatus = cursor.getColumnIndex("status");
        if (indexstatus != -1 && !cursor.isNull(indexstatus)) {
            model.setStatus(cursor.getString(indexstatus));
        } else {
            model.setStatus(null);
        }

        int indexsurveyShowable = cursor.getColumnIndex("surveyShowable");
        if (indexsurveyShowable != -1 && !cursor.isNull(indexsurveyShowable)) {
            model.setSurveyShowable((Boolean) FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(indexsurveyShowable)));
        } else {
            model.setSurveyShowable(null);
        }

        int indexupdatedAt = cursor.getColumnIndex("updatedAt");
        if (indexupdatedAt != -1 && !cursor.isNull(indexupdatedAt)) {
            model.setUpdatedAt(cursor.getString(indexupdatedAt));
        } else {
            model.setUpdatedAt(null);
        }

        // Each non-null foreign key runs its own query, so loading one row can cost up to three
        // extra lookups. When no referenced row exists, querySingle yields null and the relation
        // is set to null. When the column is absent or NULL, the setter is never called and the
        // model keeps whatever relation it already held.
        int indexsuburb_id = cursor.getColumnIndex("suburb_id");
        if (indexsuburb_id != -1 && !cursor.isNull(indexsuburb_id)) {
            model.setSuburb(new Select().from(SSSuburb.class).where().and(SSSuburb_Table.id.eq(cursor.getString(indexsuburb_id))).querySingle());
        }

        int indexcustomer_id = cursor.getColumnIndex("customer_id");
        if (indexcustomer_id != -1 && !cursor.isNull(indexcustomer_id)) {
            model.setCustomer(new Select().from(SSCustomer.class).where().and(SSCustomer_Table.id.eq(cursor.getString(indexcustomer_id))).querySingle());
        }

        int indexconversation_id = cursor.getColumnIndex("conversation_id");
        if (indexconversation_id != -1 && !cursor.isNull(indexconversation_id)) {
            model.setConversation(new Select().from(SSJobConversation.class).where().and(SSJobConversation_Table.id.eq(cursor.getString(indexconversation_id))).querySingle());
        }
    }

    /**
     * @param model    The table model
     * @param wrapper  The database to query
     * @return Whether a row with the model's primary key exists in the DB
     */
    @Override
    public final boolean exists(SSJob model, DatabaseWrapper wrapper) {

        // Counts rows matching the primary key; any count above zero means the model is stored.
        return new Select(Method.count()).from(SSJob.class)
                .where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    /**
     * Returns the {@link ConditionGroup} of the {@link SSJob}'s primary key.
     */
    @Override
    public final ConditionGroup getPrimaryConditionClause(SSJob model) {

        ConditionGroup clause = ConditionGroup.clause();
        // The key is the single `id` column, matching PRIMARY KEY(`id`) in the creation query.
        clause.and(SSJob_Table.id.eq(model.getId()));
        return clause;
    }

    /**
     * Creates a new instance of the {@link SSJob} without any values bound to it.
     */
    @Override
    public final SSJob newInstance() {
        return new SSJob();
    }

    /**
     * Returns the {@link BaseProperty} based on the name of the field.
     *
     * @param name The name of the field. Typically, this is the same name of the member variable, but not always.
     * @return The property specified.
     */
    @Override
    public final BaseProperty getProperty(String name) {

        return SSJob_Table.getProperty(name);
    }

}
