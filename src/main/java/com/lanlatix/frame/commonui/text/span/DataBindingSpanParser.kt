/*
 * Gson adapter that stores a DataBindingSpan as a JSON string primitive holding the span's own
 * JSON. On reading, it parses that string once to get spanType, maps that through
 * DataBindingSpanType to a concrete class, then parses the same string again into that class.
 */
package com.lanlatix.frame.commonui.text.span

import span.DataBindingSpan
import com.lanlatix.frame.data.json.fromJson
import com.lanlatix.frame.data.json.toJson
import com.lanlatix.frame.util.JsonUtils
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

internal object DataBindingSpanParser : JsonDeserializer<DataBindingSpan>, JsonSerializer<DataBindingSpan> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): DataBindingSpan? {
        val jsonStr = json?.asString ?: return null
        // A null at any step gives null instead of a span, and so does a spanType that matches no
        // DataBindingSpanType entry.
        val spanType = JsonUtils.toJSONObject(jsonStr)?.optString("spanType") ?: return null
        val clazz = DataBindingSpanType.getClazzByType(spanType) ?: return null
        return jsonStr.fromJson(clazz) as DataBindingSpan?
    }

    override fun serialize(
        src: DataBindingSpan?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement? {
        src ?: return null
        return JsonPrimitive(src.toJson())
    }
}
