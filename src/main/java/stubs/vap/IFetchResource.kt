// Stand-in for the qgame (VAP) player's fetch interface (com.tencent.qgame.animplayer.inter.IFetchResource): the
// player asks the app for the image or text of each replaceable layer by tag. No VAP player is available here,
// so nothing calls these; they carry only the members the project's fetchers implement.
package com.tencent.qgame.animplayer.inter

import android.graphics.Bitmap
import com.tencent.qgame.animplayer.mix.Resource

interface IFetchResource {
    fun fetchImage(resource: Resource, result: (Bitmap?) -> Unit)
    fun fetchText(resource: Resource, result: (String?) -> Unit)
    fun releaseResource(resources: List<Resource>)
}
