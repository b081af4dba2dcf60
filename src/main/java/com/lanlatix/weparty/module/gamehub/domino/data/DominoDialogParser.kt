/*
 * Converts dialog messages for Gson. Serialize wraps the toJson2 output of a message in one
 * primitive value. Deserialize reads a type code and an id, picks the matching DominoDialogType,
 * then parses the nested data into that type's class.
 */
package com.lanlatix.weparty.module.gamehub.domino.data

import app.cocos.gameflow.GamePlayersData
import com.lanlatix.frame.data.json.fromJsonType
import com.lanlatix.frame.data.json.toJson2
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import domino.state.DominoDialogMessage
import java.lang.reflect.Type

object DominoDialogParser: JsonDeserializer<DominoDialogMessage>, JsonSerializer<DominoDialogMessage>  {
    override fun serialize(src: DominoDialogMessage?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
        return if (src == null) null else JsonPrimitive(toJson2(src))
    }

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): DominoDialogMessage? {
        val jsonObject: JsonObject = json?.asJsonObject ?: return null
        // A missing type field makes the method return null, while a missing id falls back to 0.
        val type = jsonObject["type"]?.asInt ?: return null
        val id = jsonObject["id"]?.asLong ?: 0L
        val draftGameDialogType = DominoDialogType.findByType(type)
        val draftGameDialogMessage = DominoDialogMessage(draftGameDialogType)
        draftGameDialogMessage.id = id
        // For example, type 3 with id 7 parses data as GameResultDialogData and sets its id to 7,
        // so the payload carries the message's id.
        draftGameDialogMessage.data = (fromJsonType(jsonObject["data"]?.asJsonObject?.toString(), draftGameDialogType.clazz as Class<*>) as GamePlayersData?)?.apply { this.id = id }
        return draftGameDialogMessage
    }
}
