/*
 * Tells DBFlow how to build and upgrade one SQLite database. The constructor registers seventeen
 * model classes with the shared holder and queues migration lists for versions 2, 3 and 4. It also
 * records each model's table name and adapter in the inherited collections. The overrides then
 * supply fixed settings, with the name and version read from SSDatabaseConfig. All registration
 * happens in the constructor, so a table or migration not listed there is unknown to this
 * database.
 */
package com.raizlabs.android.dbflow.config;

import au.com.velrevia.config.SSDatabaseConfig;
import au.com.velrevia.models.database.SSAttachment;
import au.com.velrevia.models.database.SSAttachment_Adapter;
import au.com.velrevia.models.database.SSBusiness;
import au.com.velrevia.models.database.SSBusinessStatus;
import au.com.velrevia.models.database.SSBusinessStatus_Adapter;
import au.com.velrevia.models.database.SSBusiness_Adapter;
import au.com.velrevia.models.database.SSCustomer;
import au.com.velrevia.models.database.SSCustomer_Adapter;
import au.com.velrevia.models.database.SSDevice;
import au.com.velrevia.models.database.SSDevice_Adapter;
import au.com.velrevia.models.database.SSEoiTemplate;
import au.com.velrevia.models.database.SSEoiTemplate_Adapter;
import au.com.velrevia.models.database.SSJob;
import au.com.velrevia.models.database.SSJobConversation;
import au.com.velrevia.models.database.SSJobConversation_Adapter;
import au.com.velrevia.models.database.SSJobFilter;
import au.com.velrevia.models.database.SSJobFilter_Adapter;
import au.com.velrevia.models.database.SSJob_Adapter;
import au.com.velrevia.models.database.SSMessage;
import au.com.velrevia.models.database.SSMessage_Adapter;
import au.com.velrevia.models.database.SSNote;
import au.com.velrevia.models.database.SSNote_Adapter;
import au.com.velrevia.models.database.SSPortfolio;
import au.com.velrevia.models.database.SSPortfolio_Adapter;
import au.com.velrevia.models.database.SSQuote;
import au.com.velrevia.models.database.SSQuote_Adapter;
import au.com.velrevia.models.database.SSReview;
import au.com.velrevia.models.database.SSReview_Adapter;
import au.com.velrevia.models.database.SSSubCategory;
import au.com.velrevia.models.database.SSSubCategory_Adapter;
import au.com.velrevia.models.database.SSSuburb;
import au.com.velrevia.models.database.SSSuburb_Adapter;
import au.com.velrevia.models.database.SSUser;
import au.com.velrevia.models.database.SSUser_Adapter;

import com.raizlabs.android.dbflow.sql.migration.Migration;

import java.util.ArrayList;

/**
 * This is generated code. Please do not modify
 */
