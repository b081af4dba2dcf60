package dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import entity.MessageItem

/** The stored messages of the one-to-one sessions (MessageDatabase; MessageAdapterImpl runs the statements). */
@Dao
interface MessageAdapter {
    /** The newest [limit] messages of [sessionId] up to the read offsets, oldest first. */
    @Query("SELECT * FROM (SELECT * FROM message WHERE sessionId = :sessionId AND (msgId < :messageReadOffset OR (msgId = :messageReadOffset AND official1V1Id <= :official1V1ReadOffset)) ORDER BY msgId DESC, official1V1Id DESC LIMIT :limit) ORDER BY msgId, official1V1Id")
    fun queryMessages(sessionId: String, messageReadOffset: Long, official1V1ReadOffset: Long, limit: Int): List<MessageItem>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun updateItems(items: List<MessageItem>)
}
