/*
 * A Parcelable medal record read from JSON, with two helpers for comparing one medal with another.
 */
package com.lanlatix.weparty.family.data

import android.os.Parcelable

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

import kotlinx.parcelize.Parcelize

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
@Parcelize
data class FamilyMedal(
    @SerializedName("url")
    val url: String,
    @SerializedName("seasonId")
    val season: Int,
    @SerializedName("ranking")
    val rank: Int,
    @SerializedName("dynamicUrl")
    val dynamicUrl: String
) : Parcelable {
    /**
     * Uses full data-class equality, so all four fields must match, including dynamicUrl.
     */
    fun areItemsTheSame(newItem: FamilyMedal): Boolean {
        return this == newItem
    }

    /**
     * Compares only url, season and rank, so two medals that differ only in dynamicUrl count as
     * having the same contents.
     */
    fun areContentsTheSame(newItem: FamilyMedal): Boolean {
        return url == newItem.url && season == newItem.season && rank == newItem.rank
    }
}
