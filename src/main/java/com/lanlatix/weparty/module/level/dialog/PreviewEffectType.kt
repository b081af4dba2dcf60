/*
 * Kinds of preview effect, each paired with its lowercase string key in type.
 */
package com.lanlatix.weparty.module.level.dialog

enum class PreviewEffectType(val type: String) {
    THEME("theme"), AVATAR_FRAME("avatar_frame"), MEDAL("medal"), VEHICLE("vehicle"), H5_PREVIEW("h5_preview"), DEFAULT("default")
}
