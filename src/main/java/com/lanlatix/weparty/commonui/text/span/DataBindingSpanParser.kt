/*
 * Lets Gson store a DataBindingSpan as a JSON string value holding the span's own JSON, and picks
 * the concrete span class on read. On write the span is serialized to text and wrapped as a string
 * primitive. On read the text is parsed once to get its "spanType", and then parsed again into the
 * class that DataBindingSpanType maps that type to.
 */
package com.lanlatix.weparty.commonui.text.span

import app.text.databinding.DataBindingSpan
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

object DataBindingSpanParser : JsonDeserializer<DataBindingSpan>, JsonSerializer<DataBindingSpan> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): DataBindingSpan? {
        // A null from the element, from the object parse or from the "spanType" lookup ends with
        // null instead of an exception.
        val jsonStr = json?.asString ?: return null
        val typeStr =
            jsonStr.toJsonObject()?.optString("spanType") ?: return null
        // Type strings that match no constant give no class, so the span reads as null.
        val spanClazz = DataBindingSpanType.getClazzByType(typeStr)
        return if (spanClazz != null) {
            jsonStr.fromJsonType(spanClazz) as DataBindingSpan?
        } else {
            null
        }
    }

    override fun serialize(
        src: DataBindingSpan?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement? {
        return if (src == null) null else JsonPrimitive(src.toJson2())
    }
}
