/*
 * Names the kinds of effect extra items by their type codes, plus two fixed key strings.
 */
package com.lanlatix.weparty.module.profile.decorate.data

/**
 *
 *@Description: Extra type definitions
 *
 */
enum class EffectExtraType(val type: Int) {
    UNKNOWN(-1),
    IMAGE(0),
    TEXT(1);

    companion object{
        /**
         * Any code other than 0 or 1 falls back to UNKNOWN instead of null.
         */
        fun fromType(type: Int): EffectExtraType{
            return entries.firstOrNull { it.type == type } ?: UNKNOWN
        }

        const val TYPE_CUSTOM_LEVEL = "avatarlv"
        const val TYPE_CUSTOM_SVIP = "username"
    }
}
