/*
 * Maps SSReview objects to and from rows of the SSReview table for DBFlow. On write, the bind
 * methods copy each field either into ContentValues keyed by column name or into a prepared
 * statement by position, in both cases following the column order of the INSERT text. On read,
 * loadFromCursor copies each column back by name and fetches the linked SSSuburb with a separate
 * query. Booleans travel as 1 or 0, and the suburb travels only as its id in suburb_id. Row
 * identity rests on the id column alone, which both exists and getPrimaryConditionClause use, and
 * getCreationQuery declares the table with that key plus a foreign key to the suburb table.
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

public final class SSReview_Adapter extends ModelAdapter<SSReview> {
    /**
     * Creates an instance of {@link ModelAdapter} for use in DB operations.
     */
    public SSReview_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<SSReview> getModelClass() {
        return SSReview.class;
    }

    @Override
    public final String getTableName() {
        // The backticks let the name be placed straight into SQL text.
        return "`SSReview`";
    }

    @Override
    public final BaseProperty getProperty(String columnName) {
        // Delegates to the table class, so an unknown column name throws IllegalArgumentException
        // there.
        return SSReview_Table.getProperty(columnName);
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return SSReview_Table.getAllColumnProperties();
    }

    @Override
    public final void bindToInsertValues(ContentValues values, SSReview model) {
        // SSReview's String getters return an empty string for a null field, so an unset text
        // field is written here as an empty string, not as SQL NULL.
        if (model.getId() != null) {
            values.put(SSReview_Table.id.getCursorKey(), model.getId());
        } else {
            values.putNull(SSReview_Table.id.getCursorKey());
        }
        if (model.getComments() != null) {
            values.put(SSReview_Table.comments.getCursorKey(), model.getComments());
        } else {
            values.putNull(SSReview_Table.comments.getCursorKey());
        }
        // Rating is always put as an integer, with 0 for a review whose rating was never set.
        values.put(SSReview_Table.rating.getCursorKey(), model.getRating());
        if (model.getStatus() != null) {
            values.put(SSReview_Table.status.getCursorKey(), model.getStatus());
        } else {
            values.putNull(SSReview_Table.status.getCursorKey());
        }
        if (model.getJobType() != null) {
            values.put(SSReview_Table.jobType.getCursorKey(), model.getJobType());
        } else {
            values.putNull(SSReview_Table.jobType.getCursorKey());
        }
        if (model.getReviewerFirstName() != null) {
            values.put(SSReview_Table.reviewerFirstName.getCursorKey(), model.getReviewerFirstName());
        } else {
            values.putNull(SSReview_Table.reviewerFirstName.getCursorKey());
        }
        if (model.getReviewerJobName() != null) {
            values.put(SSReview_Table.reviewerJobName.getCursorKey(), model.getReviewerJobName());
        } else {
            values.putNull(SSReview_Table.reviewerJobName.getCursorKey());
        }
        if (model.getReviewerJobCreatedAt() != null) {
            values.put(SSReview_Table.reviewerJobCreatedAt.getCursorKey(), model.getReviewerJobCreatedAt());
        } else {
            values.putNull(SSReview_Table.reviewerJobCreatedAt.getCursorKey());
        }
        if (model.getCreatedAt() != null) {
            values.put(SSReview_Table.createdAt.getCursorKey(), model.getCreatedAt());
        } else {
            values.putNull(SSReview_Table.createdAt.getCursorKey());
        }
        if (model.getUpdatedAt() != null) {
            values.put(SSReview_Table.updatedAt.getCursorKey(), model.getUpdatedAt());
        } else {
            values.putNull(SSReview_Table.updatedAt.getCursorKey());
        }
        // Booleans are stored as 1 for true and 0 for false, matching the == 1 test in
        // loadFromCursor.
        values.put(SSReview_Table.fromFastFeedback.getCursorKey(), model.isFromFastFeedback() ? 1 : 0);
        values.put(SSReview_Table.fromExternalFeedback.getCursorKey(), model.isFromExternalFeedback() ? 1 : 0);
        // Only the suburb's id is written. With no suburb object, the suburb_id column is set to
        // NULL, and this method does not save the suburb itself.
        if (model.getSuburb() != null) {
            if (model.getSuburb().getId() != null) {
                values.put(SSReview_Table.suburb_id.getCursorKey(), model.getSuburb().getId());
            } else {
                values.putNull(SSReview_Table.suburb_id.getCursorKey());
            }
        } else {
            values.putNull("`suburb_id`");
        }

    }

    @Override
    public final void bindToContentValues(ContentValues values, SSReview model) {
        // Updates use the same column set as inserts, id included.
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, SSReview model, int start) {
        // Positions are 1-based and shifted by start, so with start 0 the id binds to placeholder
        // 1 and suburb_id to 13. They must stay in the column order of getInsertStatementQuery, or
        // values land in the wrong columns.
        if (model.getId() != null) {
            statement.bindString(1 + start, model.getId());
        } else {
            statement.bindNull(1 + start);
        }
        if (model.getComments() != null) {
            statement.bindString(2 + start, model.getComments());
        } else {
            statement.bindNull(2 + start);
        }
        statement.bindLong(3 + start, model.getRating());
        if (model.getStatus() != null) {
            statement.bindString(4 + start, model.getStatus());
        } else {
            statement.bindNull(4 + start);
        }
        if (model.getJobType() != null) {
            statement.bindString(5 + start, model.getJobType());
        } else {
            statement.bindNull(5 + start);
        }
        if (model.getReviewerFirstName() != null) {
            statement.bindString(6 + start, model.getReviewerFirstName());
        } else {
            statement.bindNull(6 + start);
        }
        if (model.getReviewerJobName() != null) {
            statement.bindString(7 + start, model.getReviewerJobName());
        } else {
            statement.bindNull(7 + start);
        }
        if (model.getReviewerJobCreatedAt() != null) {
            statement.bindString(8 + start, model.getReviewerJobCreatedAt());
        } else {
            statement.bindNull(8 + start);
        }
        if (model.getCreatedAt() != null) {
            statement.bindString(9 + start, model.getCreatedAt());
        } else {
            statement.bindNull(9 + start);
        }
        if (model.getUpdatedAt() != null) {
            statement.bindString(10 + start, model.getUpdatedAt());
        } else {
            statement.bindNull(10 + start);
        }
        statement.bindLong(11 + start, model.isFromFastFeedback() ? 1 : 0);
        statement.bindLong(12 + start, model.isFromExternalFeedback() ? 1 : 0);
        // A missing suburb and a suburb without an id both bind NULL at position 13, leaving the
        // foreign key empty.
        if (model.getSuburb() != null) {
            if (model.getSuburb().getId() != null) {
                statement.bindString(13 + start, model.getSuburb().getId());
            } else {
                statement.bindNull(13 + start);
            }
        } else {
            statement.bindNull(13 + start);
        }
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, SSReview model) {
        // An offset of 0 binds the thirteen values to placeholders 1 through 13.
        bindToInsertStatement(statement, model, 0);
    }


    @Override
    public final String getInsertStatementQuery() {
        // Thirteen placeholders, one per column, filled by bindToInsertStatement in this order.
        return "INSERT INTO `SSReview`(`id`,`comments`,`rating`,`status`,`jobType`,`reviewerFirstName`,`reviewerJobName`,`reviewerJobCreatedAt`,`createdAt`,`updatedAt`,`fromFastFeedback`,`fromExternalFeedback`,`suburb_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Same text as the insert query, so compiled and plain inserts bind identically.
        return "INSERT INTO `SSReview`(`id`,`comments`,`rating`,`status`,`jobType`,`reviewerFirstName`,`reviewerJobName`,`reviewerJobCreatedAt`,`createdAt`,`updatedAt`,`fromFastFeedback`,`fromExternalFeedback`,`suburb_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // The suburb table's name is looked up through FlowManager each time this runs. NO ACTION
        // on update and delete means a change to a referenced suburb row is never cascaded to
        // these reviews.
        return "CREATE TABLE IF NOT EXISTS `SSReview`(`id` TEXT,`comments` TEXT,`rating` INTEGER,`status` TEXT,`jobType` TEXT,`reviewerFirstName` TEXT,`reviewerJobName` TEXT,`reviewerJobCreatedAt` TEXT,`createdAt` TEXT,`updatedAt` TEXT,`fromFastFeedback` INTEGER,`fromExternalFeedback` INTEGER,`suburb_id` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`suburb_id`) REFERENCES " + FlowManager.getTableName(SSSuburb.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
    }

    @Override
    public final void loadFromCursor(Cursor cursor, SSReview model) {
        // Columns are found by name, so a cursor from a query that selected only some columns
        // still loads. A missing or NULL column sets the field to null, and the getter later reads
        // that as an empty string.
        int index_id = cursor.getColumnIndex("id");
        if (index_id != -1 && !cursor.isNull(index_id)) {
            model.setId(cursor.getString(index_id));
        } else {
            model.setId(null);
        }
        int index_comments = cursor.getColumnIndex("comments");
        if (index_comments != -1 && !cursor.isNull(index_comments)) {
            model.setComments(cursor.getString(index_comments));
        } else {
            model.setComments(null);
        }
        // A missing or NULL rating becomes 0.
        int index_rating = cursor.getColumnIndex("rating");
        if (index_rating != -1 && !cursor.isNull(index_rating)) {
            model.setRating(cursor.getInt(index_rating));
        } else {
            model.setRating(0);
        }
        int index_status = cursor.getColumnIndex("status");
        if (index_status != -1 && !cursor.isNull(index_status)) {
            model.setStatus(cursor.getString(index_status));
        } else {
            model.setStatus(null);
        }
        int index_jobType = cursor.getColumnIndex("jobType");
        if (index_jobType != -1 && !cursor.isNull(index_jobType)) {
            model.setJobType(cursor.getString(index_jobType));
        } else {
            model.setJobType(null);
        }
        int index_reviewerFirstName = cursor.getColumnIndex("reviewerFirstName");
        if (index_reviewerFirstName != -1 && !cursor.isNull(index_reviewerFirstName)) {
            model.setReviewerFirstName(cursor.getString(index_reviewerFirstName));
        } else {
            model.setReviewerFirstName(null);
        }
        int index_reviewerJobName = cursor.getColumnIndex("reviewerJobName");
        if (index_reviewerJobName != -1 && !cursor.isNull(index_reviewerJobName)) {
            model.setReviewerJobName(cursor.getString(index_reviewerJobName));
        } else {
            model.setReviewerJobName(null);
        }
        int index_reviewerJobCreatedAt = cursor.getColumnIndex("reviewerJobCreatedAt");
        if (index_reviewerJobCreatedAt != -1 && !cursor.isNull(index_reviewerJobCreatedAt)) {
            model.setReviewerJobCreatedAt(cursor.getString(index_reviewerJobCreatedAt));
        } else {
            model.setReviewerJobCreatedAt(null);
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
        int index_fromFastFeedback = cursor.getColumnIndex("fromFastFeedback");
        if (index_fromFastFeedback != -1 && !cursor.isNull(index_fromFastFeedback)) {
            // Any stored value other than 1, such as 2, reads as false.
            model.setFromFastFeedback(cursor.getInt(index_fromFastFeedback) == 1);
        } else {
            model.setFromFastFeedback(false);
        }
        int index_fromExternalFeedback = cursor.getColumnIndex("fromExternalFeedback");
        if (index_fromExternalFeedback != -1 && !cursor.isNull(index_fromExternalFeedback)) {
            model.setFromExternalFeedback(cursor.getInt(index_fromExternalFeedback) == 1);
        } else {
            model.setFromExternalFeedback(false);
        }

        // Unlike the other fields, suburb is set only when suburb_id holds a value. Otherwise the
        // model keeps whatever suburb it already had, which matters when an instance is reused
        // across rows.
        int index_suburbId = cursor.getColumnIndex("suburb_id");
        if (index_suburbId != -1 && !cursor.isNull(index_suburbId)) {
            // Runs one extra SELECT per loaded review. If no SSSuburb row has that id, querySingle
            // returns null and the review ends up with no suburb.
            model.setSuburb(new Select().from(SSSuburb.class).where().and(SSSuburb_Table.id.eq(cursor.getString(index_suburbId))).querySingle());
        }
    }

    @Override
    public final boolean exists(SSReview model, DatabaseWrapper wrapper) {
        // Counts rows whose id equals the model's id and treats any count above zero as present. A
        // review with an unset id is matched against an empty-string id.
        return new Select(Method.count()).from(SSReview.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(SSReview model) {
        // The condition uses only id, so DBFlow treats two reviews with the same id as the same
        // row, whatever their other fields hold.
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(SSReview_Table.id.eq(model.getId()));
        return clause;
    }

    @Override
    public final SSReview newInstance() {
        // Gives loadFromCursor a blank object to fill.
        return new SSReview();
    }
}
