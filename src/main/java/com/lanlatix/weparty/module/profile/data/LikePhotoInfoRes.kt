/*
 * Gson-mapped result of a photo like: whether the photo is liked, the unread count and the like
 * count.
 */
package com.lanlatix.weparty.module.profile.data

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class LikePhotoInfoRes(
    @SerializedName("liked")
    var liked: Boolean,
    @SerializedName("unreadNum")
    var unreadNum: Long,
    @SerializedName("likeNum")
    var likeNum: Long
)
