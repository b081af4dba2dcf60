// Hand-written in place of Room's generated implementation of MessageDatabase (this build runs no annotation
// processor): version 3, the one table `message` (dao.MessageAdapter); the session dao has no statements.
package com.lanlatix.weparty.message.datasource;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

import dao.MessageAdapter;
import dao.MessageAdapterImpl;
import dao.SessionDao;
import migration.DpUtil;

/**
 * The database MessageDatabase's builder opens; Room finds the class by its _Impl suffix.
 */
public final class MessageDatabase_Impl extends MessageDatabase {
  /**
   * volatile so the double-checked creation in getMessageDao publishes a fully built dao to other
   * threads.
   */
  private volatile MessageAdapter messageDao;

  private final SessionDao rewardDao = new SessionDao() { };

  @Override
  @NonNull
  public InvalidationTracker createInvalidationTracker() {
    // Tracks the single table message, with no shadow tables and no views (the two empty maps).
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "message");
  }

  @Override
  @NonNull
  public SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration configuration) {
    // 3 is the schema version: an older file runs the configuration's migrations, and
    // createAllTables runs only on a new file.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase _db) {
        // DpUtil builds the tables first, before the master table records its hash.
        DpUtil.INSTANCE.create(_db);
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Records the identity hash that RoomOpenHelper compares on each open with the two hashes
        // passed below; a file holding another hash fails to open.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'weparty-message-3')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase _db) {
        // Used on a destructive fallback: only message is dropped before createAllTables rebuilds
        // it.
        _db.execSQL("DROP TABLE IF EXISTS `message`");
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase _db) {
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase _db) {
        mDatabase = _db;
        // The tracker needs the open database before it can watch message for changes.
        internalInitInvalidationTracker(_db);
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase _db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase _db) {
        // Reports the schema as valid without reading it from the database.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "weparty-message-3", "weparty-message-3");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    // The builder's factory opens the file under the configured name; a null name gives an
    // in-memory database.
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  public void clearAllTables() {
    // Room throws here on the main thread unless main-thread queries were allowed.
    super.assertNotMainThread();
    // Empties message only; the table and the master row stay.
    getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `message`");
  }

  @Override
  public MessageAdapter getMessageDao() {
    // Checked again under the lock so that two first callers still create one MessageAdapterImpl.
    if (messageDao == null) {
      synchronized (this) {
        if (messageDao == null) {
          messageDao = new MessageAdapterImpl(this);
        }
      }
    }
    return messageDao;
  }

  @Override
  public SessionDao getRewardDao() {
    return rewardDao;
  }
}
