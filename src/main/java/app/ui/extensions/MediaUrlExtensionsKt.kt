/*
 * Classifies media strings by file suffix, ignoring case. The nullable isXFile checks give false
 * for null and test only the string's end. The non-null isX checks go through hasSuffix, which
 * also inspects the path of http strings.
 */
package app.ui.extensions

import android.net.Uri

/**
 * 判断是否是Gif文件
 */
fun String?.isGifFile(): Boolean = this?.endsWith(".gif", true) ?: false

/**
 * 判断是否是Mp4文件
 */
fun String?.isMp4File(): Boolean = this?.endsWith(".mp4", true) ?: false
fun String.isMp4(): Boolean {
    return hasSuffix(this, ".mp4")
}

/**
 * 判断是否是svga文件
 */
fun String?.isSvgaFile(): Boolean = this?.endsWith(".svga", true) ?: false
/**
 * When the plain end test fails, the parsed path is checked, so an http string with a query such
 * as ?t=1 after .mp4 still matches; a parse exception gives false.
 */
fun hasSuffix(content: String, suffix: String): Boolean {
    // 原始的简单匹配
    if (content.endsWith(suffix, true)) return true
    // 如果以http开头，可以做进一步的分析和匹配
    if (content.startsWith("http")) {
        // 分析URL
        try {
            val url = Uri.parse(content)
            val path = url.path
            if (path?.endsWith(suffix, true) == true) return true
        } catch (e: Exception) {
        }
    }
    return false
}
fun String.isSvga(): Boolean {
    return hasSuffix(this, ".svga")
}

fun String?.isTcmp4File(): Boolean = this?.endsWith(".tcmp4", true) ?: false
fun String.isTcmp4(): Boolean {
    return hasSuffix(this, ".tcmp4")
}
