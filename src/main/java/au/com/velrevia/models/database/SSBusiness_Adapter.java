/*
 * Maps SSBusiness objects to and from the `SSBusiness` SQLite table through DBFlow's ModelAdapter
 * contract. Writes go through one of two paths: bindToInsertValues fills ContentValues by column
 * key, and bindToInsertStatement binds 28 positional parameters in the same column order as the
 * INSERT query strings. Reads go through loadFromCursor, which copies each column back by name and
 * rebuilds the suburb and customer links by running a separate select for the referenced SSSuburb
 * and SSCustomer rows. Row identity rests only on the `id` column, which exists and
 * getPrimaryConditionClause both use.
 */
package au.com.velrevia.models.database;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * Adapter for SSBusiness with 28 columns: 27 text columns plus the integer isHidden. The column
 * list in the insert queries, the numbered positions in bindToInsertStatement and the column
 * definitions in getCreationQuery must change together, or values land in the wrong columns.
 */
public final class SSBusiness_Adapter extends ModelAdapter<SSBusiness> {

    /**
     * The holder argument is accepted but not used; only the database definition goes to the
     * superclass.
     */
    public SSBusiness_Adapter(com.raizlabs.android.dbflow.config.DatabaseHolder holder, com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition){ super (databaseDefinition); }

    @Override
    public final java.lang.Class<SSBusiness> getModelClass() { return SSBusiness.class; }

    /**
     * Backticks quote the identifier for SQLite, and the same quoted name appears in the
     * hard-coded query strings below.
     */
    @Override
    public final java.lang.String getTableName() { return "`SSBusiness`"; }

    /**
     * Delegates to SSBusiness_Table, so the column list comes from the table class rather than
     * from this adapter.
     */
    @Override
    public final IProperty[] getAllColumnProperties() { return SSBusiness_Table.getAllColumnProperties(); }

