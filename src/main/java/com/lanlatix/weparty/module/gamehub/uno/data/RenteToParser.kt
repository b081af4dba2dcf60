/*
 * Converts RenteTo dialog messages between JSON and RenteToMessage for Gson. Deserializing reads
 * the integer type to pick a RenteToType, then parses the data object into that type's payload
 * class. The id is copied onto both the message and the payload. Serializing encodes the whole
 * message with toJson2 and wraps the text as a JSON string.
 */
package com.lanlatix.weparty.module.gamehub.uno.data

import com.lanlatix.frame.data.json.fromJsonType
import com.lanlatix.frame.data.json.toJson2
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import renteto.RenteToMessage
import java.lang.reflect.Type

object RenteToParser : JsonDeserializer<RenteToMessage>, JsonSerializer<RenteToMessage> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): RenteToMessage? {
        val obj: JsonObject = json?.asJsonObject ?: return null
        val type = obj["type"]?.asInt
        // A missing type gives null, while an unmatched number still maps to UNKNOWN below.
        if (type == null) return null
        // A missing id defaults to 0.
        val id = obj["id"]?.asLong ?: 0L
        val dialogType = RenteToType.findByType(type)
        val message = RenteToMessage(dialogType)
        message.dialogId = id
        // Null when data is absent; a data value that is not an object makes asJsonObject throw.
        val dataJson = obj["data"]?.asJsonObject?.toString()
        message.payload = dataJson.fromJsonType(dialogType.clazz as Type)
        // The safe call skips the id copy when no payload was produced.
        message.payload?.id = id
        return message
    }

    override fun serialize(
        msg: RenteToMessage?,
        typeOfT: Type?,
        context: JsonSerializationContext?
    ): JsonElement? {
        msg ?: return null
        val json = msg.toJson2()
        // The message is emitted as a JSON string primitive holding the encoded text, not as a
        // nested object.
        return JsonPrimitive(json)
    }
}
