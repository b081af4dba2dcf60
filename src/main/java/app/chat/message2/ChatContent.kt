/*
 * Base for chat message payloads: each subclass fixes its MessageType, and Gson reads and writes
 * this type through ContentParser.
 */
package app.chat.message2

import com.lanlatix.weparty.module.room.chat.data.ContentParser
import com.lanlatix.weparty.module.room.chat.data.MessageType
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

@JsonAdapter(ContentParser::class)
abstract class ChatContent(@SerializedName("type") val type: MessageType) {

    override fun toString(): String {
        return "Content(type=$type)"
    }

    /**
     * The subclasses here return false when other is null or a different subclass.
     */
    abstract fun isSameAs(other: ChatContent?): Boolean

    abstract fun hasContent(): Boolean
}