    /**
     * Puts every column into values, using putNull for null fields, so each key is always present
     * and an update overwrites an existing value with NULL instead of skipping it.
     */
    @Override
    public final void bindToInsertValues(android.content.ContentValues values, au.com.velrevia.models.database.SSBusiness model){
        if (model.getId() != null) { values.put(SSBusiness_Table.id.getCursorKey(), model.getId()); } else { values.putNull(SSBusiness_Table.id.getCursorKey());}
        if (model.getAddress() != null) { values.put(SSBusiness_Table.address.getCursorKey(), model.getAddress()); } else { values.putNull(SSBusiness_Table.address.getCursorKey());}
        if (model.getCreatedAt() != null) { values.put(SSBusiness_Table.createdAt.getCursorKey(), model.getCreatedAt()); } else { values.putNull(SSBusiness_Table.createdAt.getCursorKey());}
        if (model.getDesc() != null) { values.put(SSBusiness_Table.desc.getCursorKey(), model.getDesc()); } else { values.putNull(SSBusiness_Table.desc.getCursorKey());}
        if (model.getFaxNumber() != null) { values.put(SSBusiness_Table.faxNumber.getCursorKey(), model.getFaxNumber()); } else { values.putNull(SSBusiness_Table.faxNumber.getCursorKey());}
        // isHidden is a nullable Boolean stored in an INTEGER column, so it goes through the
        // Boolean type converter registered with FlowManager; a null flag skips the converter and
        // stays null.
        Integer refisHidden = null;
        if (model.isHidden() != null) { refisHidden = (((com.raizlabs.android.dbflow.converter.TypeConverter<Boolean, Integer>)FlowManager.getTypeConverterForClass(Boolean.class)).getDBValue(model.isHidden())); }
        if (refisHidden != null) { values.put(SSBusiness_Table.isHidden.getCursorKey(), refisHidden); } else { values.putNull(SSBusiness_Table.isHidden.getCursorKey());}
        if (model.getMobilePhone() != null) { values.put(SSBusiness_Table.mobilePhone.getCursorKey(), model.getMobilePhone()); } else { values.putNull(SSBusiness_Table.mobilePhone.getCursorKey());}
        if (model.getName() != null) { values.put(SSBusiness_Table.name.getCursorKey(), model.getName()); } else { values.putNull(SSBusiness_Table.name.getCursorKey());}
        if (model.getNumber() != null) { values.put(SSBusiness_Table.number.getCursorKey(), model.getNumber()); } else { values.putNull(SSBusiness_Table.number.getCursorKey());}
        if (model.getPhone() != null) { values.put(SSBusiness_Table.phone.getCursorKey(), model.getPhone()); } else { values.putNull(SSBusiness_Table.phone.getCursorKey());}
        if (model.getState() != null) { values.put(SSBusiness_Table.state.getCursorKey(), model.getState()); } else { values.putNull(SSBusiness_Table.state.getCursorKey());}
        if (model.getStatus() != null) { values.put(SSBusiness_Table.status.getCursorKey(), model.getStatus()); } else { values.putNull(SSBusiness_Table.status.getCursorKey());}
        if (model.getUpdatedAt() != null) { values.put(SSBusiness_Table.updatedAt.getCursorKey(), model.getUpdatedAt()); } else { values.putNull(SSBusiness_Table.updatedAt.getCursorKey());}
        if (model.getWebsiteUrl() != null) { values.put(SSBusiness_Table.websiteUrl.getCursorKey(), model.getWebsiteUrl()); } else { values.putNull(SSBusiness_Table.websiteUrl.getCursorKey());}
        if (model.getReviewCount() != null) { values.put(SSBusiness_Table.reviewCount.getCursorKey(), model.getReviewCount()); } else { values.putNull(SSBusiness_Table.reviewCount.getCursorKey());}
        if (model.getReviewScore() != null) { values.put(SSBusiness_Table.reviewScore.getCursorKey(), model.getReviewScore()); } else { values.putNull(SSBusiness_Table.reviewScore.getCursorKey());}
        if (model.getReviewScoreOutofFive() != null) { values.put(SSBusiness_Table.reviewScoreOutofFive.getCursorKey(), model.getReviewScoreOutofFive()); } else { values.putNull(SSBusiness_Table.reviewScoreOutofFive.getCursorKey());}
        if (model.getLogoInitials() != null) { values.put(SSBusiness_Table.logoInitials.getCursorKey(), model.getLogoInitials()); } else { values.putNull(SSBusiness_Table.logoInitials.getCursorKey());}
        if (model.getLogoBgColorHex() != null) { values.put(SSBusiness_Table.logoBgColorHex.getCursorKey(), model.getLogoBgColorHex()); } else { values.putNull(SSBusiness_Table.logoBgColorHex.getCursorKey());}
        if (model.getReviewsScore() != null) { values.put(SSBusiness_Table.reviewsScore.getCursorKey(), model.getReviewsScore()); } else { values.putNull(SSBusiness_Table.reviewsScore.getCursorKey());}
        if (model.getReviewsCount() != null) { values.put(SSBusiness_Table.reviewsCount.getCursorKey(), model.getReviewsCount()); } else { values.putNull(SSBusiness_Table.reviewsCount.getCursorKey());}
        if (model.getReviewsScoreOutOfFive() != null) { values.put(SSBusiness_Table.reviewsScoreOutOfFive.getCursorKey(), model.getReviewsScoreOutOfFive()); } else { values.putNull(SSBusiness_Table.reviewsScoreOutOfFive.getCursorKey());}
        if (model.getCoverImage() != null) { values.put(SSBusiness_Table.coverImage.getCursorKey(), model.getCoverImage()); } else { values.putNull(SSBusiness_Table.coverImage.getCursorKey());}
        if (model.getLogoImage() != null) { values.put(SSBusiness_Table.logoImage.getCursorKey(), model.getLogoImage()); } else { values.putNull(SSBusiness_Table.logoImage.getCursorKey());}
        if (model.getProfileImage() != null) { values.put(SSBusiness_Table.profileImage.getCursorKey(), model.getProfileImage()); } else { values.putNull(SSBusiness_Table.profileImage.getCursorKey());}
        if (model.getJobId() != null) { values.put(SSBusiness_Table.jobId.getCursorKey(), model.getJobId()); } else { values.putNull(SSBusiness_Table.jobId.getCursorKey());}
        // Only the suburb's id is stored as the foreign key. A missing suburb and a suburb whose
        // id is null both give NULL, and the outer else writes under the literal quoted key
        // "`suburb_id`" instead of the table property's cursor key.
        if(model.getSuburb() != null) { if(model.getSuburb().getId() != null) { values.put(SSBusiness_Table.suburb_id.getCursorKey(), model.getSuburb().getId()); } else { values.putNull(SSBusiness_Table.suburb_id.getCursorKey());}} else { values.putNull("`suburb_id`");}
        // Same rule for the customer link: the customer's id, or NULL when the customer or its id
        // is null.
        if(model.getCustomer() != null) { if(model.getCustomer().getId() != null) { values.put(SSBusiness_Table.customer_id.getCursorKey(), model.getCustomer().getId()); } else { values.putNull(SSBusiness_Table.customer_id.getCursorKey());}} else { values.putNull("`customer_id`");}
    }

