/*
 * Maps each span type string to the span class used for it. Through DataBindingSpanTypeParser,
 * each constant is written to JSON as its type string rather than its enum name.
 */
package com.lanlatix.weparty.commonui.text.span

import app.text.databinding.AtUserDataBindingSpan
import app.text.databinding.ColorStringDataBindingSpan
import com.google.gson.annotations.JsonAdapter

@JsonAdapter(DataBindingSpanTypeParser::class)
enum class DataBindingSpanType(val type: String, val clazz: Class<*>) {
    AT_USER("at_user", AtUserDataBindingSpan::class.java),
    COLOR_STRING("color_string", ColorStringDataBindingSpan::class.java),
    IMAGE("image", AtUserDataBindingSpan::class.java);

    companion object {
        fun findByType(type: String): DataBindingSpanType? {
            // The match ignores case, so "AT_USER" and "at_user" both give AT_USER, and an unknown
            // string gives null.
            return values().find {
                it.type.equals(type, true)
            }
        }

        fun getClazzByType(type: String): Class<*>? {
            return findByType(type)?.clazz
        }
    }
}
