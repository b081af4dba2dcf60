/*
 * Maps SVGA extra type codes to constants, falling back to UNKNOWN when no code matches.
 */
package com.lanlatix.weparty.profile.decorate.data

enum class SVGAExtraType(val type: Int) {
    UNKNOWN(-1),
    IMAGE(0),
    TEXT(1);

    companion object {
        fun findByType(type: Int) = values().find { it.type == type } ?: UNKNOWN
    }
}
