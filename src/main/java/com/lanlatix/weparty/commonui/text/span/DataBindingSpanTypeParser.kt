/*
 * Gson adapter for DataBindingSpanType that writes a constant as its type string, such as
 * "color_string", and reads one back through findByType.
 */
package com.lanlatix.weparty.commonui.text.span

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

object DataBindingSpanTypeParser : JsonSerializer<DataBindingSpanType>, JsonDeserializer<DataBindingSpanType> {

    override fun serialize(
        src: DataBindingSpanType?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement? {
        // A null constant gives a null element.
        return src?.type?.let { JsonPrimitive(it) }
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): DataBindingSpanType? {
        // An unknown string reads as null rather than raising an error, because findByType returns
        // null when nothing matches.
        return json?.let { DataBindingSpanType.findByType(it.asString) }
    }
}
