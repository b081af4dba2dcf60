/*
 * Gson adapter that stores a ChatContent as one JSON string holding the content's own JSON. It
 * reads that string back by taking the inner JSON's "type" field and picking the concrete class
 * through MessageType.
 */
package com.lanlatix.weparty.module.room.chat.data

import app.chat.message2.ChatContent
import com.lanlatix.frame.data.json.fromJsonType
import com.lanlatix.frame.data.json.toJson2
import com.lanlatix.frame.util.toJsonObject
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

object ContentParser : JsonDeserializer<ChatContent>, JsonSerializer<ChatContent> {
    override fun deserialize(
        element: JsonElement?,
        type: Type?,
        context: JsonDeserializationContext?
    ): ChatContent? {
        // The element must be a string primitive whose text is itself a JSON object; a null
        // element gives null.
        val text = element?.asString ?: return null
        val root = text.toJsonObject()
        val typeStr = root?.optString("type") ?: return null
        val clazz = MessageType.getClassByType(typeStr)
        // Unrecognised type strings resolve to UNKNOWN, so they are decoded with
        // UnknownMsgContent's class.
        return if (clazz != null) fromJsonType(text, clazz) as ChatContent? else null
    }

    /**
     * The inverse of deserialize: the content's JSON wrapped as a single string value.
     */
    override fun serialize(
        obj: ChatContent?,
        type: Type?,
        context: JsonSerializationContext?
    ): JsonElement? = obj?.let { JsonPrimitive(it.toJson2()) }
}
