/*
 * Registers a launcher for the preview screen when the owner is created and sends every result to
 * the subclass through onImageSelected. The launcher is lateinit, so launchSelectPreview works
 * only after onCreate has run for the observer.
 */
package com.lanlatix.frame.imageselect.selectpreview

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import previewcontract.SelectPreviewContract
import previewcontract.SelectPreviewRequest
import previewcontract.SelectPreviewResult

abstract class SelectPreviewLifecycleObserver(private val registry: ActivityResultRegistry) : DefaultLifecycleObserver {
    lateinit var selectPreviewLauncher: ActivityResultLauncher<SelectPreviewRequest>

    override fun onCreate(owner: LifecycleOwner) {
        // Registering in onCreate binds the callback to the owner's lifecycle under the key
        // "SelectPreview".
        selectPreviewLauncher = registry.register(
            "SelectPreview",
            owner,
            SelectPreviewContract()
        ) { result ->
            dispatchResult(result)
        }
    }

    private fun dispatchResult(result: SelectPreviewResult) {
        // The result is split into its four fields, so subclasses never see SelectPreviewResult
        // itself.
        onImageSelected(result.source, result.type, result.path, result.uri)
    }

    fun launchSelectPreview(imageUri: String?, imagePath: String?, source: String) {
        // The request takes source first, then uri, then path, which differs from this method's
        // parameter order.
        selectPreviewLauncher.launch(SelectPreviewRequest(source, imageUri, imagePath))
    }

    abstract fun onImageSelected(source: String, type: Int, path: String, uri: String)
}
