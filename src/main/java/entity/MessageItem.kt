package entity

import androidx.room.Entity

/** A stored message of a one-to-one session (table `message`); content is the message body's JSON. */
@Entity(tableName = "message", primaryKeys = ["sessionId", "msgId", "official1V1Id"])
data class MessageItem(
    val sessionId: String,
    val msgId: Long,
    val official1V1Id: Long,
    val fromUid: Long,
    val time: Long,
    val content: String
)
