/*
 * Gson adapter for InitNodeViewData, which describes a game UI node. Reading takes a JSON object
 * with a string "type" and an object "data". The type is matched against NodeViewType, and the
 * data is parsed as CocosViewData. Writing emits the object's JSON text as a string primitive.
 */
package com.lanlatix.weparty.zalvovo.data

import com.lanlatix.frame.data.json.fromJson2
import com.lanlatix.frame.data.json.toJson2
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import app.cocos.gameflow.CocosViewData
import app.cocos.gameflow.InitNodeViewData

import java.lang.reflect.Type

internal object InitNodeViewDataParser : JsonDeserializer<InitNodeViewData>, JsonSerializer<InitNodeViewData> {

    override fun serialize(src: InitNodeViewData?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
        return if (src == null) null else JsonPrimitive(toJson2(src))
    }

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): InitNodeViewData? {
        val json = json?.asJsonObject ?: return null

        // A missing type yields null instead of an UNKNOWN node.
        val typeStr = json.get("type")?.asString ?: return null

        val nodeViewType = NodeViewType.fromType(typeStr)

        val dataStr = json.get("data")?.asJsonObject?.toString()

        // The data is turned back into text and parsed again; a missing "data" key passes null to
        // fromJson2.
        val cocosViewData = dataStr.fromJson2(CocosViewData::class.java)

        return InitNodeViewData(nodeViewType, cocosViewData)
    }
}
