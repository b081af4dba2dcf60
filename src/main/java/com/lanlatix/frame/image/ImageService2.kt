/*
 * Declares the image-loading contract. Callers either get results through listener objects or
 * block or suspend for them: saveImage, getCacheSize and clearCache suspend, and getBitmapSync is
 * documented for worker threads only. getBitmapSync also has the only defaulted parameter, with
 * toGray set to false.
 */
package com.lanlatix.frame.image

import android.graphics.Bitmap
import app.image.listener.BitmapConsumer
import app.image.listener.ResultAware
import app.image.listener.StringListener
import app.image.url.ImageUrlSource
import java.io.File

interface ImageService2 {

    /**
     * 获取指定大小的图片地址
     */
    fun getImageUrl(url: String, width: Int, height: Int): String

    /**
     * 加载图片
     * @param url
     * @param listener
     */
    fun loadImage(
        url: String,
        listener: StringListener?
    )

    /**
     * 使用bitmap加载
     * @param url
     * @param listener
     */
    fun loadBitmap(url: String, listener: ResultAware)

    /**
     * 保存图片
     * @param url
     */
    suspend fun saveImage(url: String?)

    /**
     * @param url    加载地址
     */
    fun downloadImage(
        url: String,
        listener: BitmapConsumer
    )

    /**
     * 下载图片，需要在子线程调用
     */
    fun getBitmapSync(url: String, size: Int, toGray: Boolean = false): Bitmap?

    /**
     * 获取文件
     */
    fun getImageFile(url: String): File?

    /**
     * 获取图片缓存大小
     */
    suspend fun getCacheSize(): Long

    /**
     * 删除缓存
     */
    suspend fun clearCache()

    /**
     * Registers an ImageUrlSource with the service; it returns nothing and takes no listener,
     * unlike the loading calls.
     */
    fun addUrlSource(source: ImageUrlSource)

    /**
     * onTrimMemory
     */
    fun onTrimMemory(level: Int)
}
