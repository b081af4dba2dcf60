/*
 * Saves a bitmap as a quality-100 JPEG to a content Uri off the main thread and reports success or
 * failure through saveResult. saveBitmap starts a coroutine in viewModelScope, doSaveBitmap does
 * the write on Dispatcher.WENEXT_THREAD_POOL, and the Boolean is published once it returns. Saving
 * never reads or writes the bitmap LiveData.
 */
package com.lanlatix.frame.imageselect.clip

import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.frame.util.AppUtil
import java.io.IOException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BitmapViewModel : BaseViewModel() {

    val bitmap = MutableLiveData<Bitmap?>()

    private val mutableSaveResult = MutableLiveData<Boolean>()

    val saveResult: LiveData<Boolean> = mutableSaveResult

    /**
     * Returns false when no output stream opens, when compress reports failure, or when any
     * exception is thrown. The finally block recycles the bitmap on every path, so callers must
     * not draw or reuse it afterwards.
     */
    private suspend fun doSaveBitmap(bitmap: Bitmap, saveTo: Uri): Boolean = withContext(Dispatcher.WENEXT_THREAD_POOL) {
        val app = AppUtil.appContext
        val contentResolver = app.contentResolver

        try {
            val compressed = contentResolver.openOutputStream(saveTo)?.use {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
            } ?: return@withContext false
            if (!compressed) return@withContext false
        } catch (e: Exception) {
            return@withContext false
        } finally {
            bitmap.recycle()
        }
        return@withContext true
    }

    fun saveBitmap(bitmap: Bitmap, saveTo: Uri) {
        viewModelScope.launch {
            try {
                val result = doSaveBitmap(bitmap, saveTo)
                // Assigns value directly, which is allowed here because viewModelScope resumes on
                // the main dispatcher after withContext.
                mutableSaveResult.value = result
            } catch (e: IOException) {
                mutableSaveResult.value = false
            }

        }
    }
}
