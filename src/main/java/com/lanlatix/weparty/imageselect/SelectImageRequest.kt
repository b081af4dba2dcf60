package com.lanlatix.weparty.imageselect

import com.lanlatix.weparty.imageselect.clip.ClipParamData
import com.lanlatix.weparty.imageselect.clip.MesTipData
import com.lanlatix.frame.imageselect.model.MediaType

/**
 * 拉起图库
 * @property source String
 * @property clipParamData ClipParamData?
 * @property mediaType MediaType
 * @property gifOpt Boolean
 * @property mesTip MesTipData?
 * @property maxNum Int
 */
data class SelectImageRequest(
    val maxNum: Int = 1,
    val source: String = "",
    val clipParamData: ClipParamData? = null,
    val mediaType: MediaType = MediaType.IMAGE,
    val gifOpt: Boolean? = false,
    val mesTip: MesTipData? = null,
    val coverExpireTime: Long? = null
) {

    /**
     * An empty companion lets extension functions be declared as SelectImageRequest.xxx factories.
     */
    companion object
}
