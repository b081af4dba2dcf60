package com.lanlatix.frame.ext

import com.lanlatix.frame.util.AppUtil

/**
 * 扩展含义：
 * 去除所有换行符,所有行合并为一行
 * */
fun String.removeLineBreaks(): String {
    // Empty input is returned as is, without building a new string.
    if (isEmpty()) return this
    return buildString {
        for (char in this@removeLineBreaks) {
            if (!char.isLineBreak()) append(char)
        }
    }
}

/**
 * The file suffix of a URL: what follows the last "." of its last path segment, query and fragment
 * left out, so "a/b.svga?v=2" gives "svga"; a last segment with no "." gives "".
 */
fun String.urlFileSuffix(): String =
    substringBefore('?').substringBefore('#').substringAfterLast('/').substringAfterLast('.', "")

/**
 * 扩展含义：
 * 从一串字符串中将中间字符替换为 *
 * e.g.:第 0 ~ length/4 不变 -> e.g.:第 length * (3/4) ~ length 不变 -> e.g.: 中间默认为 3 个 *
 * 较短的情况存在除不尽的现象需进行最少两位最多三位的模糊显示
* */
fun String.maskMiddle(maskSrt: String = "***"): String {
    if (isEmpty()) return ""
    // Example: length 8 keeps "ab" and "gh", giving "ab***gh"; length 2 gives "a***".
    val leadingEnd = (length / 4).coerceAtLeast(1)
    val trailingStart = (this.length / 4 * 3).coerceAtLeast(1)
    // The tail is kept only when at least one character lies between both ends.
    val normalMask = if (trailingStart < length && leadingEnd + 1 <= trailingStart) substring(
        trailingStart
    ) else ""
    return "${substring(0, leadingEnd)}$maskSrt${normalMask}"
}

/**
 * 扩展含义：
 * ellipsize: 省略号
 * in the middle: 中间
 * */
fun String.ellipsizeMiddle(maxSize: Int): String {
    if (length <= maxSize) return this
    // Example: "abcdefghij" with maxSize 6 gives "abc...hij".
    val leadingNumber = (maxSize / 2).coerceAtLeast(1)
    var newStr = ""
    if (leadingNumber in 0 until length) {
        newStr += substring(0, leadingNumber)
    }
    newStr += "..."
    val trailingStart = this.length - leadingNumber
    if (trailingStart in 0 until length) {
        newStr += substring(trailingStart)
    }
    return newStr
}

/**
 * 扩展含义：
 * 判断一个字符是不是换行符
 * */
fun Char.isLineBreak(): Boolean =
    (this == '\n' || this == '\r')

/**
 * 判断是否svga链接
 */
fun String?.isSvgaUrl(): Boolean =
    this != null && this.isNotEmpty() && endsWith(".svga")

/**
 * 构建资源图片uri, 资源id包含drawable、anim
 * @param id 资源id
 * @return android.resource://{packageName}/id
 */
fun resourceUri(id: Int): String {
    return "android.resource://${AppUtil.appContext.packageName}/$id"
}
