/*
 * Gson adapter between JSON and GameToNativeOp messages. Serializing wraps the object's whole JSON
 * text in a string primitive rather than nesting an object. Deserializing reads the numeric "op",
 * picks the matching GameToNativeOpType and parses "data" into that type's class.
 */
package com.lanlatix.weparty.zalvovo.data

import com.lanlatix.frame.data.json.fromJsonType
import com.lanlatix.frame.data.json.toJson2
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import app.cocos.gameflow.GameToNativeOp

import java.lang.reflect.Type

internal object GameToNativeOpParser : JsonDeserializer<GameToNativeOp>, JsonSerializer<GameToNativeOp> {

    override fun serialize(src: GameToNativeOp?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
        return if (src == null) null else JsonPrimitive(toJson2(src))
    }

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): GameToNativeOp? {
        // A null element returns null; a non-object element throws.
        val json = json?.asJsonObject ?: return null
        json.get("op")?.asInt?.also { op ->
            val wsOpType = GameToNativeOpType.findByOp(op)
            val gameOp = GameToNativeOp(wsOpType)
            // The safe cast leaves data null when the parsed result is not a GameToNativeOpData.
            gameOp.data = fromJsonType(json.get("data")?.asJsonObject?.toString(), wsOpType.clazz) as? GameToNativeOpData
            return gameOp
        }
        // Reached only when "op" is missing.
        return null
    }
}
