/*
 * Connects image clipping to an ActivityResultRegistry as a lifecycle observer. When the observed
 * lifecycle is created, onCreate registers a launcher for ClipImageContract under registerKey.
 * launch then wraps the paths and ClipParamData in a ClipImageRequest, and each returned result is
 * unpacked into the subclass's onClipResult. onDestroy unregisters the launcher.
 */
package com.lanlatix.weparty.imageselect.clip

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

abstract class ClipImageLauncher(
    private val registry: ActivityResultRegistry,
    private val registerKey: String = "ClipImage"
) : DefaultLifecycleObserver {

    /**
     * Assigned only in onCreate, so calling launch before the observer is added throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var launcher: ActivityResultLauncher<ClipImageRequest>

    fun launch(inputPath: String, outputPath: String, clipParamData: ClipParamData) {
        launcher.launch(
            ClipImageRequest(
                inputPath = inputPath,
                outputPath = outputPath,
                clipParamData = clipParamData
            )
        )
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    override fun onCreate(owner: LifecycleOwner) {
        // Passing owner ties the callback to that lifecycle, so the registry holds results until
        // the owner is started.
        launcher = registry.register(
            registerKey,
            owner,
            ClipImageContract(),
            { result ->
                onClipResult(result.resultCode, result.inputPath, result.outputPath)
            }
        )
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        launcher.unregister()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    abstract fun onClipResult(resultCode: Int, inputPath: String, outputPath: String)

}
