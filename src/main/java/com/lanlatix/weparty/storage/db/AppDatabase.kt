/*
 * Room database base class with one abstract accessor for the MusicPlaylist DAO.
 */
package com.lanlatix.weparty.storage.db

import androidx.room.RoomDatabase
import app.music.dao.MusicPlaylist

abstract class AppDatabase : RoomDatabase() {

    abstract fun getDao(): MusicPlaylist

}
