/*
 * Gson-mapped, Parcelable region entry: hot and index integers plus main region and region
 * strings.
 */
package com.lanlatix.weparty.module.profile.data

import android.os.Parcelable

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory
import kotlinx.parcelize.Parcelize

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
@Parcelize
data class RegionInfo(
    @SerializedName("hot")
    val hot: Int,
    @SerializedName("index")
    val index: Int,
    @SerializedName("mainRegion")
    val mainRegion: String,
    @SerializedName("region")
    val region: String
) : Parcelable
