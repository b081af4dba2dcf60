package com.lanlatix.frame.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import android.view.PixelCopy
import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Meant for one capture. The saved bitmap is recycled but stays cached, so a second save on the
 * same instance returns null.
 */
class ViewShotUtil private constructor(view: View) {
    /**
     * The view that is being saved.
     */
    private var view: View? = view

    /**
     * The context of the view.
     */
    private var context: Context = view.context
    private var savePath: String? = null
    /**
     * The timestamp is taken when the builder is constructed, not when it saves.
     */
    private var fileName = System.currentTimeMillis().toString()
    private var extension: String = JPG_EXT

    /**
     * Can go from 0 to 100. Percentage (where applicable).
     */
    private var quality = 100
    private var minWidth = 0
    private var maxWidth = Int.MAX_VALUE

    /**
     * The bitmap to save; captured from the view when it is not set yet.
     */
    private var cachedBitmap: Bitmap? = null

    /**
     * Sets the minimum bitmap width after generating the Bitmap. The height is scaled
     * proportionally to the given width. Defaults to 0.
     * @param width the desired minimum cached bitmap width after generation.
     * @return this `Builder`.
     */
    fun setMinWidth(width: Int): ViewShotUtil {
        // Negative widths are clamped to 0.
        if (width < 0) {
            this.minWidth = 0
        } else {
            this.minWidth = width
        }
        return this
    }

    /**
     * Sets the maximum bitmap width after generating the cached Bitmap. The height is scaled
     * proportionally to the given width. Defaults to [Integer.MAX_VALUE].
     * @param width the desired maximum cached bitmap width after generation.
     * @return this `Builder`.
     */
    fun setMaxWidth(width: Int): ViewShotUtil {
        // Negative widths are clamped to 0. The minimum check in compressBitmap runs first, so a
        // minimum above the maximum wins for narrow bitmaps.
        if (width < 0) {
            this.maxWidth = 0
        } else {
            this.maxWidth = width
        }
        return this
    }

    /**
     * Sets the path to be used to save the view.
     * @param path the path to be used to save the image.
     * @return this `Builder`.
     */
    fun setPath(path: String): ViewShotUtil {
        savePath = path
        return this
    }

    /**
     * Sets the filename of the image that will be saved. Defaults to the current timestamp.
     * @param filename the name to use to save the bitmap.
     * @return this `Builder`.
     */
    fun setFileName(filename: String): ViewShotUtil {
        this.fileName = filename
        return this
    }

    /**
     * Sets the file extension of the image that will be saved, which also selects its format.
     * Defaults to jpg.
     */
    fun setExtension(value: String) {
        // Appended verbatim to the file name, so it must include the leading dot. Unrecognised
        // values are encoded as JPEG, while the file keeps the given extension. Unlike the other
        // setters, it does not return the builder.
        extension = value
    }

    /**
     * Use PNG.
     * @return this `Builder`.
     */
    fun usePng(): ViewShotUtil {
        setExtension(PNG_EXT)
        return this
    }

    private fun compressBitmap(
        bitmap: Bitmap,
        outputStream: OutputStream
    ) {
        // Resize bitmap
        val bmCopy: Bitmap = if (bitmap.width < minWidth) {
            // The height keeps the aspect ratio: a 400x300 bitmap with a minimum width of 800
            // becomes 800x600.
            val percentage = bitmap.height * 1.0f / bitmap.width
            Bitmap.createScaledBitmap(
                bitmap,
                minWidth,
                (minWidth * percentage).toInt(),
                true
            )
        } else if (bitmap.width > maxWidth) {
            val percentage = bitmap.height * 1.0f / bitmap.width
            Bitmap.createScaledBitmap(
                bitmap,
                maxWidth,
                (maxWidth * percentage).toInt(),
                true
            )
        } else {
            bitmap
        }

        // Compress bitmap
        try {
            // PNG is lossless, so quality only affects JPEG output.
            when (extension) {
                JPG_EXT -> {
                    bmCopy.compress(Bitmap.CompressFormat.JPEG, quality, outputStream)
                }
                PNG_EXT -> {
                    bmCopy.compress(Bitmap.CompressFormat.PNG, quality, outputStream)
                }
                else -> {
                    bmCopy.compress(Bitmap.CompressFormat.JPEG, quality, outputStream)
                }
            }
        } finally {
            // When no scaling happened, bmCopy is the caller's bitmap, so the input is recycled
            // here as well.
            bmCopy.recycle()
        }
    }

