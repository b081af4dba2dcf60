package com.lanlatix.frame.effect.svga.data

/**
 * Where an animation resource comes from: assets, online URL or local file.
 */
enum class PathType {

    // assets目录下的资源
    ASSERT,

    // 在线动画
    URL,

    // 本地文件
    FILE
}
