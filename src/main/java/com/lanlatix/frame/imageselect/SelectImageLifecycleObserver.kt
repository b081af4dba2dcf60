/*
 * Lets a lifecycle owner start image or media selection and get the outcome back. onCreate
 * registers SelectImageContract under the key "SelectImage" and stores the launcher. launch wraps
 * its arguments into a request. The registered callback forwards the source, result code, path,
 * uri and media type to onImageSelected, which subclasses implement. onCreate must have run before
 * any launch call.
 */
package com.lanlatix.frame.imageselect

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.lanlatix.weparty.imageselect.clip.ClipParamData
import com.lanlatix.weparty.imageselect.clip.avatarClipParam
import com.lanlatix.weparty.imageselect.SelectImageContract
import com.lanlatix.weparty.imageselect.SelectImageRequest as SelectImageInput
import com.lanlatix.frame.imageselect.model.MediaType

abstract class SelectImageLifecycleObserver(
    private val registry: ActivityResultRegistry
) : DefaultLifecycleObserver {

    /**
     * Stays unset until onCreate runs, so calling launch earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var selectImageLauncher: ActivityResultLauncher<SelectImageInput>

    /**
     * @data: 裁剪参数
     * @source: 选图来源
     */
    fun launch(
        source: String = "",
        data: ClipParamData? = avatarClipParam,
        mediaType: MediaType = MediaType.IMAGE
    ) {
        // Every request built here passes 1 as its first argument.
        selectImageLauncher.launch(
            SelectImageInput(1, source, data, mediaType)
        )
    }

    /**
     * Relies on the defaults, so the request asks for MediaType.IMAGE with avatarClipParam as the
     * clip data.
     */
    fun selectImage(source: String = "") = launch(source)

    fun selectMedia(source: String, data: ClipParamData?, mediaType: MediaType) = launch(source, data, mediaType)

    override fun onCreate(owner: LifecycleOwner) {
        selectImageLauncher =
            registry.register("SelectImage", owner, SelectImageContract()) { result ->
                onImageSelected(result.source, result.resultCode, result.path, result.uri, result.mediaType)
            }
    }

    abstract fun onImageSelected(
        source: String,
        code: Int,
        path: String?,
        uri: String?,
        mediaType: MediaType
    )
}
