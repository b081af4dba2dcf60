/*
 * One entry of a photo like record: the liking user's ids, nickname, avatar, photo url and like
 * time, mapped by Gson.
 */
package com.lanlatix.weparty.module.profile.data

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * All fields are var, so an entry can be edited after parsing.
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class LikePhotoRecordItem(
    @SerializedName("sid")
    var sid: Long,
    @SerializedName("uid")
    var uid: Long,
    @SerializedName("name")
    var name: String,//点赞用户昵称
    @SerializedName("url")
    var url: String,//点赞用户头像
    @SerializedName("coverUrl")
    var coverUrl: String,//点赞用户照片url
    @SerializedName("createTime")
    var createTime: Long//点赞时间
)
