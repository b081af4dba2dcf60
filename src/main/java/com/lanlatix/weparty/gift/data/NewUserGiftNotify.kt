/*
 * Carries a user and a list of their rewards, read from JSON through the Gson adapter factory and
 * passed between Android components as a Parcelable. The parcel holds the user first, then the
 * reward count, then each reward in order, and the creator reads them back in that same order.
 */
package com.lanlatix.weparty.gift.data

import android.os.Parcel
import android.os.Parcelable
import com.lanlatix.weparty.operation.activity.RewardDetailData
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory
import java.util.ArrayList

@JsonAdapter(value = ExtReflectiveTypeAdapterFactory::class)
data class NewUserGiftNotify(
    @field:SerializedName("userInfo") val userInfo: UserInfo,
    @field:SerializedName("rewards") val rewards: List<RewardDetailData>
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(userInfo, flags)
        // The count comes before the rewards so the reader knows how many readParcelable calls to
        // make; an empty list writes only 0.
        out.writeInt(rewards.size)
        rewards.forEach {
            out.writeParcelable(it, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NewUserGiftNotify> = NewUserGiftNotifyCreator()
    }

    class NewUserGiftNotifyCreator : Parcelable.Creator<NewUserGiftNotify> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): NewUserGiftNotify {
            val userInfo = parcel.readParcelable<UserInfo>(NewUserGiftNotify::class.java.classLoader)
            val size = parcel.readInt()
            val rewards = ArrayList<RewardDetailData?>(size)
            for (i in 0 until size) {
                rewards.add(parcel.readParcelable<RewardDetailData>(NewUserGiftNotify::class.java.classLoader))
            }
            // A null user read from the parcel throws at the !!; the cast to
            // List<RewardDetailData> does not check the elements, so a reward read as null stays
            // in the list.
            return NewUserGiftNotify(userInfo!!, rewards as List<RewardDetailData>)
        }

        override fun newArray(size: Int): Array<NewUserGiftNotify?> {
            return arrayOfNulls(size)
        }
    }
}
