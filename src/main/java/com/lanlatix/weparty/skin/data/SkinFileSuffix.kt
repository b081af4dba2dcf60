/*
 * Lists the skin file kinds, each paired with its extension text without a dot.
 */
package com.lanlatix.weparty.skin.data

enum class SkinFileSuffix(val suffix: String) {
    Unknown(""),
    PNG("png"),
    SVGA("svga");

    companion object
}
