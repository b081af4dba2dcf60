/*
 * Converts between JSON and LudoDialog. deserialize reads the numeric type and uses LudoDialogType
 * to pick the payload class. It then parses the nested data object into that class and copies the
 * top-level id onto both the dialog and its payload. serialize turns the whole dialog into a JSON
 * string and wraps it as a single primitive.
 */
package com.lanlatix.weparty.module.gamehub.ludo.data

import app.cocos.gameflow.GamePlayersData
import app.game.LudoDialog
import com.lanlatix.frame.data.json.fromJsonType
import com.lanlatix.frame.data.json.toJson2
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

object LudoDialogParser : JsonDeserializer<LudoDialog>, JsonSerializer<LudoDialog> {
    override fun deserialize(
        element: JsonElement?,
        type: Type?,
        context: JsonDeserializationContext?,
    ): LudoDialog? {
        val json = element?.asJsonObject ?: return null
        // A missing type makes the whole dialog null, while a missing id only falls back to 0.
        val dialogType = json.get("type")?.asInt ?: return null
        val id = json.get("id")?.asLong ?: 0L // 从顶层读取
        // An absent or JSON-null data field gives a null string here instead of calling
        // asJsonObject on a null element.
        val dialogJson = json.get("data")?.takeUnless { it.isJsonNull }?.asJsonObject?.toString()
        val dialogTypeObj = LudoDialogType.getDialogType(dialogType)
        val dialog = LudoDialog(dialogTypeObj)
        dialog.id = id
        dialog.data = fromJsonType(dialogJson, dialogTypeObj.clazz) as GamePlayersData?
        // 将 id 也设置到 data 中
        dialog.data?.id = id
        return dialog
    }

    override fun serialize(
        dialog: LudoDialog?,
        type: Type?,
        context: JsonSerializationContext?,
    ): JsonElement? {
        if (dialog == null) {
            return null
        }
        return JsonPrimitive(toJson2(dialog))
    }
}
