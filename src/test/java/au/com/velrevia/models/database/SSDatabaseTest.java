/*
 * Tests the DBFlow models against the real SQLite file. It covers reading a quote back with its
 * job, business and suburb, overwriting rows by id, and the unread-message query and its ordering.
 * It also covers opening a version 1 file, which must gain the later columns and tables. Each test
 * builds its rows with the quote and message helpers, which save through the models.
 */
package au.com.velrevia.models.database;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import au.com.velrevia.VelreViaApplication;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

// The database is the one VelreViaApplication opened when Robolectric started it.
@RunWith(RobolectricTestRunner.class)
public class SSDatabaseTest {

    /**
     * Builds one quote whose job and business both point at suburb s1, then saves all four rows,
     * referenced rows first. The ids are fixed, so a second call writes to the same rows.
     */
    private static SSQuote quote(String status) {
        SSSuburb suburb = new SSSuburb();
        suburb.setId("s1");
        suburb.setName("Carlton");
        SSBusiness business = new SSBusiness();
        business.setId("b1");
        business.setName("Acme Plumbing");
        business.setHidden(true);
        business.setSuburb(suburb);
        SSJob job = new SSJob();
        job.setId("j1");
        job.setSuburb(suburb);
        SSQuote quote = new SSQuote();
        quote.setId("q1");
        quote.setPrice(120.5);
        quote.setGst(true);
        quote.setStatus(status);
        quote.setBusiness(business);
        quote.setJob(job);
        suburb.save();
        business.save();
        job.save();
        quote.save();
        return quote;
    }

    @Test
    public void quoteReadsBackWithItsJobBusinessAndSuburb() {
        quote("sent");

        SSQuote quote = SQLite.select().from(SSQuote.class).where(SSQuote_Table.id.eq("q1")).querySingle();

        // A delta of 0 means an exact comparison. This holds because 120.5 is exactly
        // representable as a double.
        assertEquals(120.5, quote.getPrice(), 0);
        assertTrue(quote.isGst());
        assertEquals("j1", quote.getJob().getId());
        assertEquals("Carlton", quote.getJob().getSuburb().getName());
        assertEquals("Acme Plumbing", quote.getBusiness().getName());
        // The business's hidden flag must survive the round trip, as must its own link to the
        // suburb.
        assertTrue(quote.getBusiness().getHidden());
        assertEquals("Carlton", quote.getBusiness().getSuburb().getName());
    }

    @Test
    public void secondSaveOfAnIdUpdatesItsRow() {
        // Both calls use the ids q1, j1, b1 and s1, so the second save replaces the first quote
        // rather than adding a row.
        quote("sent");
        quote("hired");

        SSJob job = SQLite.select().from(SSJob.class).where(SSJob_Table.id.eq("j1")).querySingle();

        // The job's quote list is read through the quote's job reference. After the overwrite it
        // holds one quote whose status is "hired".
        List<SSQuote> quotes = job.getQuoteList();
        assertEquals(1, quotes.size());
        assertEquals("hired", quotes.get(0).getStatus());
    }

    private static void message(String id, String eoiId, boolean read, String createdAt) {
        SSMessage message = new SSMessage();
        message.setId(id);
        message.setEoiId(eoiId);
        message.setSender("ProviderAccount");
        message.setRead(read);
        message.setCreatedAt(createdAt);
        message.save();
    }

    // The query SSChatConversationAdapter and SSChatFragment run to mark a chat unread.
    private static List<SSMessage> unread(String eoiId) {
        // orderBy with false sorts createdAt descending. createdAt is text, and dates in this form
        // sort the same way as text and as time, so "2020-01-03" comes before "2020-01-01".
        return SQLite.select().from(SSMessage.class).where(SSMessage_Table.eoiId.eq(eoiId))
                .and(SSMessage_Table.isRead.eq(false)).and(SSMessage_Table.sender.eq("ProviderAccount"))
                .orderBy(SSMessage_Table.createdAt, false).queryList();
    }

