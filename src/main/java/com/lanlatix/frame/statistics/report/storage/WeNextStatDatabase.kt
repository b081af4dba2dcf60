package com.lanlatix.frame.statistics.report.storage

import androidx.room.RoomDatabase
import app.stats.db.NextStatDao

/**
 * Room generates the implementation, including the statDao accessor.
 */
abstract class WeNextStatDatabase : RoomDatabase() {
    abstract val statDao: NextStatDao
}
