/*
 * Maps each span type string to the class its JSON is parsed into, and goes through
 * DataBindingSpanTypeParser as the plain type string.
 */
package com.lanlatix.frame.commonui.text.span

import span.DataBindingSpanImpl
import com.google.gson.annotations.JsonAdapter

@JsonAdapter(DataBindingSpanTypeParser::class)
enum class DataBindingSpanType(val type: String, val clazz: Class<*>) {
    AT_USER("at_user", DataBindingSpanImpl::class.java),
    COLOR_STRING("color_string", DataBindingSpanImpl::class.java),
    IMAGE("image", DataBindingSpanImpl::class.java);

    companion object {
        /**
         * Matching ignores case, so "AT_USER" and "at_user" find the same entry; no match gives
         * null.
         */
        fun findByType(type: String): DataBindingSpanType? {
            return values().firstOrNull { it.type.equals(type, ignoreCase = true) }
        }

        fun getClazzByType(type: String): Class<*>? {
            return findByType(type)?.clazz
        }
    }
}
