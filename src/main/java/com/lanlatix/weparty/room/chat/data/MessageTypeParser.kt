/*
 * Gson adapter that stores a MessageType as its type string and restores it by case-insensitive
 * lookup, mapping unrecognised strings to UNKNOWN.
 */
package com.lanlatix.weparty.room.chat.data

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

object MessageTypeParser : JsonSerializer<MessageType>, JsonDeserializer<MessageType> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): MessageType? {
        // Round trip: "Send_Gift" reads as SEND_GIFT, which is written back as "send_gift".
        return json?.let { MessageType.findByType(it.asString) }
    }

    override fun serialize(
        src: MessageType?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement? {
        return src?.let { JsonPrimitive(it.type) }
    }
}
