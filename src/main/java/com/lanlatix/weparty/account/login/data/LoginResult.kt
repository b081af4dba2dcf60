/*
 * Holds the outcome of a login, read from JSON under the serialized names and passed between
 * Android components as a Parcelable. Gson deserialization goes through the adapter factory named
 * in the annotation, while writeToParcel and CREATOR mirror each other field by field.
 */
package com.lanlatix.weparty.account.login.data

import android.os.Parcel
import android.os.Parcelable
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class LoginResult(
    @SerializedName("seqid")
    val seqId: Long = 0L,
    @SerializedName("token")
    val token: String,
    @SerializedName("refreshToken")
    val refreshToken: String,
    @SerializedName("userInfo")
    val userInfo: UserInfo,
    @SerializedName("reason")
    val reason: String,
    @SerializedName("expire")
    val expire: Long,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order must match the reads in createFromParcel exactly; reordering one side alone
     * would misread every later field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(seqId)
        parcel.writeString(token)
        parcel.writeString(refreshToken)
        parcel.writeParcelable(userInfo, flags)
        parcel.writeString(reason)
        parcel.writeLong(expire)
    }

    @Suppress("unused")
    companion object CREATOR : Parcelable.Creator<LoginResult> {
        override fun createFromParcel(parcel: Parcel): LoginResult {
            // Each !! turns a null read into an exception, because the matching constructor
            // properties are non-nullable.
            return LoginResult(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readParcelable<UserInfo>(LoginResult::class.java.classLoader)!!,
                parcel.readString()!!,
                parcel.readLong(),
            )
        }

        override fun newArray(size: Int): Array<LoginResult?> {
            return arrayOfNulls(size)
        }
    }
}
