/*
 * Lets a lifecycle owner start image clipping and receive only its result code. onCreate registers
 * ClipContract under the key "ClipImage". launch packs the input path, output path and clip
 * parameters into a ClipInput. The callback hands result.resultCode to onClipResult, which
 * subclasses implement. launch needs onCreate to have run first.
 */
package com.lanlatix.frame.imageselect.clip

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.lanlatix.weparty.imageselect.clip.ClipParamData

abstract class ClipImageLifecycleObserver constructor(
    private val registry: ActivityResultRegistry
) : DefaultLifecycleObserver {

    /**
     * Lateinit and set only in onCreate, so launching before that throws.
     */
    lateinit var selectImageFromAlbumLauncher: ActivityResultLauncher<ClipInput>

    fun launch(
        inputPath: String,
        outputPath: String,
        clipParamData: ClipParamData
    ) {
        selectImageFromAlbumLauncher.launch(
            ClipInput(
                inputPath,
                outputPath,
                clipParamData
            )
        )
    }

    override fun onCreate(owner: LifecycleOwner) {
        selectImageFromAlbumLauncher =
            registry.register("ClipImage", owner, ClipContract()) { result ->
                onClipResult(result.resultCode)
            }
    }

    abstract fun onClipResult(resultCode: Int)
}
