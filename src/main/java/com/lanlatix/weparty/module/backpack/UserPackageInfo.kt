/*
 * Holds one backpack item decoded from JSON by Gson and lets it be passed between Android
 * components through a Parcel. Gson builds it through the ExtReflectiveTypeAdapterFactory adapter,
 * writeToParcel writes the fields in declaration order, and PackageInfoParcelCreator reads them
 * back in that same order. Nullable Int fields and extraConfig are written after a 0/1 presence
 * flag, while nullable strings rely on Parcel's own null handling for strings. Any field that is
 * added or moved must be changed in the writer and the creator together.
 */
package com.lanlatix.weparty.module.backpack

import android.os.Parcel
import android.os.Parcelable

import com.lanlatix.weparty.module.profile.decorate.data.GoodsExtraConfig
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class UserPackageInfo(
    @SerializedName("id")
    val id: Long,
    @SerializedName("type")
    val type: Int,
    @SerializedName("linkId")
    val linkId: Int,
    @SerializedName("value")
    val value: Long,
    @SerializedName("num")
    val num: Int,
    @SerializedName("img")
    val img: String,
    @SerializedName("goodsType") @GsonNullable
    val goodsType: Int?,
    @SerializedName("intimacyType")
    val intimacyType: Int = 0,
    @SerializedName("extraConfigInfo")
    val extraConfigInfo: String?,
    @SerializedName("resourceEffect")
    val resourceEffect: String?,
    @SerializedName("extraConfig")
    val extraConfig: GoodsExtraConfig?,
    @SerializedName("dynamicResourceUrl")
    val dynamicResourceUrl: String?,
    @SerializedName("newDynamicResourceUrl") @GsonNullable
    val newDynamicResourceUrl: String? = null,
    @SerializedName("newAnimType")
    val newAnimType: Int = 0,
    @SerializedName("ringDesc") @GsonNullable
    val ringDesc: String? = null,
    @SerializedName("scaleRatio") @GsonNullable
    val scaleRatio: Float,
    @SerializedName("activityType") @GsonNullable
    val activityType: Int? = null,
    @SerializedName("activityLevel") @GsonNullable
    val activityLevel: Int? = null,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeInt(type)
        out.writeInt(linkId)
        out.writeLong(value)
        out.writeInt(num)
        out.writeString(img)
        // The presence flag is 0 for null and 1 when a value follows. For example, goodsType 3
        // writes 1 and then 3, and the reader's readInt() == 0 check consumes the flag before it
        // reads the value.
        if (goodsType == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(goodsType)
        }
        out.writeInt(intimacyType)
        out.writeString(extraConfigInfo)
        out.writeString(resourceEffect)
        if (extraConfig == null) out.writeInt(0) else {
            out.writeInt(1)
            // extraConfig is written inline through its own writeToParcel rather than with
            // writeParcelable, so the creator must call GoodsExtraConfig.CREATOR directly after
            // reading the flag.
            extraConfig.writeToParcel(out, flags)
        }
        out.writeString(dynamicResourceUrl)
        out.writeString(newDynamicResourceUrl)
        out.writeInt(newAnimType)
        out.writeString(ringDesc)
        // scaleRatio is a non-null Float, so it is written without a flag.
        out.writeFloat(scaleRatio)
        if (activityType == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(activityType)
        }
        if (activityLevel == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(activityLevel)
        }
    }

    fun isCustomId(): Boolean = type == PackageItemType.CUSTOM_ID.type

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<UserPackageInfo> = PackageInfoParcelCreator()
    }

    class PackageInfoParcelCreator: Parcelable.Creator<UserPackageInfo> {
        override fun createFromParcel(source: Parcel): UserPackageInfo {
            // The arguments are positional and must match the writeToParcel order exactly. Kotlin
            // evaluates them left to right, so each conditional reads its flag before its value.
            // The !! on img throws if the parcel holds a null string there.
            return UserPackageInfo(
                source.readLong(), source.readInt(), source.readInt(), source.readLong(), source.readInt(),
                source.readString()!!, if (source.readInt() == 0) null else source.readInt(), source.readInt(),
                source.readString(), source.readString(),
                if (source.readInt() == 0) null else GoodsExtraConfig.CREATOR.createFromParcel(source),
                source.readString(), source.readString(), source.readInt(), source.readString(),
                source.readFloat(),
                if (source.readInt() == 0) null else source.readInt(),
                if (source.readInt() == 0) null else source.readInt(),
            )
        }

        override fun newArray(size: Int): Array<UserPackageInfo?> {
            // Returns an array filled with nulls, which the Parcel then fills in.
            return arrayOfNulls(size)
        }
    }
}
