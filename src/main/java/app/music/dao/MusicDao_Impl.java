/*
 * Stores and reads MusicItem rows in the `music` table of a Room database. The constructor builds
 * three statement adapters over the same database: an insert that replaces rows on conflict, a
 * delete keyed by audioId and an update keyed by audioId. Each write method checks it is off the
 * main thread, opens a transaction, runs one adapter, marks the transaction successful and ends it
 * in a finally block, so an exception rolls the write back. getItems runs a query instead, and
 * returns every row newest addTime first as fresh MusicItem objects.
 */
package app.music.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.music.model.MusicItem;

public final class MusicDao_Impl implements MusicPlaylist {
    /**
     * All three adapters are built on this same database, so their statements run inside the
     * transactions that the write methods open on it.
     */
    public final RoomDatabase __db;
    public final EntityDeletionOrUpdateAdapter<MusicItem> __deleteAdapterOfMusicItem;
    public final EntityInsertionAdapter<MusicItem> __insertAdapterOfMusicItem;
    public final EntityDeletionOrUpdateAdapter<MusicItem> __updateAdapterOfMusicItem;

    public MusicDao_Impl(@NonNull RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertAdapterOfMusicItem = new EntityInsertionAdapter<MusicItem>(roomDatabase) {
            @Override
            public void bind(@NonNull SupportSQLiteStatement statement, @NonNull MusicItem musicItem) {
                // The ten bind positions follow the column list in createQuery one for one, so
                // adding or reordering a column means changing both together.
                statement.bindLong(1, musicItem.getAudioId());
                statement.bindLong(2, musicItem.getAlbumId());
                // Nullable text fields are bound as SQL NULL instead of passing null to
                // bindString, and getItems turns NULL back into null.
                if (musicItem.getAlbum() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, musicItem.getAlbum());
                }
                if (musicItem.getTitle() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, musicItem.getTitle());
                }
                if (musicItem.getArtist() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, musicItem.getArtist());
                }
                statement.bindLong(6, musicItem.getDuration());
                // The boolean is stored as integer 1 or 0, and getItems reads it back as true for
                // any non-zero value.
                statement.bindLong(7, musicItem.getHasAlbumIcon() ? 1L : 0L);
                if (musicItem.getPath() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, musicItem.getPath());
                }
                if (musicItem.getUrl() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, musicItem.getUrl());
                }
                statement.bindLong(10, musicItem.getAddTime());
            }

            @Override
            @NonNull
            public String createQuery() {
                // OR REPLACE means that adding an item whose row conflicts with an existing one
                // overwrites that row instead of failing, so re-adding a track refreshes its
                // fields and addTime.
                return "INSERT OR REPLACE INTO `music` (`audioId`,`albumId`,`album`,`title`,`artist`,`duration`,`hasAlbumIcon`,`path`,`url`,`addTime`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }
        };
        this.__deleteAdapterOfMusicItem = new EntityDeletionOrUpdateAdapter<MusicItem>(roomDatabase) {
            @Override
            public void bind(@NonNull SupportSQLiteStatement statement, @NonNull MusicItem musicItem) {
                // Only audioId is bound, so an item needs nothing but a matching audioId to delete
                // its row, and its other fields are ignored.
                statement.bindLong(1, musicItem.getAudioId());
            }

            @Override
            @NonNull
            public String createQuery() {
                return "DELETE FROM `music` WHERE `audioId` = ?";
            }
        };
        this.__updateAdapterOfMusicItem = new EntityDeletionOrUpdateAdapter<MusicItem>(roomDatabase) {
            @Override
            public void bind(@NonNull SupportSQLiteStatement statement, @NonNull MusicItem musicItem) {
                // Positions 1 to 10 set every column from the item, in the same order as the
                // insert adapter.
                statement.bindLong(1, musicItem.getAudioId());
                statement.bindLong(2, musicItem.getAlbumId());
                if (musicItem.getAlbum() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, musicItem.getAlbum());
                }
                if (musicItem.getTitle() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, musicItem.getTitle());
                }
                if (musicItem.getArtist() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, musicItem.getArtist());
                }
                statement.bindLong(6, musicItem.getDuration());
                statement.bindLong(7, musicItem.getHasAlbumIcon() ? 1L : 0L);
                if (musicItem.getPath() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, musicItem.getPath());
                }
                if (musicItem.getUrl() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, musicItem.getUrl());
                }
                statement.bindLong(10, musicItem.getAddTime());
                // Position 11 is the WHERE key. It uses the same audioId that position 1 writes,
                // so the row keeps its id and only its other columns change.
                statement.bindLong(11, musicItem.getAudioId());
            }

            @Override
            @NonNull
            public String createQuery() {
                // OR ABORT makes a constraint failure throw. The transaction in playItem then ends
                // without being marked successful and is rolled back.
                return "UPDATE OR ABORT `music` SET `audioId` = ?,`albumId` = ?,`album` = ?,`title` = ?,`artist` = ?,`duration` = ?,`hasAlbumIcon` = ?,`path` = ?,`url` = ?,`addTime` = ? WHERE `audioId` = ?";
            }
        };
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        // No type converters are needed because every MusicItem field maps directly to an integer
        // or text column.
        return Collections.emptyList();
    }

    @Override
    public void removeItem(MusicItem musicItem) {
        // Must be called from a background thread; the check fails before any transaction is
        // opened.
        this.__db.assertNotMainThread();
        this.__db.beginTransaction();
        try {
            // Deleting an item that has no matching row affects zero rows and is not an error.
            this.__deleteAdapterOfMusicItem.handle(musicItem);
            this.__db.setTransactionSuccessful();
        } finally {
            // Ending in finally closes the transaction on every path, and it is committed only if
            // setTransactionSuccessful was reached.
            this.__db.endTransaction();
        }
    }

    @Override
    public List<MusicItem> getItems() {
        // The query has no bind arguments. Ordering by addTime DESC puts the most recently added
        // or replaced item first.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM music ORDER by addTime DESC", 0);
        this.__db.assertNotMainThread();
        Cursor cursor = DBUtil.query(this.__db, statement, false, null);
        try {
            // Columns are found by name once, before the loop, so the order of columns from SELECT
            // * does not matter; a missing column throws.
            int audioIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "audioId");
            int albumIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "albumId");
            int albumIndex = CursorUtil.getColumnIndexOrThrow(cursor, "album");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int artistIndex = CursorUtil.getColumnIndexOrThrow(cursor, "artist");
            int durationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
            int hasAlbumIconIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hasAlbumIcon");
            int pathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "path");
            int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "url");
            int addTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "addTime");
            // Sized to the row count; an empty table yields an empty list, never null.
            List<MusicItem> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                MusicItem musicItem = new MusicItem();
                musicItem.setAudioId(cursor.getLong(audioIdIndex));
                musicItem.setAlbumId(cursor.getLong(albumIdIndex));
                musicItem.setAlbum(cursor.isNull(albumIndex) ? null : cursor.getString(albumIndex));
                musicItem.setTitle(cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex));
                musicItem.setArtist(cursor.isNull(artistIndex) ? null : cursor.getString(artistIndex));
                // Duration is read as an int, while audioId, albumId and addTime are read as
                // longs.
                musicItem.setDuration(cursor.getInt(durationIndex));
                musicItem.setHasAlbumIcon(cursor.getInt(hasAlbumIconIndex) != 0);
                musicItem.setPath(cursor.isNull(pathIndex) ? null : cursor.getString(pathIndex));
                musicItem.setUrl(cursor.isNull(urlIndex) ? null : cursor.getString(urlIndex));
                musicItem.setAddTime(cursor.getLong(addTimeIndex));
                arrayList.add(musicItem);
            }
            return arrayList;
        } finally {
            // Closing the cursor and releasing the pooled query in finally frees both even if
            // mapping a row throws; the statement must not be used after release.
            cursor.close();
            statement.release();
        }
    }

    @Override
    public void playItem(MusicItem musicItem) {
        this.__db.assertNotMainThread();
        this.__db.beginTransaction();
        try {
            // Writes every column of the item onto the row with the same audioId; if no row
            // matches, nothing changes.
            this.__updateAdapterOfMusicItem.handle(musicItem);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void addItem(MusicItem musicItem) {
        this.__db.assertNotMainThread();
        this.__db.beginTransaction();
        try {
            // Inserts or replaces a single row in its own transaction.
            this.__insertAdapterOfMusicItem.insert(musicItem);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void addItems(List<MusicItem> list) {
        this.__db.assertNotMainThread();
        this.__db.beginTransaction();
        try {
            // The whole list is written in one transaction, so a failure partway through rolls
            // back the rows already inserted.
            this.__insertAdapterOfMusicItem.insert(list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void removeItems(List<MusicItem> list) {
        this.__db.assertNotMainThread();
        this.__db.beginTransaction();
        try {
            // Deletes each item by audioId within one transaction; any failure undoes the earlier
            // deletes.
            this.__deleteAdapterOfMusicItem.handleMultiple(list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }
}
