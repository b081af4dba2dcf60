package com.lanlatix.frame.imageselect.takePhoto

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import java.io.File
import camera.capture.TakePhotoContract
import camera.capture.TakePhotoRequest
import camera.capture.TakePhotoResult

abstract class TakePhotoLifecycleObserver(private val registry: ActivityResultRegistry) : DefaultLifecycleObserver {
    lateinit var takePhotoLauncher: ActivityResultLauncher<TakePhotoRequest>

    override fun onCreate(owner: LifecycleOwner) {
        // The launcher exists only after onCreate. Calling takePhoto earlier hits an unset
        // lateinit property.
        takePhotoLauncher = registry.register(
            "TakePhoto",
            owner,
            TakePhotoContract()
        ) { result ->
            dispatchResult(result)
        }
    }

    private fun dispatchResult(result: TakePhotoResult) {
        onPhotoTaken(result.resultCode)
    }

    fun takePhoto(file: File) {
        // Any exception from launch is dropped, including one from an unset launcher. onPhotoTaken
        // is then not called.
        try {
            takePhotoLauncher.launch(TakePhotoRequest(file))

        } catch (e: Exception){}
    }

    abstract fun onPhotoTaken(resultCode: Int)
}
