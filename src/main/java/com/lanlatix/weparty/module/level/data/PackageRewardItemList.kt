/*
 * Holds one reward entry that Gson builds from JSON and that moves between Android components as a
 * Parcelable, and shows it through the PackagePreviewData members. The preview name is derived
 * lazily. The JSON text in rewardResourceName is parsed once into a MultiLanguageString, cached in
 * a private field, and then read for the current language tag. writeToParcel and createFromParcel
 * must handle the sixteen constructor values in the same order. The cache is not parcelled, so a
 * copy rebuilt from a parcel parses the name again on first access.
 */
package com.lanlatix.weparty.module.level.data

import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import app.locale.LocaleManagerHolder
import com.lanlatix.frame.data.json.getGson
import com.lanlatix.frame.locale.language.data.Language
import com.lanlatix.frame.locale.language.data.MultiLanguageString
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor.
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class PackageRewardItemList(
    @SerializedName("rewardItemId")
    val rewardItemId: Int = 0,
    @SerializedName("rewardResourceType")
    val rewardResourceType: Int = 0, //奖励物品类型
    @SerializedName("rewardResourceId")
    val rewardResourceId: Int = 0, //奖励物品Id
    @SerializedName("rewardResourceUrl")
    @GsonNullable
    val rewardResourceUrl: String? = null,
    @SerializedName("rewardResourceName")
    @GsonNullable
    val rewardResourceName: String? = null,
    @SerializedName("rewardEffectResourceUrl")
    @GsonNullable
    val rewardEffectResourceUrl: String? = null,
    @SerializedName("rewardNum")
    var rewardNum: Int = 0, //奖励物品数量
    @SerializedName("num")
    val num: Int = 0,
    @SerializedName("goodIdLengthType")
    val goodIdLengthType: Int = 0,
    @SerializedName("issueToPackage")
    val issueToPackage: Int = 0, //是否发送至背包
    @SerializedName("packageId")
    val packageId: Int = 0, //背包id
    @SerializedName("rewardType")
    val rewardType: Int = 0,
    @SerializedName("delete")
    val delete: Int = 0, //是否删除
    @SerializedName("isUse")
    override var isUse: Int = 0, //使用状态
    @SerializedName("rewardNumScale")
    val rewardNumScale: Int = 0,
    @SerializedName("probabilityReward")
    val probabilityReward: Boolean = false // 是否是概率奖励
) : PackagePreviewData(), Parcelable {

    /**
     * This is declared outside the constructor, so the cached parse is left out of equals,
     * hashCode, copy and the parcel.
     */
    private var rewardResourceNameString: MultiLanguageString? = null

    override val effectUrl: String?
        get() = rewardEffectResourceUrl

    /**
     * Setting it changes rewardNum in place, which also changes equals and hashCode for this data
     * class.
     */
    override var previewCount: Int
        get() = rewardNum
        set(count) {
            this.rewardNum = count
        }

    override val previewName: String
        get() = previewNameForCode

    override val previewNameForCode: String get() {
        // Falls back to the English code when no locale manager instance is available.
        val languageTag = LocaleManagerHolder.getInstance()?.languageTag ?: Language.EN.code
        // A null or empty name returns "" without touching the cache.
        return if (rewardResourceName.isNullOrEmpty()) {
            ""
        } else {
            // Parsing happens only on the first call with a non-empty name, and later calls reuse
            // the cached result.
            if (rewardResourceNameString == null) {
                var nameStringBean: MultiLanguageString? = null
                try {
                    nameStringBean = getGson().fromJson(rewardResourceName, MultiLanguageStringTypeToken().type)
                } catch (e: Exception) {
                    Log.e("tag_gson", "froJsonErrorNull, e:$e")
                }
                // A failed or null parse is replaced by an empty MultiLanguageString, so a bad
                // name is not parsed again on every call.
                if (nameStringBean == null) {
                    nameStringBean = MultiLanguageString()
                }
                rewardResourceNameString = nameStringBean
            }
            // The !! holds because the branch above always assigns the cache before this line.
            rewardResourceNameString!!.getString(languageTag)
        }
    }

    override val previewUrl: String?
        get() = rewardResourceUrl


    class PackageRewardItemListCreator : Parcelable.Creator<PackageRewardItemList> {
        /**
         * Reads the values in exactly the order writeToParcel writes them. The last int becomes
         * the Boolean, with any non-zero value meaning true.
         */
        override fun createFromParcel(parcel: Parcel) = PackageRewardItemList(
            parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readString(),
            parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readInt(),
            parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(),
            parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<PackageRewardItemList?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out?.apply {
            // This order must match the argument order in createFromParcel, or the fields would be
            // read back into the wrong properties.
            writeInt(rewardItemId)
            writeInt(rewardResourceType)
            writeInt(rewardResourceId)
            writeString(rewardResourceUrl)
            writeString(rewardResourceName)
            writeString(rewardEffectResourceUrl)
            writeInt(rewardNum)
            writeInt(num)
            writeInt(goodIdLengthType)
            writeInt(issueToPackage)
            writeInt(packageId)
            writeInt(rewardType)
            writeInt(delete)
            writeInt(isUse)
            writeInt(rewardNumScale)
            // Parcel gets the Boolean as an int, 1 for true and 0 for false.
            writeInt(if (probabilityReward) 1 else 0)
        }
    }

    companion object {
        /**
         * JvmField makes CREATOR a static field, which Android's Parcelable mechanism looks up by
         * that name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PackageRewardItemList> = PackageRewardItemListCreator()
    }
}
