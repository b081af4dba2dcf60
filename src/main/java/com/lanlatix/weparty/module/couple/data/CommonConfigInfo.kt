/*
 * Parcelable config entry of an integer type and a string value, read from JSON.
 */
package com.lanlatix.weparty.module.couple.data

import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory
import kotlinx.parcelize.Parcelize

/**
 * Gson builds this class through ExtReflectiveTypeAdapterFactory; the SerializedName keys fix the
 * JSON names even if properties are renamed.
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
@Parcelize
data class CommonConfigInfo(
    @SerializedName("configType")
    val configType: Int,
    @SerializedName("configValue")
    val configValue: String)
    : Parcelable
