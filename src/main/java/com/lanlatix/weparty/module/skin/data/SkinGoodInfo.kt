/*
 * Holds one skin product. Gson reads it from JSON through the annotated adapter factory, and it is
 * passed between Android components as a Parcelable. writeToParcel and CREATOR must keep the same
 * field order, and isInUse tests status against SkinUseStatus.
 */
package com.lanlatix.weparty.module.skin.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class SkinGoodInfo(
    /**
     * 皮肤的商品id
     */
    @SerializedName("goodsId")
    val goodsId: Long,

    /**
     * 该皮肤是否已被使用
     */
    @SerializedName("status")
    var status: Int,

    /**
     * 资源url
     */
    @SerializedName("url")
    val url: String,

    /**
     * 预览资源url
     */
    @SerializedName("previewUrl")
    val previewUrl: String,

    @SerializedName("dynamicResourceUrl")
    val dynamicResourceUrl: String,

    /**
     * 皮肤的过期时间
     */
    @SerializedName("expireTime")
    val expireTime: Long,

    /**
     * 皮肤资源版本号
     */
    @SerializedName("version")
    val version: Long,

    /**
     * 业务额外的配置信息
     */
    @GsonNullable
    @SerializedName("extraConfigInfo")
    val extraConfigInfo: String? = null,
) : Parcelable {
    /**
     * Builds an entry from only an id and a status: the URLs and extraConfigInfo are empty
     * strings, and expireTime and version are 0.
     */
    constructor(goodsId: Long, status: Int) : this(goodsId, status, "", "", "", 0, 0, "")

    /**
     * True only when status is 1 (IN_USE); both 0 and -1 give false.
     */
    fun isInUse() = status == SkinUseStatus.IN_USE.status

    /**
     * Writes the fields in constructor order, and createFromParcel reads them back in that same
     * order, so reordering either side scrambles the fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(goodsId)
        parcel.writeInt(status)
        parcel.writeString(url)
        parcel.writeString(previewUrl)
        parcel.writeString(dynamicResourceUrl)
        parcel.writeLong(expireTime)
        parcel.writeLong(version)
        parcel.writeString(extraConfigInfo)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SkinGoodInfo> {
        /**
         * The three URL reads are forced non-null with !!, so a null there throws; only
         * extraConfigInfo may come back null.
         */
        override fun createFromParcel(parcel: Parcel): SkinGoodInfo {
            return SkinGoodInfo(
                parcel.readLong(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SkinGoodInfo?> {
            return arrayOfNulls(size)
        }
    }
}
