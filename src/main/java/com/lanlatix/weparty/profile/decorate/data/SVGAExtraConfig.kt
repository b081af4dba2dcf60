/*
 * Describes one SVGA replacement entry: a type code, the layer key, the value to insert, and for
 * text a pixel size and a color. Gson reads it through the custom reflective adapter factory, with
 * type, key and value marked @Must. It is parcelled field by field in declaration order.
 */
package com.lanlatix.weparty.profile.decorate.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * SVGA扩展字段
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class SVGAExtraConfig(
    @Must
    @SerializedName("type")
    val type: Int, // image=0, text=1
    @Must
    @SerializedName("key")
    val key: String,
    @Must
    @SerializedName("value")
    val value: String,
    @SerializedName("sizePx")
    val sizePx: Int, // 字段size文字的大小
    @SerializedName("color")
    val color: String // 字段文字的颜色值
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(type)
        out.writeString(key)
        out.writeString(value)
        out.writeInt(sizePx)
        out.writeString(color)
    }

    companion object CREATOR : Parcelable.Creator<SVGAExtraConfig> {

        /**
         * Reads in the order writeToParcel writes; the !! makes a null string from the parcel
         * throw instead of building a config with a null field.
         */
        override fun createFromParcel(parcel: Parcel) = SVGAExtraConfig(
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<SVGAExtraConfig>(size)
    }
}
