/*
 * Gson-mapped reward entry whose fields all stay strings, so values like num and giftExpiredDay
 * arrive unparsed.
 */
package com.lanlatix.weparty.message.datasource

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

import java.io.Serializable

/**
 * Deserialization goes through this adapter factory instead of Gson's default reflective adapter.
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class RewardItem(
    @SerializedName("url") val url: String,
    @SerializedName("title") val title: String,
    @SerializedName("giftExpiredDay") val giftExpiredDay: String,
    @SerializedName("num") val num: String
) : Serializable
