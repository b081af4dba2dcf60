/*
 * Gson-mapped, Parcelable result of a region user query: change count, close time, region, region
 * list, room users and total count.
 */
package com.lanlatix.weparty.module.profile.data

import android.os.Parcelable

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
@Parcelize
data class RegionUserRes(
    @SerializedName("changedNum")
    val changedNum: Int,
    @SerializedName("closeTime")
    val closeTime: Long,
    @SerializedName("region")
    val region: String,
    @SerializedName("regionInfos")
    val regionInfos: List<RegionInfo>,
    @SerializedName("roomUserInfos")
    val roomUserInfos: List<SearchResultItem>,
    @SerializedName("totalNum")
    val totalNum: Int
) : Parcelable {

    /**
     * Declared outside the constructor, so it is not parcelled, reads 0 after unparcelling, and is
     * skipped by equals, hashCode and copy.
     */
    @IgnoredOnParcel
    var closeTs = 0L
}
