/*
 * Lists the product flavors with their string keys, plus helpers that test a flavor string and map
 * a string back to an entry.
 */
package com.lanlatix.weparty.constant

enum class ProductFlavor(val flavor: String) {
    WYAK("wyak"),
    LITE("lite");

    companion object {
        fun isLite(): Boolean {
            return isFlavor("lite")
        }

        fun isInternational(): Boolean {
            return isFlavor("international")
        }

        fun isJumi(): Boolean {
            return isFlavor("jumi")
        }

        /**
         * The lite flavor leaves the TC effect player out.
         */
        fun isTcEffectDisabled(): Boolean {
            return isLite()
        }

        fun isFlavor(flavor: String): Boolean {
            return flavor == LITE.flavor
        }

        fun fromFlavor(flavor: String): ProductFlavor {
            // Matches on the flavor string and falls back to WYAK when nothing matches, so "lite"
            // gives LITE while "jumi" gives WYAK.
            return values().firstOrNull { it.flavor == flavor } ?: WYAK
        }
    }
}
