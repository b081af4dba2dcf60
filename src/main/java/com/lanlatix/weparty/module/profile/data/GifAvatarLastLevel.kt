/*
 * Gson-mapped pair of a level limit and a show-text flag for GIF avatars.
 */
package com.lanlatix.weparty.module.profile.data

import com.google.gson.annotations.SerializedName

data class GifAvatarLastLevel(
    @SerializedName("levelLimit")
    var levelLimit: Int,
    @SerializedName("showText")
    var showText: Boolean
)
