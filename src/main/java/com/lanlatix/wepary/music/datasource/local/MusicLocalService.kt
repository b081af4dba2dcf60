/*
 * Finds audio files on the device and keeps a stored list of music items. loadLocalMusic needs a
 * current FragmentActivity to ask for the storage permission. It then queries MediaStore on a
 * worker dispatcher and builds MusicItem objects from the rows it keeps. Each item is flagged if
 * its album has art. The list methods pass straight through to the DAO from App's database. The
 * class is built on SharedPrefStore, which gets the "pref_music" preferences file and a lambda
 * that returns the current profile uid; showMusicGuide is a Pref on that store.
 */
package com.lanlatix.wepary.music.datasource.local

import android.Manifest
import android.content.Context
import android.database.Cursor
import android.os.Build
import android.provider.MediaStore
import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.base.CommonDataNullError
import com.lanlatix.frame.base.CommonIOError
import com.lanlatix.frame.base.CurrentActivityNullError
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.permission.PermissionUtils
import com.lanlatix.frame.storage.sp.SharedPrefStore
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.closeQuietly
import com.lanlatix.weparty.App
import com.lanlatix.weparty.profile.ProfileManager
import kotlinx.coroutines.withContext
import java.io.File
import resource.Resource
import app.music.model.MusicItem

class MusicLocalService : SharedPrefStore(
    { AppUtil.appContext.getSharedPreferences("pref_music", Context.MODE_PRIVATE) },
    { ProfileManager.uid().toString() }
), MusicLocalDataSource {

    companion object

    // The permission is picked by API level, so callers do not need to branch. On API 33
    // (TIRAMISU) and above the result is READ_MEDIA_AUDIO; below it, it is READ_EXTERNAL_STORAGE.
    fun getStoragePermission(): String {
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            Manifest.permission.READ_EXTERNAL_STORAGE
        } else {
            Manifest.permission.READ_MEDIA_AUDIO
        }
    }

    // There are four failure paths: no FragmentActivity, a failed permission request, a null
    // cursor, or any exception while querying or reading rows. Otherwise the result is Success,
    // and its list can be empty.
    override suspend fun loadLocalMusic(): Resource<List<MusicItem>> {
        // PermissionUtils needs a FragmentActivity. If the current activity is null or of another
        // type, the method fails before asking for any permission.
        val activity = AppUtil.currentActivity as? FragmentActivity ?:
        return Resource.Failure(CurrentActivityNullError())

        val resource =
            PermissionUtils.getPermissions(activity,
                *arrayOf(getStoragePermission())
            )
        // A failed permission result is returned as it is, so the MediaStore query never runs
        // without the permission.
        if (resource is Resource.Failure) {
            return resource
        }

        // The try/catch is the block's value, so every path yields a Resource and the cursor is
        // closed afterwards.
        return withContext(Dispatcher.WENEXT_THREAD_POOL) {
            val songList = ArrayList<MusicItem>()
            var cursor: Cursor? = null

            try {
                cursor = AppUtil.appContext.contentResolver.query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    null,
                    null,
                    null,
                    null
                )

                if (cursor == null) {
                    Resource.Failure(CommonDataNullError())
                } else {
                    val idColumn = cursor.getColumnIndex(MediaStore.Audio.Media._ID)
                    val albumIdColumn = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID)
                    val albumColumn = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM)
                    val artistColumn = cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST)
                    val durationColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DURATION)
                    val titleColumn = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE)
                    // The album-art ids are fetched once, before the row loop. If that lookup
                    // fails it returns an empty or partial list, and every item it misses gets
                    // isAlbumArtExist false.
                    val artIdList = getAlbumArtIds()
                    while (cursor.moveToNext()) {
                        // The DATA column index is looked up on every row. Rows with a null or
                        // empty path are skipped before the extension check.
                        val path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA))
                        if (path.isNullOrEmpty()) {
                            continue;
                        }
                        val fileName = File(path).name
                        // Case-insensitive match, so a name ending in ".MP3" is also kept.
                        if (fileName.endsWith(".mp3", ignoreCase = true) || fileName.endsWith(".aac", ignoreCase = true) || fileName.endsWith(".wav", ignoreCase = true)) {
                            val id = cursor.getLong(idColumn)
                            val albumId = cursor.getLong(albumIdColumn)
                            val album = cursor.getString(albumColumn)
                            val title = cursor.getString(titleColumn)
                            val artist = cursor.getString(artistColumn)
                            // Duration is read in milliseconds as an Int. For example, a row of
                            // 1000 fails the check below and is dropped, while 1001 is kept.
                            val duration = cursor.getInt(durationColumn)
                            val isAlbumArtExist = artIdList.contains(albumId)
                            // Skip clips of one second or shorter
                            if (duration > 1000) {
                                songList.add(
                                    MusicItem(
                                        id,
                                        albumId,
                                        album,
                                        title,
                                        artist,
                                        duration,
                                        isAlbumArtExist,
                                        path
                                    )
                                )
                            }
                        }
                    }
                    Resource.Success(songList)
                }
            } catch (e: Exception) {
                // Any exception drops the items collected so far and becomes CommonIOError
                // wrapping that exception.
                Resource.Failure(CommonIOError(e))
            } finally {
                // closeQuietly runs even when the query threw before cursor was set, so it may
                // receive null.
                closeQuietly(cursor)
            }
        }
    }

    // Ids of the albums that have album art
    private fun getAlbumArtIds(): List<Long> {
        // The query selects only albums whose ALBUM_ART is not null. It projects only _ID, so
        // column 0 is the album id. Exceptions are swallowed, and the method returns whatever ids
        // it read before the error.
        var cursor: Cursor? = null
        val artIdList = mutableListOf<Long>()
        try {
            cursor = AppUtil.appContext.contentResolver.query(
                MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
                arrayOf(MediaStore.Audio.Albums._ID),
                ("${MediaStore.Audio.Albums.ALBUM_ART} is not null" + " "),
                null,
                null
            )

            // moveToFirst is false for an empty result, so the list stays empty.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    val cursorId = cursor.getLong(0)
                    artIdList.add(cursorId)
                } while (cursor.moveToNext())
            }
        } catch (exception: Exception) {
        } finally {
            closeQuietly(cursor)
        }
        return artIdList
    }

    // These DAO calls run on the caller's thread, because no dispatcher switch is made here.
    override fun getMusicList(): List<MusicItem> {
        return App.instance.getDatabase().getDao().getItems()
    }

    override fun addMusic(music: MusicItem) {
        App.instance.getDatabase().getDao().addItem(music)
    }

    override fun removeMusic(music: MusicItem) {
        App.instance.getDatabase().getDao().removeItem(music)
    }

    override fun updateMusic(music: MusicItem) {
        App.instance.getDatabase().getDao().addItem(music)
    }

    override fun addMusicList(musicList: List<MusicItem>) {
        App.instance.getDatabase().getDao().addItems(musicList)
    }

    override fun removeMusicList(musicList: List<MusicItem>) {
        App.instance.getDatabase().getDao().removeItems(musicList)
    }

    // The stored value is read and written through Pref under "key_show_music_guide", with true as
    // the default.
    override var showMusicGuide: Boolean by Pref("key_show_music_guide", true)
}
