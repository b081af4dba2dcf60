/*
 * Parcelable family membership record for a user, with id, uid, last-season ranking and tag. The
 * ranking comes from the JSON key lastSeasonRanking. It can be parsed from JSON and passed through
 * a Parcel, and isOwner checks it against the current user.
 */
package com.lanlatix.weparty.profile.data

import android.os.Parcel
import android.os.Parcelable
import com.lanlatix.weparty.profile.ProfileManager
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class UserFamilyInfo(
    @Must
    @SerializedName("id")
    val id: Long,
    @Must
    @SerializedName("uid")
    val uid: Long,
    @SerializedName("lastSeasonRanking")
    val rank: Int,
    @SerializedName("tag")
    val tag: String
) : Parcelable {
    /**
     * Recomputed on each read by comparing uid with the uid that ProfileManager reports for the
     * current user.
     */
    val isOwner: Boolean
        get() = uid == ProfileManager.instance.getMyUid()

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes long, long, int, string, and createFromParcel reads them back in this exact order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeLong(uid)
        out.writeInt(rank)
        out.writeString(tag)
    }

    companion object CREATOR : Parcelable.Creator<UserFamilyInfo> {
        /**
         * tag is declared non-null, so the string read back is asserted non-null with !!.
         */
        override fun createFromParcel(parcel: Parcel): UserFamilyInfo {
            return UserFamilyInfo(
                parcel.readLong(),
                parcel.readLong(),
                parcel.readInt(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<UserFamilyInfo?> {
            return arrayOfNulls(size)
        }
    }
}
