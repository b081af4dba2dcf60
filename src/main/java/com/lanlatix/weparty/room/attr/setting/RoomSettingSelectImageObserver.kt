/*
 * Passes image-picker results on to the room settings fragment. For each selection, only the path
 * and url, either of which may be null, go to onImageSelectResult. The source, index and media
 * type are ignored.
 */
package com.lanlatix.weparty.room.attr.setting

import androidx.activity.result.ActivityResultRegistry
import com.lanlatix.frame.imageselect.SelectImageLifecycleObserver
import com.lanlatix.frame.imageselect.model.MediaType

class RoomSettingSelectImageObserver(
    private val fragment: RoomSettingFragment,
    registry: ActivityResultRegistry
) : SelectImageLifecycleObserver(registry) {

    override fun onImageSelected(
        source: String,
        index: Int,
        path: String?,
        url: String?,
        mediaType: MediaType
    ) {
        fragment.onImageSelectResult(path,url)
    }
}