    /**
     * Saves the view as an image. A SurfaceView is captured through PixelCopy first.
     * @return the path of the saved image, or null if it could not be saved.
     */
    suspend fun save() : String? {
        // SurfaceView content is not drawn by View.draw, so it is copied with PixelCopy first. If
        // that yields null, captureBitmap falls back to drawing the view.
        if(view is SurfaceView){
            cachedBitmap = captureSurface(view as SurfaceView)
        }
        // saveAsync resumes immediately in the calling coroutine, so capture and file IO run on
        // the caller's dispatcher.
        return saveAsync()
    }

    /**
     * Get the bitmap used to save the View image to disk.
     * @return the bitmap to be saved or null if it could not be retrieved.
     */
    private fun captureBitmap(): Bitmap? {
        // A non-null cached bitmap is returned as it is, even if it has already been recycled.
        // saveToFile rejects recycled bitmaps.
        var result = cachedBitmap
        if (result == null) {
            if (view is TextureView) {
                // Null when the TextureView's surface is not available yet.
                result = (view as TextureView).bitmap
                if (result != null) {
                    val canvas = Canvas(result)
                    view?.draw(canvas)
                    canvas.setBitmap(null)
                } else {
                    result = null
                }
                cachedBitmap = result
            } else {
                val currentView = view
                if (currentView != null) {
                    // Bitmap.createBitmap throws for a zero width or height, so the view must
                    // already be laid out.
                    val bitmap = Bitmap.createBitmap(currentView.width, currentView.height, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(bitmap)
                    currentView.draw(canvas)
                    canvas.setBitmap(null)
                    cachedBitmap = bitmap
                }
                result = cachedBitmap
            }
        }
        return result
    }

    /**
     * PixelCopy delivers its result on a dedicated HandlerThread. That thread is quit once the
     * callback has resumed the coroutine.
     */
    private suspend fun captureSurface(view:SurfaceView) = suspendCancellableCoroutine<Bitmap?> { continuation ->
        val bitmap = Bitmap.createBitmap(
            view.width,
            view.height,
            Bitmap.Config.ARGB_8888
        )
        val thread = HandlerThread(ViewShotUtil::class.java.simpleName)
        thread.start()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            PixelCopy.request(view, bitmap, { copyResult ->
                if (copyResult == PixelCopy.SUCCESS) {
                    continuation.resume(bitmap)
                } else {
                    Log.e("ViewShot", "Couldn't create bitmap of the SurfaceView")
                    continuation.resume(null)
                }
                thread.quitSafely()
            }, Handler(thread.looper))
        } else {
            Log.e("ViewShot", "Saving an image of a SurfaceView is only supported for API 24 and above")
            thread.quit()
            continuation.resume(null)
        }
    }

    /**
     * Performs the actual image saving.
     * @return the path of the saved image, or null if it could not be saved.
     */
    private suspend fun saveAsync(): String? = suspendCancellableCoroutine { continuation ->
        continuation.resume(saveToFile())
    }

    /**
     * Does the actual saving of the bitmap to disk.
     * @return the path of the saved file, or null if saving failed.
     */
    private fun saveToFile(): String? {
        // Returns before any capture when no path is set.
        if (savePath.isNullOrEmpty()) {
            return null
        }
        val folder = File(savePath!!)
        if (!folder.exists()) {
            folder.mkdirs()
        }
        val imageFile = File(folder, fileName + extension)
        val bitmap = captureBitmap()
        if (bitmap == null || bitmap.isRecycled) {
            return null
        }
        return try {
            BufferedOutputStream(FileOutputStream(imageFile)).use {
                compressBitmap(bitmap, it)
            }
            imageFile.path
        } catch (e: Exception) {
            val errorMessage = "saveBitmap fail, for ".plus(e.message)
            null
        } finally {
            // Recycled whether or not the write succeeded, and the bitmap stays in cachedBitmap.
            bitmap.recycle()
        }
    }

    companion object {
        private const val JPG_EXT = ".jpg"
        private const val PNG_EXT = ".png"

        /**
         * Instantiates a builder for saving image of the given view.
         * @param view the view that will be saved in the end.
         * @return the created builder.
         */
        fun create(view: View): ViewShotUtil {
            return ViewShotUtil(view)
        }
    }
}