    /**
     * Updates through ContentValues reuse the insert binding, so an update writes all 28 columns,
     * the primary key included.
     */
    @Override
    public final void bindToContentValues(android.content.ContentValues values, au.com.velrevia.models.database.SSBusiness model){ bindToInsertValues(values, model); }

    /**
     * Binds each field to a 1-based parameter position shifted by start. With start 0, id goes to
     * 1 and customer_id to 28. With start 2, they go to 3 and 30. The positions follow the column
     * order of getInsertStatementQuery exactly.
     */
    @Override
    public final void bindToInsertStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, au.com.velrevia.models.database.SSBusiness model, int start){
        if (model.getId() != null) { statement.bindString(1 + start, model.getId()); } else { statement.bindNull(1 + start); }
        if (model.getAddress() != null) { statement.bindString(2 + start, model.getAddress()); } else { statement.bindNull(2 + start); }
        if (model.getCreatedAt() != null) { statement.bindString(3 + start, model.getCreatedAt()); } else { statement.bindNull(3 + start); }
        if (model.getDesc() != null) { statement.bindString(4 + start, model.getDesc()); } else { statement.bindNull(4 + start); }
        if (model.getFaxNumber() != null) { statement.bindString(5 + start, model.getFaxNumber()); } else { statement.bindNull(5 + start); }
        // Same Boolean-to-Integer conversion as in bindToInsertValues. The converted value is
        // bound with bindLong at position 6, and a null flag is bound as NULL.
        Integer refisHidden = null;
        if (model.isHidden() != null) { refisHidden = (((com.raizlabs.android.dbflow.converter.TypeConverter<Boolean, Integer>)FlowManager.getTypeConverterForClass(Boolean.class)).getDBValue(model.isHidden())); }
        if (refisHidden != null) { statement.bindLong(6 + start, refisHidden); } else { statement.bindNull(6 + start); }
        if (model.getMobilePhone() != null) { statement.bindString(7 + start, model.getMobilePhone()); } else { statement.bindNull(7 + start); }
        if (model.getName() != null) { statement.bindString(8 + start, model.getName()); } else { statement.bindNull(8 + start); }
        if (model.getNumber() != null) { statement.bindString(9 + start, model.getNumber()); } else { statement.bindNull(9 + start); }
        if (model.getPhone() != null) { statement.bindString(10 + start, model.getPhone()); } else { statement.bindNull(10 + start); }
        if (model.getState() != null) { statement.bindString(11 + start, model.getState()); } else { statement.bindNull(11 + start); }
        if (model.getStatus() != null) { statement.bindString(12 + start, model.getStatus()); } else { statement.bindNull(12 + start); }
        if (model.getUpdatedAt() != null) { statement.bindString(13 + start, model.getUpdatedAt()); } else { statement.bindNull(13 + start); }
        if (model.getWebsiteUrl() != null) { statement.bindString(14 + start, model.getWebsiteUrl()); } else { statement.bindNull(14 + start); }
        if (model.getReviewCount() != null) { statement.bindString(15 + start, model.getReviewCount()); } else { statement.bindNull(15 + start); }
        if (model.getReviewScore() != null) { statement.bindString(16 + start, model.getReviewScore()); } else { statement.bindNull(16 + start); }
        if (model.getReviewScoreOutofFive() != null) { statement.bindString(17 + start, model.getReviewScoreOutofFive()); } else { statement.bindNull(17 + start); }
        if (model.getLogoInitials() != null) { statement.bindString(18 + start, model.getLogoInitials()); } else { statement.bindNull(18 + start); }
        if (model.getLogoBgColorHex() != null) { statement.bindString(19 + start, model.getLogoBgColorHex()); } else { statement.bindNull(19 + start); }
        if (model.getReviewsScore() != null) { statement.bindString(20 + start, model.getReviewsScore()); } else { statement.bindNull(20 + start); }
        if (model.getReviewsCount() != null) { statement.bindString(21 + start, model.getReviewsCount()); } else { statement.bindNull(21 + start); }
        if (model.getReviewsScoreOutOfFive() != null) { statement.bindString(22 + start, model.getReviewsScoreOutOfFive()); } else { statement.bindNull(22 + start); }
        if (model.getCoverImage() != null) { statement.bindString(23 + start, model.getCoverImage()); } else { statement.bindNull(23 + start); }
        if (model.getLogoImage() != null) { statement.bindString(24 + start, model.getLogoImage()); } else { statement.bindNull(24 + start); }
        if (model.getProfileImage() != null) { statement.bindString(25 + start, model.getProfileImage()); } else { statement.bindNull(25 + start); }
        if (model.getJobId() != null) { statement.bindString(26 + start, model.getJobId()); } else { statement.bindNull(26 + start); }
        // Position 27 is suburb_id and takes the suburb's id, or NULL when the suburb or its id is
        // null.
        if(model.getSuburb() != null) { if(model.getSuburb().getId() != null) { statement.bindString(27 + start, model.getSuburb().getId()); } else { statement.bindNull(27 + start); }} else { statement.bindNull(27 + start); }
        // Position 28 is customer_id, the last placeholder, and takes the customer's id on the
        // same null rule.
        if(model.getCustomer() != null) { if(model.getCustomer().getId() != null) { statement.bindString(28 + start, model.getCustomer().getId()); } else { statement.bindNull(28 + start); }} else { statement.bindNull(28 + start); }
    }

    /**
     * Uses start 0, so parameters map directly to the 28 placeholders of the insert query.
     */
    @Override
    public final void bindToStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, au.com.velrevia.models.database.SSBusiness model){ bindToInsertStatement(statement,model,0); }

    /**
     * Lists all 28 columns with 28 placeholders. Adding a column means adding a placeholder here,
     * in getCompiledStatementQuery and a bind in bindToInsertStatement.
     */
    @Override
    public final java.lang.String getInsertStatementQuery(){ return "INSERT INTO `SSBusiness`(`id`,`address`,`createdAt`,`desc`,`faxNumber`,`isHidden`,`mobilePhone`,`name`,`number`,`phone`,`state`,`status`,`updatedAt`,`websiteUrl`,`reviewCount`,`reviewScore`,`reviewScoreOutofFive`,`logoInitials`,`logoBgColorHex`,`reviewsScore`,`reviewsCount`,`reviewsScoreOutOfFive`,`coverImage`,`logoImage`,`profileImage`,`jobId`,`suburb_id`,`customer_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"; }

    /**
     * Returns the same text as getInsertStatementQuery, so a compiled statement and a plain insert
     * bind identically.
     */
    @Override
    public final java.lang.String getCompiledStatementQuery(){ return "INSERT INTO `SSBusiness`(`id`,`address`,`createdAt`,`desc`,`faxNumber`,`isHidden`,`mobilePhone`,`name`,`number`,`phone`,`state`,`status`,`updatedAt`,`websiteUrl`,`reviewCount`,`reviewScore`,`reviewScoreOutofFive`,`logoInitials`,`logoBgColorHex`,`reviewsScore`,`reviewsCount`,`reviewsScoreOutOfFive`,`coverImage`,`logoImage`,`profileImage`,`jobId`,`suburb_id`,`customer_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"; }

    /**
     * Declares every column TEXT except isHidden, which is INTEGER, with id as the primary key.
     * The referenced table names are looked up from FlowManager when the query is built, and NO
     * ACTION means deleting or updating a suburb or customer does not change rows here. IF NOT
     * EXISTS leaves an existing table's columns as they are.
     */
    @Override
    public final java.lang.String getCreationQuery(){ return "CREATE TABLE IF NOT EXISTS `SSBusiness`(`id` TEXT,`address` TEXT,`createdAt` TEXT,`desc` TEXT,`faxNumber` TEXT,`isHidden` INTEGER,`mobilePhone` TEXT,`name` TEXT,`number` TEXT,`phone` TEXT,`state` TEXT,`status` TEXT,`updatedAt` TEXT,`websiteUrl` TEXT,`reviewCount` TEXT,`reviewScore` TEXT,`reviewScoreOutofFive` TEXT,`logoInitials` TEXT,`logoBgColorHex` TEXT,`reviewsScore` TEXT,`reviewsCount` TEXT,`reviewsScoreOutOfFive` TEXT,`coverImage` TEXT,`logoImage` TEXT,`profileImage` TEXT,`jobId` TEXT,`suburb_id` TEXT,`customer_id` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`suburb_id`) REFERENCES " + FlowManager.getTableName(SSSuburb.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`customer_id`) REFERENCES " + FlowManager.getTableName(SSCustomer.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);"; }

    /**
     * Looks up each column by name, so the cursor can hold any subset of columns in any order. A
     * column that is absent (index -1) or SQL NULL sets the field to null, which clears any
     * earlier value on a reused model.
     */
    @Override
    public final void loadFromCursor(android.database.Cursor cursor, au.com.velrevia.models.database.SSBusiness model){
        int index_id = cursor.getColumnIndex("id");
        if(index_id != -1 && !cursor.isNull(index_id)) { model.setId(cursor.getString(index_id)); } else { model.setId(null); }
        int index_address = cursor.getColumnIndex("address");
        if(index_address != -1 && !cursor.isNull(index_address)) { model.setAddress(cursor.getString(index_address)); } else { model.setAddress(null); }
        int index_createdAt = cursor.getColumnIndex("createdAt");
        if(index_createdAt != -1 && !cursor.isNull(index_createdAt)) { model.setCreatedAt(cursor.getString(index_createdAt)); } else { model.setCreatedAt(null); }
        int index_desc = cursor.getColumnIndex("desc");
        if(index_desc != -1 && !cursor.isNull(index_desc)) { model.setDesc(cursor.getString(index_desc)); } else { model.setDesc(null); }
        int index_faxNumber = cursor.getColumnIndex("faxNumber");
        if(index_faxNumber != -1 && !cursor.isNull(index_faxNumber)) { model.setFaxNumber(cursor.getString(index_faxNumber)); } else { model.setFaxNumber(null); }
        int index_isHidden = cursor.getColumnIndex("isHidden");
        // Reads isHidden as an int and converts it back to Boolean with the registered converter.
        // Absent or NULL gives a null flag, not false.
        if(index_isHidden != -1 && !cursor.isNull(index_isHidden)) { model.setHidden(((com.raizlabs.android.dbflow.converter.TypeConverter<Boolean, Integer>)FlowManager.getTypeConverterForClass(Boolean.class)).getModelValue(cursor.getInt(index_isHidden))); } else { model.setHidden(null); }
        int index_mobilePhone = cursor.getColumnIndex("mobilePhone");
        if(index_mobilePhone != -1 && !cursor.isNull(index_mobilePhone)) { model.setMobilePhone(cursor.getString(index_mobilePhone)); } else { model.setMobilePhone(null); }
        int index_name = cursor.getColumnIndex("name");
        if(index_name != -1 && !cursor.isNull(index_name)) { model.setName(cursor.getString(index_name)); } else { model.setName(null); }
        int index_number = cursor.getColumnIndex("number");
        if(index_number != -1 && !cursor.isNull(index_number)) { model.setNumber(cursor.getString(index_number)); } else { model.setNumber(null); }
        int index_phone = cursor.getColumnIndex("phone");
        if(index_phone != -1 && !cursor.isNull(index_phone)) { model.setPhone(cursor.getString(index_phone)); } else { model.setPhone(null); }
        int index_state = cursor.getColumnIndex("state");
        if(index_state != -1 && !cursor.isNull(index_state)) { model.setState(cursor.getString(index_state)); } else { model.setState(null); }
        int index_status = cursor.getColumnIndex("status");
        if(index_status != -1 && !cursor.isNull(index_status)) { model.setStatus(cursor.getString(index_status)); } else { model.setStatus(null); }
        int index_updatedAt = cursor.getColumnIndex("updatedAt");
        if(index_updatedAt != -1 && !cursor.isNull(index_updatedAt)) { model.setUpdatedAt(cursor.getString(index_updatedAt)); } else { model.setUpdatedAt(null); }
        int index_websiteUrl = cursor.getColumnIndex("websiteUrl");
        if(index_websiteUrl != -1 && !cursor.isNull(index_websiteUrl)) { model.setWebsiteUrl(cursor.getString(index_websiteUrl)); } else { model.setWebsiteUrl(null); }
        int index_reviewCount = cursor.getColumnIndex("reviewCount");
        if(index_reviewCount != -1 && !cursor.isNull(index_reviewCount)) { model.setReviewCount(cursor.getString(index_reviewCount)); } else { model.setReviewCount(null); }
        int index_reviewScore = cursor.getColumnIndex("reviewScore");
        if(index_reviewScore != -1 && !cursor.isNull(index_reviewScore)) { model.setReviewScore(cursor.getString(index_reviewScore)); } else { model.setReviewScore(null); }
        int index_reviewScoreOutofFive = cursor.getColumnIndex("reviewScoreOutofFive");
        if(index_reviewScoreOutofFive != -1 && !cursor.isNull(index_reviewScoreOutofFive)) { model.setReviewScoreOutofFive(cursor.getString(index_reviewScoreOutofFive)); } else { model.setReviewScoreOutofFive(null); }
        int index_logoInitials = cursor.getColumnIndex("logoInitials");
        if(index_logoInitials != -1 && !cursor.isNull(index_logoInitials)) { model.setLogoInitials(cursor.getString(index_logoInitials)); } else { model.setLogoInitials(null); }
        int index_logoBgColorHex = cursor.getColumnIndex("logoBgColorHex");
        if(index_logoBgColorHex != -1 && !cursor.isNull(index_logoBgColorHex)) { model.setLogoBgColorHex(cursor.getString(index_logoBgColorHex)); } else { model.setLogoBgColorHex(null); }
        int index_reviewsScore = cursor.getColumnIndex("reviewsScore");
        if(index_reviewsScore != -1 && !cursor.isNull(index_reviewsScore)) { model.setReviewsScore(cursor.getString(index_reviewsScore)); } else { model.setReviewsScore(null); }
        int index_reviewsCount = cursor.getColumnIndex("reviewsCount");
        if(index_reviewsCount != -1 && !cursor.isNull(index_reviewsCount)) { model.setReviewsCount(cursor.getString(index_reviewsCount)); } else { model.setReviewsCount(null); }
        int index_reviewsScoreOutOfFive = cursor.getColumnIndex("reviewsScoreOutOfFive");
        if(index_reviewsScoreOutOfFive != -1 && !cursor.isNull(index_reviewsScoreOutOfFive)) { model.setReviewsScoreOutOfFive(cursor.getString(index_reviewsScoreOutOfFive)); } else { model.setReviewsScoreOutOfFive(null); }
        int index_coverImage = cursor.getColumnIndex("coverImage");
        if(index_coverImage != -1 && !cursor.isNull(index_coverImage)) { model.setCoverImage(cursor.getString(index_coverImage)); } else { model.setCoverImage(null); }
        int index_logoImage = cursor.getColumnIndex("logoImage");
        if(index_logoImage != -1 && !cursor.isNull(index_logoImage)) { model.setLogoImage(cursor.getString(index_logoImage)); } else { model.setLogoImage(null); }
        int index_profileImage = cursor.getColumnIndex("profileImage");
        if(index_profileImage != -1 && !cursor.isNull(index_profileImage)) { model.setProfileImage(cursor.getString(index_profileImage)); } else { model.setProfileImage(null); }
        int index_jobId = cursor.getColumnIndex("jobId");
        if(index_jobId != -1 && !cursor.isNull(index_jobId)) { model.setJobId(cursor.getString(index_jobId)); } else { model.setJobId(null); }
        // The suburb is rebuilt by a second query on SSSuburb's id, one query per loaded row.
        // Unlike the plain fields, there is no else branch, so when the column is absent or NULL
        // the model keeps whatever suburb it already held.
        int index_suburb_id = cursor.getColumnIndex("suburb_id");
        if(index_suburb_id != -1 && !cursor.isNull(index_suburb_id)) {
            // querySingle can return null when no SSSuburb row has that id, in which case the
            // model's suburb becomes null even though suburb_id held a value.
            model.setSuburb(new Select().from(SSSuburb.class).where().and(SSSuburb_Table.id.eq(cursor.getString(index_suburb_id))).querySingle());
        }
        int index_customer_id = cursor.getColumnIndex("customer_id");
        // Same as the suburb: the customer is fetched by its id only when customer_id is present
        // and non-null, and otherwise the current customer is left untouched.
        if(index_customer_id != -1 && !cursor.isNull(index_customer_id)) {
            model.setCustomer(new Select().from(SSCustomer.class).where().and(SSCustomer_Table.id.eq(cursor.getString(index_customer_id))).querySingle());
        }
    }

    /**
     * Runs a COUNT query limited by the primary-key clause and reports true for any count above
     * zero. With the id as primary key the count is 0 or 1.
     */
    @Override
    public final boolean exists(au.com.velrevia.models.database.SSBusiness model, com.raizlabs.android.dbflow.structure.database.DatabaseWrapper wrapper){ return new Select(Method.count()).from(SSBusiness.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0; }

    /**
     * Builds the WHERE clause that identifies a row, used by exists and by the library's update
     * and delete paths that ask the adapter for it.
     */
    @Override
    public final com.raizlabs.android.dbflow.sql.language.ConditionGroup getPrimaryConditionClause(au.com.velrevia.models.database.SSBusiness model){
        com.raizlabs.android.dbflow.sql.language.ConditionGroup clause = com.raizlabs.android.dbflow.sql.language.ConditionGroup.clause();
        // Matches on id alone, so two SSBusiness objects with the same id refer to the same row
        // whatever their other fields hold.
        clause.and(SSBusiness_Table.id.eq(model.getId()));
        return clause;
    }

    /**
     * Creates an empty SSBusiness through its no-argument constructor, which loadFromCursor then
     * fills.
     */
    @Override
    public final au.com.velrevia.models.database.SSBusiness newInstance(){ return new au.com.velrevia.models.database.SSBusiness(); }

    /**
     * Resolves a column property by name through SSBusiness_Table, so the names accepted are the
     * ones that table class defines.
     */
    @Override
    public final com.raizlabs.android.dbflow.sql.language.property.BaseProperty getProperty(java.lang.String name){ return SSBusiness_Table.getProperty(name); }
}
