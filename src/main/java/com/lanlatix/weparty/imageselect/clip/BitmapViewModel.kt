/*
 * Saves a bitmap to a content uri away from the main thread and reports success through
 * saveResult. saveBitmap launches in viewModelScope, and doSaveBitmap does the JPEG write on the
 * app's thread pool. The Boolean is then set back on the main thread for observers.
 */
package com.lanlatix.weparty.imageselect.clip

import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.frame.util.AppUtil
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException

class BitmapViewModel : BaseViewModel() {

    private val mutableBitmap = MutableLiveData<Bitmap>()
    val bitmap: LiveData<Bitmap> = mutableBitmap

    private val mutableSaveResult = MutableLiveData<Boolean>()
    val saveResult: LiveData<Boolean> = mutableSaveResult

    // Writes the bitmap as JPEG to the given uri; the bitmap is recycled on every path.
    private suspend fun doSaveBitmap(bitmap: Bitmap, saveTo: Uri): Boolean = withContext(Dispatcher.WENEXT_THREAD_POOL) {
        val resolver = AppUtil.appContext.contentResolver
        try {
            // A null stream means the uri could not be opened, and the elvis branch handles that
            // case; use closes the stream once compress returns.
            val compressed = resolver.openOutputStream(saveTo)?.use {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
            } ?: run {
                bitmap.recycle()
                return@withContext false
            }
            bitmap.recycle()
            // A false compress leaves an empty or incomplete file, so the save failed.
            if (!compressed) return@withContext false
        } catch (e: Exception) {
            bitmap.recycle()
            return@withContext false
        }
        return@withContext true
    }

    /**
     * The bitmap is recycled once saving ends, so callers must not draw or reuse it after this
     * call.
     */
    fun saveBitmap(bitmap: Bitmap, saveTo: Uri) {
        viewModelScope.launch {
            try {
                val result = doSaveBitmap(bitmap, saveTo)
                mutableSaveResult.value = result
            } catch (e: IOException) {
                mutableSaveResult.value = false
            }
        }
    }
}
