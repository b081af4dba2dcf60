/*
 * Holds what an image pick returned; path and uri are null unless the result code was RESULT_OK,
 * and SelectImageContract leaves clipParamData null.
 */
package com.lanlatix.weparty.imageselect

import com.lanlatix.weparty.imageselect.clip.ClipParamData
import com.lanlatix.weparty.imageselect.model.MediaInfo
import com.lanlatix.frame.imageselect.model.MediaType

data class SelectImageResult(
    val source: String,
    val resultCode: Int,
    val path: String?,
    val uri: String?,
    val mediaType: MediaType,
    val mediaInfos: List<MediaInfo>? = null,
    val clipParamData: ClipParamData? = null
)
