/*
 * Room runs migration1 and then migration2 to bring an older MessageDatabase up to version 3, and
 * runs create on a new one; all three issue the same CREATE statement.
 */
package migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/** MessageDatabase's migrations; version 3 holds only the `message` table, so each step (re)creates it as it stands. */
object DpUtil {
    /**
     * IF NOT EXISTS makes a rerun a no-op, so an existing table keeps its rows; the composite key
     * allows one row per (sessionId, msgId, official1V1Id).
     */
    private fun createMessageTable(db: SupportSQLiteDatabase) = db.execSQL(
        "CREATE TABLE IF NOT EXISTS `message` (`sessionId` TEXT NOT NULL, `msgId` INTEGER NOT NULL, `official1V1Id` " +
            "INTEGER NOT NULL, `fromUid` INTEGER NOT NULL, `time` INTEGER NOT NULL, `content` TEXT NOT NULL, " +
            "PRIMARY KEY(`sessionId`, `msgId`, `official1V1Id`))"
    )

    val migration1 = object : Migration(1, 2) {
        override fun migrate(db: SupportSQLiteDatabase) = createMessageTable(db)
    }

    val migration2 = object : Migration(2, 3) {
        override fun migrate(db: SupportSQLiteDatabase) = createMessageTable(db)
    }

    fun create(db: SupportSQLiteDatabase) = createMessageTable(db)
}
