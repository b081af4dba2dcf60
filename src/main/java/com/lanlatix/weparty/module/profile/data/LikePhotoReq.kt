/*
 * Request body that carries a uid, an integer status and a cover URL under matching JSON keys. Its
 * fields are private, so Kotlin code outside the class only builds it.
 */
package com.lanlatix.weparty.module.profile.data

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class LikePhotoReq(
    @SerializedName("uid")
    private val uid: Long,
    @SerializedName("status")
    private val status: Int,
    @SerializedName("coverUrl")
    private val coverUrl: String
)
