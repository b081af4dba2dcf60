/*
 * Describes an avatar frame that is decoded from JSON and passed between Android components as a
 * Parcelable. The two getters choose the resource to play. A non-empty newDynamicResourceUrl, with
 * its newAnimType, takes precedence over url, whose type is derived from the URL itself.
 * writeToParcel and AvatarFrameCreator.createFromParcel must handle the fields in the same order.
 * The nullable extraConfig is preceded by an int presence flag.
 */
package com.lanlatix.weparty.module.profile.decorate.data

import android.os.Parcel
import android.os.Parcelable
import com.lanlatix.weparty.effect.EffectAnimType
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class AvatarFrame(
    @field:Must
    @SerializedName("url")
    val url: String,
    @field:Must
    @SerializedName("scaleRatio")
    val scaleRatio: Float,
    @field:GsonNullable
    @SerializedName("extraConfig")
    val extraConfig: GoodsExtraConfig?,
    @field:GsonNullable
    @SerializedName("newDynamicResourceUrl")
    val newDynamicResourceUrl: String?,
    @SerializedName("newAnimType")
    val newAnimType: Int,
) : Parcelable {
    /**
     * Returns newAnimType only when newDynamicResourceUrl is set. For null or "" the type comes
     * from url, so this getter and getDynamicResourceUrl always describe the same resource.
     */
    fun getAnimType(): Int {
        return if (newDynamicResourceUrl.isNullOrEmpty()) {
            EffectAnimType.typeFromUrl(url)
        } else {
            newAnimType
        }
    }

    fun getDynamicResourceUrl(): String {
        return if (newDynamicResourceUrl.isNullOrEmpty()) {
            url
        } else {
            newDynamicResourceUrl
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AvatarFrame> = AvatarFrameCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.url)
        out.writeFloat(this.scaleRatio)
        // Writes 0 when extraConfig is absent, or 1 before delegating to GoodsExtraConfig;
        // createFromParcel reads this flag before deciding whether to parse the object.
        if (this.extraConfig == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            this.extraConfig.writeToParcel(out, flags)
        }
        out.writeString(this.newDynamicResourceUrl)
        out.writeInt(this.newAnimType)
    }

    class AvatarFrameCreator : Parcelable.Creator<AvatarFrame> {
        override fun newArray(size: Int): Array<AvatarFrame?> = arrayOfNulls(size)

        /**
         * Reads the fields in exactly the order writeToParcel wrote them, so a change on one side
         * must be mirrored on the other.
         */
        override fun createFromParcel(parcel: Parcel): AvatarFrame = AvatarFrame(
            parcel.readString()!!,
            parcel.readFloat(),
            when (parcel.readInt()) {
                0 -> null
                else -> GoodsExtraConfig.CREATOR.createFromParcel(parcel)
            },
            parcel.readString(),
            parcel.readInt(),
        )
    }
}
