// Stand-in for the qgame (VAP) player's replaceable layer (com.tencent.qgame.animplayer.mix.Resource): its tag,
// and the bitmap handed to the player for it.
package com.tencent.qgame.animplayer.mix

import android.graphics.Bitmap

class Resource(
    var tag: String? = null,
    var bitmap: Bitmap? = null,
)
