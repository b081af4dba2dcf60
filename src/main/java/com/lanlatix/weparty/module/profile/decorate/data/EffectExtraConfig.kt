/*
 * Holds one extra item for a decoration effect: a type code with a key, a value, a pixel size and
 * a color. It is read from JSON through the adapter factory named on the class. It implements
 * Parcelable by hand, so writeToParcel and CREATOR must keep the same field order for an instance
 * to travel between Android components intact.
 */
package com.lanlatix.weparty.module.profile.decorate.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class EffectExtraConfig( // 0是图片 1是文字
    @Must @SerializedName("type") val type: Int,
    @Must @SerializedName("key") val key: String,
    @Must @SerializedName("value") val value: String,
    @SerializedName("sizePx") val sizePx: Int,
    @SerializedName("color") val color: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes fields in the fixed order type, key, value, sizePx, color, so a new field must be
     * added at the same spot in createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(type)
        out.writeString(key)
        out.writeString(value)
        out.writeInt(sizePx)
        out.writeString(color)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EffectExtraConfig> = object : Parcelable.Creator<EffectExtraConfig> {
            // Reads fields back in the write order, and each !! assertion throws if its string
            // slot holds null.
            override fun createFromParcel(parcel: Parcel): EffectExtraConfig = EffectExtraConfig(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!
            )

            override fun newArray(size: Int): Array<EffectExtraConfig?> = arrayOfNulls(size)
        }
    }
}
