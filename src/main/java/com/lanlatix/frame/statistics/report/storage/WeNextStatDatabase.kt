/*
 * Room database with only the WeNextStatData table at schema version 1, exposing the DAO the
 * reporter uses.
 */
package com.lanlatix.frame.statistics.report.storage

import androidx.room.Database
import androidx.room.RoomDatabase
import app.stats.db.NextStatDao
import app.stats.db.WeNextStatData

@Database(entities = [WeNextStatData::class], version = 1, exportSchema = false)
abstract class WeNextStatDatabase : RoomDatabase() {
    abstract val statDao: NextStatDao
}
