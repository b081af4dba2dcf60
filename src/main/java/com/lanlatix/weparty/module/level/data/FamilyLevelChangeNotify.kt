/*
 * Carries a family level change for one uid, with medal and label image URLs and the current and
 * next level numbers, decoded from JSON and sent between components as a Parcelable. writeToParcel
 * and createFromParcel use the same field order: uid, the two URL strings, then type, nextLevel
 * and currentLevel. Reordering only one side would misread every later field.
 */
package com.lanlatix.weparty.module.level.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class FamilyLevelChangeNotify(
    @SerializedName("uid") val uid: Long,
    @SerializedName("levelMedalUrl") val levelMedalUrl: String,
    @SerializedName("levelLabelUrl") val levelLabelUrl: String,
    @SerializedName("type") val type: Int,
    @SerializedName("nextLevel") val nextLevel: Int,
    @SerializedName("currentLevel") val currentLevel: Int
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(uid)
        dest.writeString(levelMedalUrl)
        dest.writeString(levelLabelUrl)
        dest.writeInt(type)
        dest.writeInt(nextLevel)
        dest.writeInt(currentLevel)
    }

    internal class ParcelCreator : Parcelable.Creator<FamilyLevelChangeNotify> {
        override fun newArray(size: Int): Array<FamilyLevelChangeNotify?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(source: Parcel): FamilyLevelChangeNotify {
            // Both URL reads use !!, so a null string in the parcel throws a NullPointerException
            // instead of building an object with a null URL.
            return FamilyLevelChangeNotify(
                uid = source.readLong(),
                levelMedalUrl = source.readString()!!,
                levelLabelUrl = source.readString()!!,
                type = source.readInt(),
                nextLevel = source.readInt(),
                currentLevel = source.readInt()
            )
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FamilyLevelChangeNotify> = ParcelCreator()
    }
}
