/*
 * Carries a background URL and a list of RewardDetailData items, decoded from JSON through the
 * annotated adapter factory and passed between Android components as a Parcelable. The parcel
 * holds the URL string, then the list size, then each item written by RewardDetailData's own
 * writeToParcel. CREATOR reads that same sequence back, so both sides must change together.
 */
package com.lanlatix.weparty.module.operation.activity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(value = ExtReflectiveTypeAdapterFactory::class)
data class InviteNewUserRewardInfo(
    @SerializedName("backgroundUrl")
    @Must val backgroundUrl: String,
    @SerializedName("itemList")
    @Must val itemList: List<RewardDetailData>
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(backgroundUrl)
        out.writeInt(itemList.size)
        for (e in itemList) e.writeToParcel(out, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<InviteNewUserRewardInfo> {
            // A null URL in the parcel throws at the !!; a stored size of zero gives an empty
            // itemList.
            override fun createFromParcel(parcel: Parcel) = InviteNewUserRewardInfo(
                backgroundUrl = parcel.readString()!!,
                itemList = mutableListOf<RewardDetailData>().apply {
                    val size = parcel.readInt()
                    for (i in 0 until size) add(RewardDetailData.CREATOR.createFromParcel(parcel))
                }
            )

            override fun newArray(size: Int) = arrayOfNulls<InviteNewUserRewardInfo>(size)
        }
    }
}
