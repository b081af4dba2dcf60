/*
 * Download scope choices: only the first page, or everything.
 */
package com.lanlatix.weparty.module.emotion.data

enum class EmotionDownloadType {
    FIRST_PAGE,
    ALL
}