public final class SSDatabaseConfigVelreViaJulieDb_Database extends DatabaseDefinition {
  /**
   * Does all the registration work; the same holder is also handed to every adapter built below.
   */
  public SSDatabaseConfigVelreViaJulieDb_Database(DatabaseHolder holder) {
    // Each model class is first mapped to this definition in the shared holder, so code that only
    // knows the class can find the database that owns it.
    holder.putDatabaseForTable(SSBusinessStatus.class, this);
    holder.putDatabaseForTable(SSUser.class, this);
    holder.putDatabaseForTable(SSNote.class, this);
    holder.putDatabaseForTable(SSEoiTemplate.class, this);
    holder.putDatabaseForTable(SSJobFilter.class, this);
    holder.putDatabaseForTable(SSSubCategory.class, this);
    holder.putDatabaseForTable(SSJob.class, this);
    holder.putDatabaseForTable(SSJobConversation.class, this);
    holder.putDatabaseForTable(SSSuburb.class, this);
    holder.putDatabaseForTable(SSQuote.class, this);
    holder.putDatabaseForTable(SSBusiness.class, this);
    holder.putDatabaseForTable(SSPortfolio.class, this);
    holder.putDatabaseForTable(SSDevice.class, this);
    holder.putDatabaseForTable(SSAttachment.class, this);
    holder.putDatabaseForTable(SSMessage.class, this);
    holder.putDatabaseForTable(SSReview.class, this);
    holder.putDatabaseForTable(SSCustomer.class, this);

    // Migrations are keyed by target version. On upgrade, each version above the installed one
    // runs its list, so going from 2 to 4 runs only the lists for 3 and 4.
    // The list must be put before get(2) is called, or get returns null and add throws.
    migrationMap.put(2, new ArrayList<Migration>());
    // Version 2 holds four migrations, one for each changed model: conversations, jobs, businesses
    // and messages. An install at version 1 runs all four when it upgrades.
    migrationMap.get(2).add(new SSDatabaseConfig.UpdateJobConversationModel(SSJobConversation.class));
    migrationMap.get(2).add(new SSDatabaseConfig.UpdateJobModel(SSJob.class));
    migrationMap.get(2).add(new SSDatabaseConfig.UpdateBusinessModel(SSBusiness.class));
    migrationMap.get(2).add(new SSDatabaseConfig.UpdateMessageModel(SSMessage.class));
    migrationMap.put(3, new ArrayList<Migration>());
    // SSJobConversation changes again in version 3 and SSMessage in version 4, each in its own
    // list, so a device already on version 3 gets only the message migration.
    migrationMap.get(3).add(new SSDatabaseConfig.UpdateJobConversationModelV3(SSJobConversation.class));
    migrationMap.put(4, new ArrayList<Migration>());
    migrationMap.get(4).add(new SSDatabaseConfig.UpdateMessageModelV4(SSMessage.class));

    // Each model needs three entries kept in step: the class in models, its table name in
    // modelTableNames, and an adapter in modelAdapters. The name key is the simple class name, so
    // "SSBusinessStatus" maps to SSBusinessStatus.class.
    models.add(SSBusinessStatus.class);
    modelTableNames.put("SSBusinessStatus", SSBusinessStatus.class);
    modelAdapters.put(SSBusinessStatus.class, new SSBusinessStatus_Adapter(holder, this));

    // SSUser is the table that SSUserUtility queries by id to find the signed-in user.
    models.add(SSUser.class);
    modelTableNames.put("SSUser", SSUser.class);
    modelAdapters.put(SSUser.class, new SSUser_Adapter(holder, this));

    models.add(SSNote.class);
    modelTableNames.put("SSNote", SSNote.class);
    modelAdapters.put(SSNote.class, new SSNote_Adapter(holder, this));

    models.add(SSEoiTemplate.class);
    modelTableNames.put("SSEoiTemplate", SSEoiTemplate.class);
    modelAdapters.put(SSEoiTemplate.class, new SSEoiTemplate_Adapter(holder, this));

    models.add(SSJobFilter.class);
    modelTableNames.put("SSJobFilter", SSJobFilter.class);
    modelAdapters.put(SSJobFilter.class, new SSJobFilter_Adapter(holder, this));

    models.add(SSSubCategory.class);
    modelTableNames.put("SSSubCategory", SSSubCategory.class);
    modelAdapters.put(SSSubCategory.class, new SSSubCategory_Adapter(holder, this));

    // SSJob, SSJobConversation, SSBusiness and SSMessage are also the targets of the migrations
    // queued above.
    models.add(SSJob.class);
    modelTableNames.put("SSJob", SSJob.class);
    modelAdapters.put(SSJob.class, new SSJob_Adapter(holder, this));

    models.add(SSJobConversation.class);
    modelTableNames.put("SSJobConversation", SSJobConversation.class);
    modelAdapters.put(SSJobConversation.class, new SSJobConversation_Adapter(holder, this));

    models.add(SSSuburb.class);
    modelTableNames.put("SSSuburb", SSSuburb.class);
    modelAdapters.put(SSSuburb.class, new SSSuburb_Adapter(holder, this));

    models.add(SSQuote.class);
    modelTableNames.put("SSQuote", SSQuote.class);
    modelAdapters.put(SSQuote.class, new SSQuote_Adapter(holder, this));

    models.add(SSBusiness.class);
    modelTableNames.put("SSBusiness", SSBusiness.class);
    modelAdapters.put(SSBusiness.class, new SSBusiness_Adapter(holder, this));

    models.add(SSPortfolio.class);
    modelTableNames.put("SSPortfolio", SSPortfolio.class);
    modelAdapters.put(SSPortfolio.class, new SSPortfolio_Adapter(holder, this));

    models.add(SSDevice.class);
    modelTableNames.put("SSDevice", SSDevice.class);
    modelAdapters.put(SSDevice.class, new SSDevice_Adapter(holder, this));

    models.add(SSAttachment.class);
    modelTableNames.put("SSAttachment", SSAttachment.class);
    modelAdapters.put(SSAttachment.class, new SSAttachment_Adapter(holder, this));

    models.add(SSMessage.class);
    modelTableNames.put("SSMessage", SSMessage.class);
    modelAdapters.put(SSMessage.class, new SSMessage_Adapter(holder, this));

    models.add(SSReview.class);
    modelTableNames.put("SSReview", SSReview.class);
    modelAdapters.put(SSReview.class, new SSReview_Adapter(holder, this));

    // SSCustomer is the last of the seventeen. A new model needs all three entries here, plus a
    // putDatabaseForTable call at the top of the constructor.
    models.add(SSCustomer.class);
    modelTableNames.put("SSCustomer", SSCustomer.class);
    modelAdapters.put(SSCustomer.class, new SSCustomer_Adapter(holder, this));
  }

  @Override
  public final Class getAssociatedDatabaseClassFile() {
    // Points back to the config class that declares this database, the same class that supplies
    // the version and name below.
    return SSDatabaseConfig.class;
  }

  @Override
  public final boolean isForeignKeysSupported() {
    // Returning false means foreign-key enforcement is not switched on, so SQLite does not check
    // references between these tables.
    return false;
  }

  @Override
  public final boolean isInMemory() {
    // The database lives in a file rather than in memory, so its rows persist across app restarts.
    return false;
  }

  @Override
  public final boolean backupEnabled() {
    // No backup copy of the database file is kept.
    return false;
  }

  @Override
  public final boolean areConsistencyChecksEnabled() {
    // Integrity checks are skipped when the database is opened.
    return false;
  }

  @Override
  public final int getDatabaseVersion() {
    // The installed version is compared against this value to choose which migration lists run. It
    // must be at least 4 for the version-4 message migration ever to run.
    return SSDatabaseConfig.VERSION;
  }

  @Override
  public final String getDatabaseName() {
    // The database file is found by this name, so changing it would open a fresh empty database
    // instead of the existing one.
    return SSDatabaseConfig.NAME;
  }
}