    @Test
    public void unreadMessagesOfAQuoteComeNewestFirst() {
        // Worked case: message 2 is read and message 4 belongs to q2. Only messages 1 and 3 match
        // q1, and newest-first gives 3 then 1.
        message("1", "q1", false, "2020-01-01");
        message("2", "q1", true, "2020-01-02");
        message("3", "q1", false, "2020-01-03");
        message("4", "q2", false, "2020-01-04");

        List<SSMessage> unread = unread("q1");

        assertEquals(2, unread.size());
        assertEquals("3", unread.get(0).getId());
        assertEquals("1", unread.get(1).getId());

        // As SSChatActivity.onBackPressed does: marked read, they leave the list.
        for (SSMessage message : unread) {
            // Saving with the same id updates the existing row, so the query below finds nothing.
            message.setRead(true);
            message.save();
        }
        assertTrue(unread("q1").isEmpty());
    }

    @Test
    public void versionOneDatabaseIsUpgradedWhenTheAppOpensIt() {
        Application app = RuntimeEnvironment.getApplication();
        // Closes the database the app has open, so that its file can be deleted and rebuilt by
        // hand.
        FlowManager.getDatabaseForTable(SSMessage.class).getWritableDatabase().getDatabase().close();
        File file = app.getDatabasePath("VelreViaJulieDb.db");
        SQLiteDatabase.deleteDatabase(file);
        SQLiteDatabase v1 = SQLiteDatabase.openOrCreateDatabase(file, null);
        // A version 1 schema: SSMessage has no fileType column and SSJobConversation has no
        // contactName column. The quote, job, business and suburb tables are absent.
        v1.execSQL("CREATE TABLE `SSMessage`(`id` TEXT,`body` TEXT,`createdAt` TEXT,`sender` TEXT,`updatedAt` TEXT,`eoiId` TEXT,`providerAccount` TEXT,`senderName` TEXT,`recipientName` TEXT,`businessName` TEXT,`userUnread` INTEGER,`businessUnread` INTEGER,`isRead` INTEGER,`activeConversation` INTEGER, PRIMARY KEY(`id`))");
        v1.execSQL("CREATE TABLE `SSJobConversation`(`id` TEXT,`createdAt` TEXT,`sender` TEXT,`updatedAt` TEXT,`providerAccount` TEXT,`senderName` TEXT,`recipientName` TEXT,`businessName` TEXT,`businessUnread` INTEGER,`activeConversation` INTEGER, PRIMARY KEY(`id`))");
        v1.execSQL("INSERT INTO `SSMessage`(`id`,`body`,`eoiId`,`sender`,`isRead`) VALUES ('7','Hello','q1','ProviderAccount',0)");
        // Writes the file's user version as 1, so the next open treats it as version 1 and runs
        // the later migrations.
        v1.setVersion(1);
        v1.close();

        ((VelreViaApplication) app).onCreate();

        // Columns added by the version 2, 3 and 4 migrations, on kept and on new tables alike.
        SSMessage message = unread("q1").get(0);
        // The row inserted into the old file is still there after the upgrade.
        assertEquals("Hello", message.getBody());
        // fileType is not in the version 1 table, so this save succeeds only if a migration added
        // the column.
        message.setFileType("image/jpeg");
        message.save();
        SSJobConversation conversation = new SSJobConversation();
        conversation.setId("c1");
        conversation.setContactName("Sam");
        conversation.save();
        // This writes to the suburb, business, job and quote tables, which the version 1 file did
        // not have.
        quote("sent");

        // Reading back from the database shows the new columns really persisted, not just in the
        // objects.
        assertEquals("image/jpeg", SQLite.select().from(SSMessage.class).where(SSMessage_Table.id.eq("7")).querySingle().getFileType());
        assertEquals("Sam", SQLite.select().from(SSJobConversation.class).where(SSJobConversation_Table.id.eq("c1")).querySingle().getContactName());
        assertEquals("Acme Plumbing", SQLite.select().from(SSQuote.class).where(SSQuote_Table.id.eq("q1")).querySingle().getBusiness().getName());
    }
}
