/*
 * The upload scopes LogManager accepts: today, the last five days, or every log.
 */
package com.lanlatix.weparty.log.data

enum class UploadLogType {
    TODAY,
    FIVE_DAY,
    ALL
}
