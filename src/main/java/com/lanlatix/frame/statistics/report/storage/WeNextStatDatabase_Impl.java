/*
 * Room database implementation for a single table, wenext_stat_data, with an autoincrement id and
 * a non-null TEXT data column. OooO0oo builds an open callback for version 1 whose hooks create,
 * drop and validate that table, and forward events to each entry of the inherited OooO0oo list. It
 * then obtains the helper from config. getStatDao lazily creates one StatDataDao_Impl. The
 * remaining overrides report no shadow tables, views, auto-migration specs or migrations.
 */
package com.lanlatix.frame.statistics.report.storage;

import androidx.annotation.NonNull;
import androidx.room.OooOOO_2;
import androidx.room.o00O0O_2;
import androidx.room.o0OO00O_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import o0000oO0.o0000O_2;
import o0000oO0.o000O000_2;

import o0000oOO.o00oO0o_2;
import o0000oOO.oo000o_2;

import statdb.StatDataDao;
import app.stats.db.StatDataDao_Impl;

public final class WeNextStatDatabase_Impl extends WeNextStatDatabase {
    /**
     * volatile lets getStatDao's unlocked first read see a fully constructed DAO that another
     * thread published under the lock.
     */
    private volatile StatDataDao statDataDao;

    @Override
    @NonNull
    public o00oO0o_2 OooO0oo(@NonNull OooOOO_2 config) {
        final o0OO00O_2 _openCallback = new o0OO00O_2(config, new o0OO00O_2.OooO0O0_2(1) {
            @Override
            public void OooO00o(@NonNull final oo000o_2 _db) {
                // AUTOINCREMENT gives each inserted row an id larger than any used before.
                _db.OooOOo("CREATE TABLE IF NOT EXISTS `wenext_stat_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `data` TEXT NOT NULL)");
                _db.OooOOo("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The identity hash written here is the same string passed as the first hash when
                // the callback is built, and the two must stay equal.
                _db.OooOOo("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cfc5cba5233d5349889010006255133c')");
            }

            @Override
            public void OooO0O0(@NonNull final oo000o_2 _db) {
                _db.OooOOo("DROP TABLE IF EXISTS `wenext_stat_data`");
                // The inherited list may be null, so it is checked before each entry's OooO0O0 is
                // called with the database.
                if (WeNextStatDatabase_Impl.this.OooO0oo != null) {
                    for (int _i = 0, _size = WeNextStatDatabase_Impl.this.OooO0oo.size(); _i < _size; _i++) {
                        WeNextStatDatabase_Impl.this.OooO0oo.get(_i).OooO0O0(_db);
                    }
                }
            }

            @Override
            public void OooO0OO(@NonNull final oo000o_2 _db) {
                if (WeNextStatDatabase_Impl.this.OooO0oo != null) {
                    for (int _i = 0, _size = WeNextStatDatabase_Impl.this.OooO0oo.size(); _i < _size; _i++) {
                        WeNextStatDatabase_Impl.this.OooO0oo.get(_i).OooO00o(_db);
                    }
                }
            }

            @Override
            public void OooO0Oo(@NonNull final oo000o_2 _db) {
                // The database is stored in the inherited OooO00o field before OooOo runs and
                // before each listed entry's OooO0OO is called.
                WeNextStatDatabase_Impl.this.OooO00o = _db;
                WeNextStatDatabase_Impl.this.OooOo(_db);
                if (WeNextStatDatabase_Impl.this.OooO0oo != null) {
                    for (int _i = 0, _size = WeNextStatDatabase_Impl.this.OooO0oo.size(); _i < _size; _i++) {
                        WeNextStatDatabase_Impl.this.OooO0oo.get(_i).OooO0OO(_db);
                    }
                }
            }

            @Override
            public void OooO0o0(@NonNull final oo000o_2 _db) {
            }

            @Override
            public void OooO0o(@NonNull final oo000o_2 _db) {
                o0000O_2.OooO0O0(_db);
            }

            @Override
            @NonNull
            public o0OO00O_2.OooO0OO_2 OooO0oO(@NonNull final oo000o_2 _db) {
                // Expected columns: id is INTEGER, not null, at primary-key position 1. data is
                // TEXT, not null, at position 0, meaning it is outside the key.
                final HashMap<String, o000O000_2.OooO00o_2> _columnsWenextStatData = new HashMap<String, o000O000_2.OooO00o_2>(2);
                _columnsWenextStatData.put("id", new o000O000_2.OooO00o_2("id", "INTEGER", true, 1, null, 1));
                _columnsWenextStatData.put("data", new o000O000_2.OooO00o_2("data", "TEXT", true, 0, null, 1));
                final HashSet<o000O000_2.OooO0OO_2> _foreignKeysWenextStatData = new HashSet<o000O000_2.OooO0OO_2>(0);
                final HashSet<o000O000_2.OooO_2> _indicesWenextStatData = new HashSet<o000O000_2.OooO_2>(0);
                final o000O000_2 _infoWenextStatData = new o000O000_2("wenext_stat_data", _columnsWenextStatData, _foreignKeysWenextStatData, _indicesWenextStatData);
                final o000O000_2 _existingWenextStatData = o000O000_2.OooO00o(_db, "wenext_stat_data");
                // The expected description is compared with the one read from the open database.
                // For example, a nullable data column in the file makes them unequal, and the
                // result is false with both descriptions in the message. Otherwise the result is
                // true with a null message.
                if (!_infoWenextStatData.equals(_existingWenextStatData)) {
                    return new o0OO00O_2.OooO0OO_2(false, "wenext_stat_data(com.lanlatix.frame.statistics.report.storage.WeNextStatData).\n"
                            + " Expected:\n" + _infoWenextStatData + "\n"
                            + " Found:\n" + _existingWenextStatData);
                }
                return new o0OO00O_2.OooO0OO_2(true, null);
            }
        }, "cfc5cba5233d5349889010006255133c", "02290b706359f4dc32359522d9728816");
        // The helper configuration combines two values from config with the open callback.
        // config.OooO0OO then turns it into the helper that is returned.
        final o00oO0o_2.OooO0O0_2 _sqliteConfig = o00oO0o_2.OooO0O0_2.OooO00o(config.OooO00o)
                .OooO0Oo(config.OooO0O0)
                .OooO0OO(_openCallback)
                .OooO0O0();
        final o00oO0o_2 _helper = config.OooO0OO.OooO00o(_sqliteConfig);
        return _helper;
    }

    @Override
    @NonNull
    public o00O0O_2 OooO0oO() {
        // Empty maps mean no shadow tables and no views, and wenext_stat_data is the only table
        // name passed.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new o00O0O_2(this, _shadowTablesMap, _viewTables, "wenext_stat_data");
    }

    @Override
    @NonNull
    public Map<Class<?>, List<Class<?>>> OooOOo0() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Maps the DAO interface to whatever converter list StatDataDao_Impl reports.
        _typeConvertersMap.put(StatDataDao.class, StatDataDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    @NonNull
    public Set<Class<? extends o0000o.OooO0o_2>> OooOOOo() {
        // An empty set means no auto-migration spec classes are declared.
        final HashSet<Class<? extends o0000o.OooO0o_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends o0000o.OooO0o_2>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    @NonNull
    public List<o0000o.OooO_2> OooOO0(
            @NonNull final Map<Class<? extends o0000o.OooO0o_2>, o0000o.OooO0o_2> autoMigrationSpecsMap) {
        // An empty list means no auto migrations are supplied.
        return new ArrayList<o0000o.OooO_2>();
    }

    @Override
    public StatDataDao getStatDao() {
        // This is the fast path without locking once the DAO exists.
        if (statDataDao != null) {
            return statDataDao;
        } else {
            synchronized(this) {
                // The check is repeated inside the lock, so when two threads race past the first
                // check only one creates the DAO.
                if(statDataDao == null) {
                    statDataDao = new StatDataDao_Impl(this);
                }
                return statDataDao;
            }
        }
    }
}
