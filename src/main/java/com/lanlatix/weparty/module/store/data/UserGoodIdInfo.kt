package com.lanlatix.weparty.module.store.data

import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory
import kotlinx.parcelize.Parcelize

/**
 *
 * @param goodId 商品id
 * @param uid 用户id
 * @param expire 过期时间
 */
@Parcelize
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class UserGoodIdInfo(
    @SerializedName("goodId") val goodId: Long,
    @SerializedName("uid") val uid: Long,
    @SerializedName("expire") val expire: Long
) : Parcelable
