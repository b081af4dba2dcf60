/*
 * Describes one reward entry read from JSON, with every field, including the count and expiry
 * days, kept as a string.
 */
package com.lanlatix.weparty.module.message.datasource

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

import java.io.Serializable

/**
 * Gson builds instances through ExtReflectiveTypeAdapterFactory instead of its default reflective
 * adapter.
 */
@JsonAdapter(value = ExtReflectiveTypeAdapterFactory::class)
data class RewardItem(
    @SerializedName("url")
    val url: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("giftExpiredDay")
    val giftExpiredDay: String,
    @SerializedName("num")
    val num: String
) : Serializable
