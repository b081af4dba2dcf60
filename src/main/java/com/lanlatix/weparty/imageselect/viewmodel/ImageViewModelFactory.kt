/*
 * Builds BitmapViewModel and ImageProcessorViewModel for ViewModelProvider, each with no
 * arguments; any other class raises IllegalArgumentException naming it.
 */
package com.lanlatix.weparty.imageselect.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.lanlatix.weparty.imageselect.clip.BitmapViewModel
import com.lanlatix.weparty.imageselect.processor.ImageProcessorViewModel

class ImageViewModelFactory : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also matches a supertype, so a request for plain ViewModel gets a
        // BitmapViewModel, because that branch is checked first.
        return when {
            modelClass.isAssignableFrom(BitmapViewModel::class.java) -> BitmapViewModel() as T
            modelClass.isAssignableFrom(ImageProcessorViewModel::class.java) -> ImageProcessorViewModel() as T
            else -> throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
        }
    }
}
