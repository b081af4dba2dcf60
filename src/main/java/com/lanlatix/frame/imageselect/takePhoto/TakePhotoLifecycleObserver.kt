/*
 * Registers a camera-capture launcher when the owner is created and reports each outcome to the
 * subclass as a bare result code. takePhoto asks the contract to capture into a given File. A
 * launch that throws, including one made before onCreate has set the launcher, is reported as
 * RESULT_CANCELED through the same callback.
 */
package com.lanlatix.frame.imageselect.takePhoto

import android.app.Activity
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
        // The key "TakePhoto" names this registration within the registry.
        takePhotoLauncher = registry.register(
            "TakePhoto",
            owner,
            TakePhotoContract()
        ) { result ->
            dispatchResult(result)
        }
    }

    private fun dispatchResult(result: TakePhotoResult) {
        // Only the result code is passed on, so the subclass uses the File it gave to takePhoto to
        // find the output.
        onPhotoTaken(result.resultCode)
    }

    fun takePhoto(file: File) {
        // Any exception from launch, including one from an unset launcher, is reported to
        // onPhotoTaken as a cancelled result.
        try {
            takePhotoLauncher.launch(TakePhotoRequest(file))

        } catch (e: Exception){
            onPhotoTaken(Activity.RESULT_CANCELED)
        }
    }

    abstract fun onPhotoTaken(resultCode: Int)
}
