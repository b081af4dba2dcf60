/*
 * Converts message content to and from a JSON string value nested inside the outer JSON, picking
 * the concrete content class from the "type" field through MessageType. Serializing encodes the
 * object and wraps the resulting text as a string primitive. Deserializing unwraps that string and
 * decodes the same text again into the looked-up class.
 */
package com.lanlatix.weparty.room.chat.data

import com.lanlatix.frame.data.json.fromJson
import com.lanlatix.frame.data.json.toJson
import com.lanlatix.frame.util.JsonUtils
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import app.chat.message.MessageContent
import java.lang.reflect.Type

object ContentParser : JsonDeserializer<MessageContent>, JsonSerializer<MessageContent> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): MessageContent? {
        val jsonContent = json?.asString ?: return null
        val jsonObject = JsonUtils.parseJsonObject(jsonContent)
        // An unrecognised type name still resolves, to UnknownContent's class.
        val messageType = jsonObject?.optString("type") ?: return null
        val clazz = MessageType.getClazzByType(messageType) ?: return null
        return fromJson(jsonContent, clazz) as MessageContent?
    }

    override fun serialize(
        src: MessageContent?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement? {
        val jsonContent = src ?: return null
        return JsonPrimitive(toJson(jsonContent))
    }
}
