/*
 * Runs a list of image processors in order on a background pool, then measures the resulting image
 * and delivers one result through a single-event LiveData that is returned right away.
 */
package com.lanlatix.weparty.imageselect.processor

import androidx.lifecycle.LiveData
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.mvvm.livedata.SingleEventLiveData
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.frame.util.BitmapUtil
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ImageProcessorViewModel : BaseViewModel() {

    fun processImage(originFilePath: String, processorList: List<ImageProcessor>): LiveData<ImageProcessResult> {
        val liveData = SingleEventLiveData<ImageProcessResult>()
        getScope.launch {
            val processPathList = arrayListOf<String>()
            withContext(Dispatcher.WENEXT_THREAD_POOL) {
                // Each processor works on the output of the previous one
                var updatePath = originFilePath
                processorList.forEach {
                    updatePath = it.process(updatePath)
                    processPathList.add(updatePath)
                }
                // With an empty processor list, the original file is measured and processPathList
                // stays empty.
                val size = BitmapUtil.getImageSize(updatePath)
                // The result is sent from the pool thread, with size.first used as width and
                // size.second as height.
                liveData.send(ImageProcessResult(updatePath, size.first, size.second, processPathList))
            }
        }
        return liveData
    }
}
