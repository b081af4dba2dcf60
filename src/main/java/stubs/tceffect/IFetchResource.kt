// Stand-in for the Tencent effect player's fetch interface (com.tencent.tcmediax.tceffectplayer.api.mix): the
// player asks the app for the image or text of each replaceable layer by tag. No TC player is available here,
// so nothing calls these; they carry only the members the project's fetchers implement and call.
package com.tencent.tcmediax.tceffectplayer.api.mix

import android.graphics.Bitmap
import com.tencent.tcmediax.tceffectplayer.api.data.TCEffectText

/** One replaceable layer of an effect: its tag, and the bitmap handed to the player for it. */
class Resource(
    var tag: String? = null,
    var bitmap: Bitmap? = null,
)

fun interface IFetchResourceImgResult {
    fun fetch(bitmap: Bitmap?)
}

fun interface IFetchResourceTxtResult {
    fun loadTextForPlayer(text: TCEffectText?)
}

interface IFetchResource {
    fun fetchImage(resource: Resource, result: IFetchResourceImgResult)
    fun fetchText(resource: Resource, result: IFetchResourceTxtResult)
    fun releaseResource(resources: List<Resource>)
}
