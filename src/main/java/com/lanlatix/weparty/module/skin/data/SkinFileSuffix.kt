/*
 * Maps skin file kinds, background image or animation, to their file extensions.
 */
package com.lanlatix.weparty.module.skin.data

enum class SkinFileSuffix(val suffix: String) {
    Unknown(""),

    // 背景图
    PNG("png"),

    // 动效文件
    SVGA("svga"),
    VAP("mp4");

    companion object {

    }
}
