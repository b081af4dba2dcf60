/*
 * Gson adapter that writes a MessageType as its type string and reads one back through findByType.
 */
package com.lanlatix.weparty.module.room.chat.data

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

object MessageTypeParser : JsonSerializer<MessageType>, JsonDeserializer<MessageType> {
    /**
     * Unknown strings become UNKNOWN, so only known types round-trip: "text" reads as TEXT, while
     * "foo" reads as UNKNOWN and is written back as "unknown".
     */
    override fun deserialize(
        element: JsonElement?,
        type: Type?,
        context: JsonDeserializationContext?
    ): MessageType? = element?.let { MessageType.findByType(it.asString) }

    override fun serialize(
        obj: MessageType?,
        type: Type?,
        context: JsonSerializationContext?
    ): JsonElement? = obj?.let { JsonPrimitive(it.type) }
}
