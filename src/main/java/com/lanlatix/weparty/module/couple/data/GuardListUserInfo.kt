/*
 * Describes one user row in a guard list, which Gson decodes from JSON, list diffing compares as a
 * DiffItemBase, and a Parcel carries between components. The String fields go through writeString.
 * lastRankScore uses a leading 0/1 flag because Parcel has no nullable long, and the creator reads
 * the same sequence back. getAvatarUrl picks which of the two image URLs to show.
 */
package com.lanlatix.weparty.module.couple.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class GuardListUserInfo(
    @SerializedName("uid")
    val uid: Long = 0L,
    @SerializedName("hasProtect")
    val hasProtect: Boolean = false,
    @GsonNullable
    @SerializedName("icon")
    val url: String? = null,
    @SerializedName("avatarDynamicUrl")
    val avatarDynamicUrl: String? = null,
    @GsonNullable
    @SerializedName("name")
    val name: String? = "test",
    @GsonNullable
    @SerializedName("lastRankScore")
    val lastRankScore: Long? = null,
    @SerializedName("rank")
    val rank: Int,
    @SerializedName("score")
    val score: Long
) : DiffItemBase(), Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeLong(uid)
        // The Boolean is stored as an int, and the creator treats any non-zero value as true.
        writeInt(if (hasProtect) 1 else 0)
        writeString(url)
        writeString(avatarDynamicUrl)
        writeString(name)
        // A flag of 0 means null with no long following, and a flag of 1 is followed by the score,
        // matching the conditional read in the creator.
        if (lastRankScore == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeLong(lastRankScore)
        }
        writeInt(rank)
        writeLong(score)
    }

    override fun describeContents(): Int = 0

    override fun areContentsTheSame(newItem: DiffItemBase): Boolean {
        return if (newItem !is GuardListUserInfo) false else {
            // This returns false for any other DiffItemBase subtype and otherwise compares the
            // seven listed fields.
            uid == newItem.uid
                    && hasProtect == newItem.hasProtect
                    && url == newItem.url
                    && name == newItem.name
                    && lastRankScore == newItem.lastRankScore
                    && rank == newItem.rank
                    && score == newItem.score
        }
    }

    override fun areItemsTheSame(newItem: DiffItemBase): Boolean {
        // Uses the data class equals, so every constructor property must match.
        return this == newItem
    }

    /**
     * A null or empty avatarDynamicUrl falls back to url; for example, an empty string yields url,
     * which may itself be null.
     */
    fun getAvatarUrl(): String? = avatarDynamicUrl.takeUnless { it.isNullOrEmpty() } ?: url

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GuardListUserInfo> = GuardListUserInfoCreator()
    }

    class GuardListUserInfoCreator : Parcelable.Creator<GuardListUserInfo> {
        override fun createFromParcel(parcel: Parcel): GuardListUserInfo {
            return parcel.run {
                GuardListUserInfo(
                    readLong(),
                    readInt() != 0,
                    readString(),
                    readString(),
                    readString(),
                    if (readInt() == 0) null else readLong(),
                    readInt(),
                    readLong()
                )
            }
        }

        override fun newArray(size: Int): Array<GuardListUserInfo?> {
            return arrayOfNulls(size)
        }
    }

}
