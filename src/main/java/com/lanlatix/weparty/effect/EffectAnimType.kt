/*
 * Maps animation kinds to integer codes and resolves a kind from a URL or from a stored code.
 */
package com.lanlatix.weparty.effect

import com.lanlatix.frame.ext.isSvgaUrl
import app.ui.extensions.isMp4
import app.ui.extensions.isTcmp4

enum class EffectAnimType(val type: Int) {
    IMAGE(0),
    SVGA(1),
    MP4(2),
    TC(3);

    companion object {
        /**
         * Checks run in order, so a URL matching several tests takes the first match. Anything
         * unmatched is IMAGE.
         */
        fun fromUrl(url: String): EffectAnimType {
            return when {
                url.isSvgaUrl() -> SVGA
                url.isMp4() -> MP4
                url.isTcmp4() -> TC
                else -> IMAGE
            }
        }
        /**
         * Uses plain suffix checks and never yields the TC code.
         */
        fun typeFromUrl(url: String): Int {
            return when {
                url.endsWith(".svga") -> SVGA.type
                url.endsWith(".mp4") -> MP4.type
                else -> IMAGE.type
            }
        }

        /**
         * Returns null for a null or unknown value.
         */
        fun fromTypeValue(value: Int?): EffectAnimType? {
            return entries.firstOrNull { it.type == value }
        }
    }
}
