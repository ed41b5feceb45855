/*
 * Names and versions the DBFlow database and holds the table migrations that bring older on-device
 * schemas up to date. Each nested class is an AlterTableMigration for one model table, and its
 * onPreMigrate queues columns that the base class then adds with ALTER TABLE ... ADD COLUMN. Which
 * migration runs at which schema version is set outside these classes, so VERSION and that
 * registration must move together when a migration is added.
 */
package au.com.velrevia.config;

import au.com.velrevia.models.database.SSBusiness;
import au.com.velrevia.models.database.SSJob;
import au.com.velrevia.models.database.SSJobConversation;
import au.com.velrevia.models.database.SSMessage;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

/**
 * Global DB configs
 *
 */
public class SSDatabaseConfig {

    /**
     * Changing this name makes the app open a different database file, so existing local data
     * would not be migrated.
     */
    public static final String NAME = "VelreViaJulieDb";

    /**
     * DBFlow compares this against the stored schema version and runs the migrations registered
     * for versions above the stored one; a new migration needs this raised to take effect.
     */
    public static final int VERSION = 4;

    /**
     * The constructor only passes the table class to the base class, which uses it to name the
     * table being altered.
     */
    public static class UpdateJobModel extends AlterTableMigration<SSJob> {

        public UpdateJobModel(Class<SSJob> table) {
            super(table);
        }

        /**
         * SQLite rejects ADD COLUMN for a name that already exists, so each column here must be
         * missing from the table at the version this migration is registered for.
         */
        @Override
        public void onPreMigrate() {
            addColumn(SQLiteType.TEXT, "budget");
            addColumn(SQLiteType.TEXT, "enabled");
            addColumn(SQLiteType.INTEGER, "expired");
            addColumn(SQLiteType.INTEGER, "freeListing");
            addColumn(SQLiteType.TEXT, "starting");
            addColumn(SQLiteType.TEXT, "surveyShowable");
        }
    }

    /**
     * Each column listed here and in the V3 migration below must appear in only one of the two for
     * a given install path, or the second ADD COLUMN fails as a duplicate.
     */
    public static class UpdateJobConversationModel extends AlterTableMigration<SSJobConversation> {

        public UpdateJobConversationModel(Class<SSJobConversation> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(SQLiteType.TEXT, "body");
            addColumn(SQLiteType.INTEGER, "isRead");
            addColumn(SQLiteType.INTEGER, "userUnread");
            addColumn(SQLiteType.TEXT, "businessStatus");
            addColumn(SQLiteType.TEXT, "businessRating");
            addColumn(SQLiteType.TEXT, "businessReviewsTotal");
            addColumn(SQLiteType.TEXT, "businessId");
            addColumn(SQLiteType.TEXT, "messageId");
        }
    }

    public static class UpdateMessageModel extends AlterTableMigration<SSMessage> {

        public UpdateMessageModel(Class<SSMessage> table) {
            super(table);
        }

        /**
         * A single INTEGER column is added to the message table; SQLite fills existing rows with
         * NULL because no default is given.
         */
        @Override
        public void onPreMigrate() {
            addColumn(SQLiteType.INTEGER, "isAuthor");
        }
    }

    public static class UpdateBusinessModel extends AlterTableMigration<SSBusiness> {

        public UpdateBusinessModel(Class<SSBusiness> table) {
            super(table);
        }

        /**
         * Both the singular and plural review column names are added as separate TEXT columns, so
         * each maps to its own field.
         */
        @Override
        public void onPreMigrate() {
            addColumn(SQLiteType.TEXT, "reviewCount");
            addColumn(SQLiteType.TEXT, "reviewScore");
            addColumn(SQLiteType.TEXT, "reviewScoreOutofFive");
            addColumn(SQLiteType.TEXT, "logoInitials");
            addColumn(SQLiteType.TEXT, "logoBgColorHex");
            addColumn(SQLiteType.TEXT, "reviewsScore");
            addColumn(SQLiteType.TEXT, "reviewsCount");
            addColumn(SQLiteType.TEXT, "reviewsScoreOutOfFive");
            addColumn(SQLiteType.TEXT, "coverImage");
            addColumn(SQLiteType.TEXT, "logoImage");
            addColumn(SQLiteType.TEXT, "profileImage");
            addColumn(SQLiteType.TEXT, "jobId");
            addColumn(SQLiteType.TEXT, "customer_id");
        }
    }

    public static class UpdateJobConversationModelV3 extends AlterTableMigration<SSJobConversation> {

        public UpdateJobConversationModelV3(Class<SSJobConversation> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(SQLiteType.TEXT, "author");
            addColumn(SQLiteType.TEXT, "contactName");
            addColumn(SQLiteType.TEXT, "contactUserId");
            addColumn(SQLiteType.TEXT, "contactOnline");
            addColumn(SQLiteType.TEXT, "contactBlocked");
        }
    }

    /**
     * Adds the two file columns to the message table on top of the isAuthor column added above.
     */
    public static class UpdateMessageModelV4 extends AlterTableMigration<SSMessage> {

        public UpdateMessageModelV4(Class<SSMessage> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(SQLiteType.TEXT, "fileType");
            addColumn(SQLiteType.TEXT, "fileLink");
        }
    }
}
