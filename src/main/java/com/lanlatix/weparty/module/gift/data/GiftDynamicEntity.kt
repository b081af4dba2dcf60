package com.lanlatix.weparty.module.gift.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * 礼物动画中替换的元素: the animation slot named key gets value, a text (type Text, drawn at
 * sizePx in color) or a picture url (type PictureUrl). See [DynamicEntityType].
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class GiftDynamicEntity(
    @SerializedName("key") val key: String = "",
    @SerializedName("type") val type: Int = 0,
    @SerializedName("value") val value: String = "",
    @GsonNullable @SerializedName("sizePx") val sizePx: Int? = null,
    @GsonNullable @SerializedName("color") val color: String? = null,
) : Parcelable {

    override fun describeContents(): Int = 0

    // The order here must match the reads in createFromParcel.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(key)
        out.writeInt(type)
        out.writeString(value)
        out.writeValue(sizePx)
        out.writeString(color)
    }

    companion object CREATOR : Parcelable.Creator<GiftDynamicEntity> {
        override fun createFromParcel(parcel: Parcel): GiftDynamicEntity {
            return GiftDynamicEntity(
                parcel.readString() ?: "",
                parcel.readInt(),
                parcel.readString() ?: "",
                parcel.readValue(Int::class.java.classLoader) as Int?,
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<GiftDynamicEntity?> = arrayOfNulls(size)
    }
}
