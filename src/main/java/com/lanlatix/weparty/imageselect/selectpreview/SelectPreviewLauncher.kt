/*
 * Wraps the preview contract in a lifecycle observer, so a screen can launch the preview and get
 * results through an overridable callback. It must be added to an owner's lifecycle before launch.
 * onCreate sets the lateinit launcher, and calling launch earlier throws
 * UninitializedPropertyAccessException.
 */
package com.lanlatix.weparty.imageselect.selectpreview

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

abstract class SelectPreviewLauncher(private val registry: ActivityResultRegistry) :
    DefaultLifecycleObserver {
    lateinit var selectPreviewLauncher: ActivityResultLauncher<SelectPreviewRequest>

    override fun onCreate(owner: LifecycleOwner) {
        selectPreviewLauncher =
            registry.register("SelectPreview", owner, SelectPreviewContract()) {
                deliverResult(it)
            }
    }

    /**
     * Defaults to an empty source with the confirm buttons shown.
     */
    fun launch(path: String?, uri: String?, source: String = "", showConfirm: Boolean = true) {
        selectPreviewLauncher.launch(
            SelectPreviewRequest(
                source, path, uri, showConfirm
            )
        )
    }

    /**
     * Unpacks the result object into the separate arguments the subclass callback takes.
     */
    private fun deliverResult(result: SelectPreviewResult) {
        onPreviewResult(
            result.source,
            result.resultCode,
            result.path,
            result.uri
        )
    }

    /**
     * Override this method to receive the Activity results
     */
    abstract fun onPreviewResult(
        source: String, resultCode: Int, path: String?, uri: String?
    )
}
