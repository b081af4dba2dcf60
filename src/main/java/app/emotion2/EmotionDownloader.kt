/*
 * Declares an asynchronous lookup that reports a result wrapping a list of string paths through a
 * callback.
 */
package app.emotion2

import app.common.Result2

interface EmotionDownloader {
    // 获取指定表情的资源
    fun getAndDownloadEmotionResultPath(
        storeId: Int,
        resourceId: Int,
        resourceType: Int,
        callback: (result: Result2<List<String>>) -> Unit
    )
}
