/*
 * A lifecycle observer that registers the video-select contract in its owner's onCreate and
 * forwards each parsed result to the subclass's onResult. launch may only be called after that
 * registration, because the launcher is lateinit until then.
 */
package com.lanlatix.weparty.videoselect

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

abstract class VideoSelectLauncher(private val registry: ActivityResultRegistry) : DefaultLifecycleObserver {

    lateinit var selectImageLauncher: ActivityResultLauncher<VideoSelectRequest>

    abstract fun onResult(source: String, resultCode: Int, path: String?, uri: String?)

    fun launch(source: String = "") {
        selectImageLauncher.launch(VideoSelectRequest(source = source))
    }

    override fun onCreate(owner: LifecycleOwner) {
        selectImageLauncher = registry.register(
            "VideoSelect",
            owner,
            VideoSelectContract(),
            { onResult(it.source, it.resultCode, it.path, it.uri) }
        )
    }
}
