/*
 * Implements AppDatabase on Room for a single `music` table at schema version 1. createOpenHelper
 * wires a delegate that creates, drops, validates and opens the schema, and passes lifecycle
 * events to the registered callbacks. The invalidation tracker watches only `music`. getDao lazily
 * builds one MusicDao_Impl bound to this database. clearAllTables empties the table and compacts
 * the file.
 */
package com.lanlatix.weparty.storage.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.music.dao.MusicDao_Impl;
import app.music.dao.MusicPlaylist;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * volatile so the unlocked check in getDao sees a fully built DAO published by another thread.
   */
  public volatile MusicPlaylist musicDao;

  @Override
  @NonNull
  public InvalidationTracker createInvalidationTracker() {
    // No shadow tables and no views, so the tracker reports changes only for the `music` table.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "music");
  }

  @Override
  @NonNull
  public SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration configuration) {
    // The 1 passed to the delegate is the schema version this helper expects to open or migrate
    // to.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `music` (`audioId` INTEGER NOT NULL, `albumId` INTEGER NOT NULL, `album` TEXT NOT NULL, `title` TEXT NOT NULL, `artist` TEXT NOT NULL, `duration` INTEGER NOT NULL, `hasAlbumIcon` INTEGER NOT NULL, `path` TEXT NOT NULL, `url` TEXT NOT NULL, `addTime` INTEGER NOT NULL, PRIMARY KEY(`audioId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 of room_master_table stores the identity hash, which must equal the first hash
        // passed after the delegate for later opens to accept the schema.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd96fd8e8dcb68ba5b597456e1122c0ac')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase _db) {
        // Drops the table first, then tells each callback that a destructive migration happened. A
        // null callback list is skipped.
        _db.execSQL("DROP TABLE IF EXISTS `music`");
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase _db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase _db) {
        // The database is stored and the invalidation tracker is set up on it before any user
        // onOpen callback runs.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase _db) {
        // Clears FTS sync triggers before migration steps run.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase _db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase _db) {
        // Expected columns. The arguments are name, type affinity, not-null flag, primary-key
        // position, default value, and created-from. Only audioId has position 1, which makes it
        // the sole primary key.
        final HashMap<String, TableInfo.Column> _columnsMusic = new HashMap<String, TableInfo.Column>(10);
        _columnsMusic.put("audioId", new TableInfo.Column("audioId", "INTEGER", true, 1, null, 1));
        _columnsMusic.put("albumId", new TableInfo.Column("albumId", "INTEGER", true, 0, null, 1));
        _columnsMusic.put("album", new TableInfo.Column("album", "TEXT", true, 0, null, 1));
        _columnsMusic.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsMusic.put("artist", new TableInfo.Column("artist", "TEXT", true, 0, null, 1));
        _columnsMusic.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
        _columnsMusic.put("hasAlbumIcon", new TableInfo.Column("hasAlbumIcon", "INTEGER", true, 0, null, 1));
        _columnsMusic.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, 1));
        _columnsMusic.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, 1));
        _columnsMusic.put("addTime", new TableInfo.Column("addTime", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMusic = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMusic = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMusic = new TableInfo("music", _columnsMusic, _foreignKeysMusic, _indicesMusic);
        final TableInfo _existingMusic = TableInfo.read(_db, "music");
        // Compares the expected layout with the live table read by TableInfo.read. On a mismatch
        // the result is invalid and carries both descriptions for diagnosis.
        if (!_infoMusic.equals(_existingMusic)) {
          return new RoomOpenHelper.ValidationResult(false, "music(com.lanlatix.weparty.module.music.data.MusicItem).\n"
                  + " Expected:\n" + _infoMusic + "\n"
                  + " Found:\n" + _existingMusic);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "d96fd8e8dcb68ba5b597456e1122c0ac", "383eb2310df183bff9aeed9b5e2afaf5");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete runs in a transaction, and the finally block always ends it, so a failed delete
      // is rolled back rather than left open.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `music`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full WAL checkpoint runs first. VACUUM runs only when no outer transaction is open,
      // because SQLite does not allow VACUUM inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  public List<androidx.room.migration.Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends androidx.room.migration.AutoMigrationSpec>, androidx.room.migration.AutoMigrationSpec> autoMigrationSpecs) {
    // No auto-migrations are defined, so an empty list is returned.
    return new ArrayList<androidx.room.migration.Migration>();
  }

  @Override
  @NonNull
  public Set<Class<? extends androidx.room.migration.AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final Set<Class<? extends androidx.room.migration.AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends androidx.room.migration.AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Maps the DAO interface to the type converters its implementation declares it needs.
    _typeConvertersMap.put(MusicPlaylist.class, MusicDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public MusicPlaylist getDao() {
    // Fast path without locking once the DAO exists.
    if (musicDao != null) {
      return musicDao;
    } else {
      synchronized(this) {
        // Checks again under the lock so that concurrent first callers create only one
        // MusicDao_Impl.
        if(musicDao == null) {
          musicDao = new MusicDao_Impl(this);
        }
        return musicDao;
      }
    }
  }
}
