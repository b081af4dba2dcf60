/*
 * Maps skin color styles to integer codes: dark is 1 and light is 0.
 */
package com.lanlatix.weparty.module.skin.data

enum class SkinColorStyle(val style: Int) {
    DARK(1),
    LIGHT(0)
}
