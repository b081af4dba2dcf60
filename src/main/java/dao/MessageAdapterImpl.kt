// Hand-written in place of Room's generated MessageAdapter_Impl (this build runs no annotation processor).
package dao

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.room.RoomDatabase
import entity.MessageItem

class MessageAdapterImpl(private val db: RoomDatabase) : MessageAdapter {

    /**
     * The inner select takes the newest limit rows at or before the offset pair, and the outer
     * select puts them oldest first. For example, offsets (10, 3) with limit 2 over rows (9,5),
     * (10,2), (10,3) and (10,4) keep (10,3) and (10,2), and the method returns (10,2), (10,3).
     */
    override fun queryMessages(
        sessionId: String, messageReadOffset: Long, official1V1ReadOffset: Long, limit: Int
    ): List<MessageItem> {
        val sql = "SELECT * FROM (SELECT * FROM message WHERE sessionId = ? AND (msgId < ? OR (msgId = ? AND " +
            "official1V1Id <= ?)) ORDER BY msgId DESC, official1V1Id DESC LIMIT ?) ORDER BY msgId, official1V1Id"
        // The placeholders are positional, so messageReadOffset is bound twice, once for each
        // msgId comparison.
        val args = arrayOf<Any?>(sessionId, messageReadOffset, messageReadOffset, official1V1ReadOffset, limit)
        // use closes the cursor even if reading a row throws. The sequence ends when moveToNext
        // returns false, and each row is mapped before the cursor moves on.
        return db.query(sql, args).use { c ->
            generateSequence { if (c.moveToNext()) c else null }.map {
                MessageItem(
                    it.getString(it.getColumnIndexOrThrow("sessionId")), it.getLong(it.getColumnIndexOrThrow("msgId")),
                    it.getLong(it.getColumnIndexOrThrow("official1V1Id")), it.getLong(it.getColumnIndexOrThrow("fromUid")),
                    it.getLong(it.getColumnIndexOrThrow("time")), it.getString(it.getColumnIndexOrThrow("content"))
                )
            }.toList()
        }
    }

    override fun updateItems(items: List<MessageItem>) {
        // All inserts run in one transaction, so a failure on any item rolls back the whole batch.
        // CONFLICT_REPLACE matches the interface's REPLACE strategy.
        db.runInTransaction(Runnable {
            val w = db.openHelper.writableDatabase
            items.forEach {
                w.insert("message", SQLiteDatabase.CONFLICT_REPLACE, ContentValues().apply {
                    put("sessionId", it.sessionId); put("msgId", it.msgId); put("official1V1Id", it.official1V1Id)
                    put("fromUid", it.fromUid); put("time", it.time); put("content", it.content)
                })
            }
        })
    }
}
