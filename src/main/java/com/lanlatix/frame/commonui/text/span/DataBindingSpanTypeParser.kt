/*
 * Gson adapter that writes a DataBindingSpanType as its type string and reads one back through
 * findByType, so a string with no matching entry becomes null instead of an error.
 */
package com.lanlatix.frame.commonui.text.span

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

internal object DataBindingSpanTypeParser : JsonSerializer<DataBindingSpanType>, JsonDeserializer<DataBindingSpanType> {

    override fun serialize(
        src: DataBindingSpanType?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement? {
        return src?.let { JsonPrimitive(it.type) }
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): DataBindingSpanType? {
        // asString expects a primitive; a JSON object or array here makes Gson throw.
        return json?.let { DataBindingSpanType.findByType(it.asString) }
    }
}
