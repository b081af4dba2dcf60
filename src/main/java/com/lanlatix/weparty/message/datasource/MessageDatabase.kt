/*
 * Room database exposing a message DAO and a session DAO, built once per process on first
 * getInstance call.
 */
package com.lanlatix.weparty.message.datasource

import androidx.room.Room
import androidx.room.RoomDatabase

import com.lanlatix.weparty.App

import dao.MessageAdapter
import dao.SessionDao
import migration.DpUtil

abstract class MessageDatabase : RoomDatabase() {
    abstract val messageDao: MessageAdapter

    abstract val rewardDao: SessionDao

    companion object {
        /**
         * lazy is synchronized by default, so concurrent first calls to getInstance still build
         * only one database.
         */
        private val db: Lazy<MessageDatabase> = lazy {
            Room.databaseBuilder(
                App.instance.applicationContext,
                MessageDatabase::class.java,
                "weparty_" + "message-db"
            ).addMigrations(DpUtil.migration1, DpUtil.migration2)
                .fallbackToDestructiveMigration()
                .build()
        }

        fun getInstance() = db.value
    }
}
