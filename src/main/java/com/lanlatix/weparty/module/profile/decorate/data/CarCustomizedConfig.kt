/*
 * Holds nickname and avatar styling, an enterTs timestamp and optional layout ratios for a car
 * decoration. It is decoded from JSON and passed between Android components as a Parcelable. Each
 * nullable field is parcelled as an int presence flag (0 absent, 1 present), followed by the value
 * only when it is present. writeToParcel and CarCustomizedConfigCreator must therefore keep the
 * same field order and flag scheme. showVipBanner turns the optional hideEnterTag into a plain
 * Boolean.
 */
package com.lanlatix.weparty.module.profile.decorate.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class CarCustomizedConfig(
    @SerializedName("nickColor")
    val nickColor: String,
    @SerializedName("nickBg")
    val nickBg: String,
    @SerializedName("avatarBg")
    val avatarBg: String,
    @field:GsonNullable
    @SerializedName("avatarBgRatio")
    val avatarBgRatio: Float?,
    @SerializedName("enterTs")
    val enterTs: Long,
    @field:GsonNullable
    @SerializedName("duration")
    val duration: Long? = null,
    @field:GsonNullable
    @SerializedName("startMarginRatio")
    val startMarginRatio: Float?,
    @field:GsonNullable
    @SerializedName("bottomMarginRatio")
    val bottomMarginRatio: Float?,
    @field:GsonNullable
    @SerializedName("hideEnterTag")
    val hideEnterTag: Boolean?,
    @field:GsonNullable
    @SerializedName("horizontalBias")
    val horizontalBias: Float? = null
) : Parcelable {

    /**
     * Null counts as not hidden: null or false gives true, and only an explicit true gives false.
     */
    fun showVipBanner(): Boolean = hideEnterTag != true

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CarCustomizedConfig> = CarCustomizedConfigCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.nickColor)
        out.writeString(this.nickBg)
        out.writeString(this.avatarBg)
        // Writes the flag, then the value. For a null ratio only the 0 is written, so the reader
        // must also skip reading a value.
        if (this.avatarBgRatio == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeFloat(this.avatarBgRatio)
        }
        out.writeLong(this.enterTs)
        if (this.duration == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(this.duration)
        }
        if (this.startMarginRatio == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeFloat(this.startMarginRatio)
        }
        if (this.bottomMarginRatio == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeFloat(this.bottomMarginRatio)
        }
        // The Boolean takes two ints, a presence flag and then 1 for true or 0 for false. For
        // example, false is written as 1, 0 and null as just 0.
        if (this.hideEnterTag == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(
                when (this.hideEnterTag) {
                    true -> 1
                    else -> 0
                },
            )
        }
        if (this.horizontalBias == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeFloat(this.horizontalBias)
        }
    }

    class CarCustomizedConfigCreator : Parcelable.Creator<CarCustomizedConfig> {
        override fun newArray(size: Int): Array<CarCustomizedConfig?> = arrayOfNulls(size)

        /**
         * Mirrors writeToParcel field by field. Reading in a different order would shift every
         * later value, for example reading a flag int as a float.
         */
        override fun createFromParcel(parcel: Parcel): CarCustomizedConfig = CarCustomizedConfig(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            when (parcel.readInt()) {
                0 -> null
                else -> parcel.readFloat()
            },
            parcel.readLong(),
            when (parcel.readInt()) {
                0 -> null
                else -> parcel.readLong()
            },
            when (parcel.readInt()) {
                0 -> null
                else -> parcel.readFloat()
            },
            when (parcel.readInt()) {
                0 -> null
                else -> parcel.readFloat()
            },
            when (parcel.readInt()) {
                // Any non-zero inner int decodes as true, which matches the 1 written for true.
                0 -> null
                else -> when (parcel.readInt()) {
                    0 -> false
                    else -> true
                }
            },
            when (parcel.readInt()) {
                0 -> null
                else -> parcel.readFloat()
            }
        )
    }
}
