/*
 * Holds a family summary read from JSON, where only id and uid are marked @Must and every other
 * field has a default. The Parcelable is written by hand: a fixed sequence of primitives and
 * strings, then an optional avatar frame behind a presence flag. createFromParcel reads the values
 * back in exactly that order through the positional constructor.
 */
package com.lanlatix.weparty.module.profile.data

import android.os.Parcel
import android.os.Parcelable
import com.lanlatix.weparty.module.profile.decorate.data.AvatarFrame
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * 用户所在家族: the family summary carried in a user's info. JSON key "lastSeasonRanking" is
 * stored in rank.
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class UserFamilyInfo(
    @Must @SerializedName("id") val id: Long,
    @Must @SerializedName("uid") val uid: Long,
    @SerializedName("lastSeasonRanking") val rank: Int = 0,
    @SerializedName("tag") val tag: String = "",
    @SerializedName("coverUrl") val coverUrl: String = "",
    @SerializedName("name") val name: String = "",
    @SerializedName("memberNum") val memberNum: Int = 0,
    @SerializedName("memberNumLimit") val memberNumLimit: Int = 0,
    @SerializedName("familyLevel") val familyLevel: Int = 0,
    @GsonNullable @SerializedName("extraConfig") val extraConfig: AvatarFrame? = null,
) : Parcelable {

    /**
     * Returns 0, meaning the parcel carries no file descriptors.
     */
    override fun describeContents(): Int = 0

    // The order here must match the reads in createFromParcel.
    override fun writeToParcel(out: Parcel, flags: Int) {
        // The field order here and the argument order in createFromParcel must stay identical.
        // Inserting or reordering a write without changing the reads would shift every later
        // value.
        out.writeLong(id)
        out.writeLong(uid)
        // The rank is written under its Kotlin name. The key lastSeasonRanking matters only to
        // Gson and plays no part in the parcel.
        out.writeInt(rank)
        out.writeString(tag)
        out.writeString(coverUrl)
        out.writeString(name)
        out.writeInt(memberNum)
        out.writeInt(memberNumLimit)
        out.writeInt(familyLevel)
        // A leading int marks whether a frame follows: 0 for none, 1 for present. The reader
        // checks this int before building an AvatarFrame, so dropping it would make the reader
        // take frame data as the flag or the reverse.
        if (extraConfig == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The frame is written inline through its own writeToParcel. AvatarFrame.CREATOR must
            // therefore read exactly what that method writes, or the parcel goes out of step.
            extraConfig.writeToParcel(out, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<UserFamilyInfo> {
        override fun createFromParcel(parcel: Parcel): UserFamilyInfo {
            // A string that reads back as null becomes an empty string, matching the constructor
            // defaults for tag, coverUrl and name.
            return UserFamilyInfo(
                parcel.readLong(),
                parcel.readLong(),
                parcel.readInt(),
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                if (parcel.readInt() == 0) null else AvatarFrame.CREATOR.createFromParcel(parcel),
            )
        }

        /**
         * Gives Android a typed array for a batch of these; all slots start as null.
         */
        override fun newArray(size: Int): Array<UserFamilyInfo?> = arrayOfNulls(size)
    }
}
