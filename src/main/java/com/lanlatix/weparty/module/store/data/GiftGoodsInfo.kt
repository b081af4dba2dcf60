/*
 * Holds the store details of a gift good. It is read from JSON through
 * ExtReflectiveTypeAdapterFactory and passed between Android components as a Parcelable.
 * writeToParcel and CREATOR.createFromParcel must use the same field order, with a 0/1 flag in
 * front of the optional extraConfig. ringDesc stays a raw string until parseRingDesc is read,
 * which turns it into a RingDesc and keeps that result.
 */
package com.lanlatix.weparty.module.store.data

import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import com.lanlatix.frame.data.json.getGson
import com.lanlatix.weparty.module.profile.decorate.data.GoodsExtraConfig
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory
import com.google.gson.reflect.TypeToken
import store.goods.RingDesc

/**
 * 礼物相关的商品额外信息
 *
 * @param goodsId 商品id
 * @param num 本次数量
 * @param goldCoins 礼物默认配置价格
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class GiftGoodsInfo(
    @SerializedName("goodsId")
    val goodsId: Int,
    @SerializedName("goodsType")
    val goodsType: Int,
    @SerializedName("img")
    val img: String,
    @SerializedName("intimacyType")
    val intimacyType: Int,
    @SerializedName("num")
    var num: Int,
    @SerializedName("coins")
    val goldCoins: Int,
    @SerializedName("url")
    val url: String,
    @SerializedName("dynamicResourceUrl")
    val dynamicResourceUrl: String,
    @GsonNullable
    @SerializedName("extraConfig")
    val extraConfig: GoodsExtraConfig?,
    @SerializedName("ringDesc")
    val ringDesc: String? = null
): Parcelable {

    // Parsed lazily from ringDesc and cached; null when parsing fails
    var parseRingDesc: RingDesc? = null
        get() {
            // Only a non-null field counts as cached, so a null ringDesc or a failed parse is
            // tried again on every read.
            if (field == null) {
                field = try {
                    getGson().fromJson<RingDesc>(ringDesc, ParseRingDescType().type)
                } catch (e: Exception) {
                    Log.e("tag_gson", "froJsonErrorNull, e:$e")
                    null
                }
            }
            return field
        }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the constructor argument order that CREATOR reads back, so adding
     * a field means changing both.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(goodsId)
        dest.writeInt(goodsType)
        dest.writeString(img)
        dest.writeInt(intimacyType)
        dest.writeInt(num)
        dest.writeInt(goldCoins)
        dest.writeString(url)
        dest.writeString(dynamicResourceUrl)
        // The 1 or 0 marker tells the reader whether to call GoodsExtraConfig.CREATOR or pass
        // null.
        if (extraConfig == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            extraConfig.writeToParcel(dest, flags)
        }
        // ringDesc is written last and may be null; the cached parseRingDesc is not written, so an
        // unparceled copy parses again on its first read.
        dest.writeString(ringDesc)
    }

    /**
     * Subclassing TypeToken gives Gson RingDesc as the target type.
     */
    class ParseRingDescType: TypeToken<RingDesc>()

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GiftGoodsInfo> {
            override fun createFromParcel(source: Parcel): GiftGoodsInfo {
                // Reads values in write order; img, url and dynamicResourceUrl are asserted
                // non-null, so a null there throws.
                return GiftGoodsInfo(
                    source.readInt(),
                    source.readInt(),
                    source.readString()!!,
                    source.readInt(),
                    source.readInt(),
                    source.readInt(),
                    source.readString()!!,
                    source.readString()!!,
                    if (source.readInt() == 0) null else GoodsExtraConfig.CREATOR.createFromParcel(source),
                    source.readString()
                )
            }

            override fun newArray(size: Int): Array<GiftGoodsInfo?> {
                return arrayOfNulls(size)
            }

        }
    }

}
