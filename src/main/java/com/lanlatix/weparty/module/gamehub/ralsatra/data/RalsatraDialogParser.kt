/*
 * Gson adapter for dialog messages. deserialize reads the integer "type" and maps it through
 * RalsatraDialogType, whose clazz picks the class that the "data" object is parsed into. The "id"
 * becomes the dialog id and is copied into the parsed data as well. serialize writes the whole
 * message as a JSON string primitive, not as a nested object.
 */
package com.lanlatix.weparty.module.gamehub.ralsatra.data

import com.lanlatix.frame.data.json.fromJsonType
import com.lanlatix.frame.data.json.toJson2
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import app.state.RalsatraDialogMessage
import app.cocos.gameflow.GamePlayersData
import java.lang.reflect.Type

object RalsatraDialogParser: JsonDeserializer<RalsatraDialogMessage>, JsonSerializer<RalsatraDialogMessage> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): RalsatraDialogMessage? {
        val jsonObject = json?.asJsonObject ?: return null
        // A missing "type" yields no message at all, while a missing "id" defaults to 0.
        val type = jsonObject["type"]?.asInt ?: return null
        val roundId = jsonObject["id"]?.asLong ?: 0L
        val dialogType = RalsatraDialogType.getDialogType(type)
        return RalsatraDialogMessage(dialogType).apply {
            dialogId = roundId
            // A missing "data" hands null text to fromJsonType. The parsed object must be a
            // GamePlayersData, or the cast throws ClassCastException.
            dialogData = fromJsonType(jsonObject["data"]?.asJsonObject?.toString(), dialogType.clazz) as GamePlayersData?
            dialogData?.id = roundId
        }
    }

    override fun serialize(src: RalsatraDialogMessage?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
        src ?: return null
        return JsonPrimitive(toJson2(src))
    }
}
