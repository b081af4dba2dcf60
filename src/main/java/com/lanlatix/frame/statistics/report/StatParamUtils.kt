/*
 * Converts one statistics parameter into a Bundle string entry capped at 100 characters;
 * validateParam only logs warnings in debug builds and never blocks the write.
 */
package com.lanlatix.frame.statistics.report

import android.os.Bundle
import app.common.AppConfig
import app.log.Logger2

/**
 * 校验参数并写入Bundle，值超过100个字符时截断
 */
fun putParam(entry: Map.Entry<String, Any>, bundle: Bundle) {
    val paramKey = entry.key
    val paramValue = entry.value
    var value = if (paramValue is String) {
        paramValue
    } else {
        paramValue.toString()
    }
    validateParam(paramKey, value)
    // Validation runs on the untruncated value, so a 150-character value is warned about and then
    // stored as its first 100 characters.
    if (value.length > 100) {
        value = value.substring(0, 100)
        bundle.putString(paramKey, value)
    } else {
        bundle.putString(paramKey, value)
    }
}

fun validateParam(key: String, value: String) {
    if (AppConfig.isDebug()) {
        if (key.length > 40) {
            Logger2.w("tag_stat", "validParams, key:$key > 40 characters")
        }
        for (i in 0 until key.length) {
            val c = key[i]
            // isLetterOrDigit also accepts non-ASCII letters; a key like "user-id" fails at '-'
            // and, because of the break, warns only once.
            if (!c.isLetterOrDigit() && c != '_') {
                Logger2.w("tag_stat", "validParams, key:$key contain invalid characters")
                break
            }
        }
        if (value.length > 100) {
            Logger2.w("tag_stat", "validParams, value:$value > 100 characters")
        }
    }
}
