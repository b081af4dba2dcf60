/*
 * Response body that holds a uid and a list of LikePhotoRecordItem records, which Gson maps from
 * the keys "uid" and "records".
 */
package com.lanlatix.weparty.module.profile.data

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class LikePhotoRecordRes(
    @SerializedName("uid")
    private val uid: Long,
    @SerializedName("records")
    val records: List<LikePhotoRecordItem>
)
