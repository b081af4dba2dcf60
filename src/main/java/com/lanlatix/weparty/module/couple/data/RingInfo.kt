/*
 * Builds ring data for the couple module from gift goods or store goods, and carries it between
 * Android components as a Parcelable. Both companion converters look up the title and description
 * text by the current locale's language tag. They fall back to empty strings when the parsed
 * description, its entry or the looked-up text is missing. writeToParcel and CREATOR must keep the
 * same field order, ending with bgColor and then the flag-prefixed inUserPackage.
 */
package com.lanlatix.weparty.module.couple.data

import android.os.Parcel
import android.os.Parcelable
import app.locale.LocaleManagerHolder
import com.lanlatix.weparty.module.store.data.GiftGoodsInfo
import com.lanlatix.weparty.module.store.data.StoreGoodsInfo

/**
 * inUserPackage stays null unless the source says whether the ring is owned; of the two
 * converters, only storeGoodsInfoToRingInfo fills it.
 */
data class RingInfo(
    var goldCoins: Int,
    var id: Int,
    var dynamicPreviewUrl: String,
    var resUrl: String,
    var ringTitle: String,
    var ringDesc: String,
    var currencyType: Int,
    var bgColor: String? = null,
    // 是否拥有对应戒指
    var inUserPackage: Boolean? = null
): Parcelable {
    companion object {
        /**
         * Gift goods give no currency type here, so currencyType is fixed at 1 and inUserPackage
         * is left null; when no locale instance exists, the lookup gets an empty tag through
         * orEmpty.
         */
        @JvmStatic
        fun giftGoodsInfoToRingInfo(giftGoodsInfo: GiftGoodsInfo):RingInfo{
            return with(giftGoodsInfo){
                // resUrl takes the static image while dynamicPreviewUrl takes the dynamic
                // resource, so callers pick the field by the kind of preview they need.
                RingInfo(
                    goldCoins = this.goldCoins,
                    id = this.goodsId,
                    dynamicPreviewUrl = this.dynamicResourceUrl,
                    resUrl = this.img,
                    bgColor = this.extraConfig?.bgColor,
                    ringTitle = this.parseRingDesc?.title?.let { ringTip ->
                        ringTip.getString(LocaleManagerHolder.getInstance()?.languageTag.orEmpty()) ?: ""
                    }?:"",
                    ringDesc = this.parseRingDesc?.desc?.let { ringTip ->
                        ringTip.getString(LocaleManagerHolder.getInstance()?.languageTag.orEmpty()) ?: ""
                    }?:"",
                    currencyType = 1
                )
            }
        }

        /**
         * Store goods map crosswise: dynamicPreviewUrl comes from resUrl and resUrl from
         * previewUrl; currencyType and inUserPackage are copied from the source, unlike the gift
         * mapping.
         */
        @JvmStatic
        fun storeGoodsInfoToRingInfo(storeGoodsInfo: StoreGoodsInfo): RingInfo {
            return with(storeGoodsInfo){
                RingInfo(
                    goldCoins = this.goldCoins,
                    id = this.id.toInt(),
                    dynamicPreviewUrl = this.resUrl,
                    resUrl = this.previewUrl,
                    ringTitle = this.parseRingDesc?.title?.let { ringTip ->
                        ringTip.getString(LocaleManagerHolder.getInstance()?.languageTag ?: "") ?: ""
                    }?:"",
                    ringDesc = this.parseRingDesc?.desc?.let { ringTip ->
                        ringTip.getString(LocaleManagerHolder.getInstance()?.languageTag ?: "") ?: ""
                    }?:"",
                    currencyType = this.currencyType,
                    bgColor = this.extraConfig?.bgColor,
                    inUserPackage = this.inUserPackage
                )
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<RingInfo> = object : Parcelable.Creator<RingInfo> {
            // Reads the values in exactly the order writeToParcel writes them; the four non-null
            // strings are asserted with !!.
            override fun createFromParcel(parcel: Parcel): RingInfo {
                return RingInfo(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString(),
                    if(parcel.readInt() == 0) null else {
                        // Reached only after a flag of 1, so flag and value are read as a pair:
                        // written 1,0 reads back as false, and a lone 0 reads back as null.
                        parcel.readInt() != 0
                    }
                )
            }

            override fun newArray(size: Int): Array<RingInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.goldCoins)
        dest.writeInt(this.id)
        dest.writeString(this.dynamicPreviewUrl)
        dest.writeString(this.resUrl)
        dest.writeString(this.ringTitle)
        dest.writeString(this.ringDesc)
        dest.writeInt(this.currencyType)
        // bgColor may be null; writeString accepts null and readString returns null for it.
        dest.writeString(this.bgColor)
        // null 只写入一个 0；否则先写 1，再写入值
        val inUserPackage = this.inUserPackage
        if (inUserPackage == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (inUserPackage) 1 else 0)
        }
    }

}
