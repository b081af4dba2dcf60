/*
 * Holds one gift's server fields, read from JSON by Gson and passed between Android components as
 * a Parcelable. writeToParcel and CREATOR.createFromParcel mirror each other field by field in the
 * same order. Nullable Ints and the dynamic-entity list go into the parcel as a 0/1 presence flag
 * followed by the value. The other methods derive the gift's category from type, vipType,
 * giftExtraType, intimacyId and rewardType. They also choose which animation resource to play,
 * build an SVGA dynamic entity from dynamicEntities, and work out the free-gift cooldown from the
 * clock and the global GiftExportLocalService flag.
 */
package com.lanlatix.weparty.module.gift.data

import android.graphics.Color
import android.graphics.Paint
import android.os.Parcel
import android.os.Parcelable
import android.text.TextPaint
import com.lanlatix.frame.tceffect.TCEffectManager
import com.lanlatix.weparty.effect.EffectResource
import com.lanlatix.weparty.effect.EffectSaveResource
import com.lanlatix.weparty.module.gift.datasource.local.GiftExportLocalService
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory
import com.opensource.svgaplayer.SVGADynamicEntity

/**
 * Gson builds this class's adapter from the named factory instead of its default one.
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class GiftInfo(
    /**
     * id
     */
    @SerializedName(value = "resourceId")
    @Must
    val id: Long = 0,
    /**
     * 价格
     */
    @SerializedName(value = "price")
    @Must
    val price: Int = 0,
    /**
     * 礼物类型.
     * @see com.lanlatix.weparty.module.gift.data.GiftType
     */
    @SerializedName(value = "type")
    @Must
    val type: Int = 0,
    /**
     * 礼物扩展类型.
     * @see com.lanlatix.weparty.module.gift.data.ExtraGiftType
     */
    @SerializedName("giftExtraType")
    @GsonNullable
    val giftExtraType: Int? = null,
    /**
     * 版本
     */
    @SerializedName(value = "version")
    @Must
    val version: Long = 0,
    /**
     * 名称
     */
    @SerializedName(value = "name")
    @Must
    val name: String = "",
    /**
     * 礼物状态
     */
    @SerializedName(value = "status")
    @Must
    val status: Int = 0,
    /**
     * icon地址
     */
    @SerializedName(value = "iconUrl")
    @Must
    var iconUrl: String = "",
    /**
     * 礼物动画类型
     */
    @SerializedName(value = "animType")
    @Must
    val animType: Int = 0,
    /**
     * 礼物等级
     */
    @SerializedName(value = "level")
    @Must
    val level: Int = 0,
    /**
     * 排序
     */
    @SerializedName(value = "sort")
    @Must
    val sort: Long = 0,
    /**
     * 礼物动画资源Url
     */
    @SerializedName(value = "packageUrl")
    var resourceUrl: String = "",
    /**
     * 礼物标签URL
     */
    @SerializedName(value = "cornerMarkUrl")
    val cornerMarkUrl: String = "",

    /**
     * 角标数组
     */
    @SerializedName(value = "multiCornerMarkUrl")
    @GsonNullable
    val multiCornerMarkUrl: List<String>? = null,

    /**
     * 礼物说明数组
     */
    @SerializedName(value = "instruction")
    val instruction: List<GiftInstruction> = mutableListOf(),
    /**
     * vip 等级,
     */
    @SerializedName(value = "vipType")
    val vipType: Int = 0,
    /**
     * 礼物过期时间
     */
    @GsonNullable
    @SerializedName(value = "expireTime")
    val expireTime: Long = 0,
    /**
     * 资源更新版本号
     */
    @GsonNullable
    @SerializedName(value = "updateNum")
    val updateNum: Long = 0,

    /**
     * 礼物uid
     */
    @GsonNullable
    @SerializedName(value = "uid")
    val uid: Long = 0,

    /**
     * 礼物类型为CP类型时，对应CP关系的ID
     */
    @GsonNullable
    @SerializedName(value = "intimacyId")
    val intimacyId: String? = null,

    /**
     * 礼物动态效果实体
     */
    @GsonNullable
    @SerializedName(value = "dynamicEntities")
    val dynamicEntities: List<GiftDynamicEntity>? = null,

    /**
     * 礼物添加时间
     */
    @SerializedName(value = "giftAddTime")
    val giftAddTime: Long = 0,

    /**
     * 礼物是否在礼物面板中可见-null(unset)
     */
    @GsonNullable
    @SerializedName(value = "visibleInGiftPanel")
    val visibleInGiftPanel: Int? = 1,

    /**
     * 是否对用户完全不可见-null(unset)
     */
    @SerializedName(value = "invisibleToUser")
    val invisibleToUser: Int? = null,

    /**
     * 返还包礼物 - 礼物免费数量
     */
    @SerializedName(value = "freeNum")
    val freeNum: Long = 0,

    /**
     * 返还包礼物 - 礼物免费额度刷新间隔(秒)
     */
    @SerializedName(value = "freeRefreshTime")
    val freeRefreshTime: Long = 0,

    /**
     * 返还包礼物 - 返还包对应的礼物 ID
     */
    @SerializedName(value = "freeReturnGiftId")
    val freeReturnGiftId: Long = 0,

    /**
     * 飘屏礼物动画地址
     */
    @SerializedName(value = "flashUrl")
    var flashUrl: String = "",

    /**
     * 飘屏礼物 头像
     */
    @SerializedName(value = "showAvatar")
    var showAvatar: Int = 0,

    @SerializedName(value = "round")
    var round: Int = 1,

    /**
     * 礼物特殊类型
     */
    @GsonNullable
    @SerializedName(value = "rewardType")
    var rewardType: Int? = null,

    /**
     * 是否是连击礼物
     */
    @SerializedName(value = "isComboGift")
    @get:JvmName("isComboGift")
    val isComboGift: Int = 0,

    /**
     * 新动画的礼物类型
     */
    @SerializedName(value = "newAnimType")
    val newAnimType: Int = 0,

    /**
     * 新动画的文件地址
     */
    @SerializedName(value = "newPackageUrl")
    @GsonNullable
    val newResourceUrl: String? = null,

    /**
     * 礼物是否需要屏幕震动
     */
    @SerializedName(value = "screenVibration")
    @GsonNullable
    val screenVibration: Boolean = false,

    /**
     * 返还包领取时间
     */
    var freeGiftReceiveTime: Long = 0,

    /**
     * 限时礼物的过期时间
     */
    var limitTimeGiftExpireTs: Long = 0L,

    /**
     * 限时礼物的增益倍率
     */
    var limitTimeGiftExpAddMultiple: Long = 0L
) : Parcelable {

    // Declared outside the constructor, so data-class equals, hashCode and copy() ignore it, and a
    // copy() starts with null here.
    @GsonNullable
    var effectSaveResource: EffectSaveResource? = null
    // Not read by getSVGAGiftDynamicEntity, which only uses dynamicEntities.
    @GsonNullable
    var externalDynamicEntity: List<GiftDynamicEntity>? = null
    // Where the gift manager saved the effect and flash effect files; like the two above, not parceled.
    var effectSavePath: String? = null
    var flashEffectSavePath: String? = null

    // Reads animType only, never newAnimType, so the suffix describes the resourceUrl effect. Any
    // animType that is neither MP4 nor SVGA yields an empty string.
    fun getGiftEffectFileSuffix(): String {
        return when (animType) {
            com.lanlatix.weparty.effect.EffectAnimType.MP4.type -> "mp4"
            com.lanlatix.weparty.effect.EffectAnimType.SVGA.type -> "svga"
            else -> ""
        }
    }

    // Zero means the parcel carries no file descriptors.
    override fun describeContents(): Int = 0

    // The write order below is the parcel format: createFromParcel reads the values back
    // positionally. A field added, removed or reordered here must change in the same place there,
    // or every later value is read misaligned.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(this.id)
        out.writeInt(this.price)
        out.writeInt(this.type)
        // Presence flag: null writes just 0, while a value such as 3 writes 1 and then 3. The
        // reader consumes the flag first and reads a second int only when the flag is non-zero.
        giftExtraType.let {
            if (it == null) out.writeInt(0)
            else {
                out.writeInt(1)
                out.writeInt(it)
            }
        }
        out.writeLong(this.version)
        out.writeString(this.name)
        out.writeInt(this.status)
        out.writeString(this.iconUrl)
        out.writeInt(this.animType)
        out.writeInt(this.level)
        out.writeLong(this.sort)
        out.writeString(this.resourceUrl)
        out.writeString(this.cornerMarkUrl)
        // writeStringList encodes a null list as a length of -1, which createStringArrayList turns
        // back into null, so null and empty lists stay distinct.
        out.writeStringList(this.multiCornerMarkUrl)
        // The count comes first so the reader knows how many GiftInstruction records follow. Each
        // record writes its own fields inline.
        val instructionSize = instruction.size
        out.writeInt(instructionSize)
        instruction.forEach {
            it.writeToParcel(out, flags)
        }
        out.writeInt(this.vipType)
        out.writeLong(this.expireTime)
        out.writeLong(this.updateNum)
        out.writeLong(this.uid)
        // writeString accepts null and readString returns it, so intimacyId needs no presence
        // flag, unlike the nullable Ints.
        out.writeString(this.intimacyId)
        // The flag is followed by the size and then the entities. An empty list is written as 1, 0
        // and comes back as an empty list, not null.
        dynamicEntities.let {
            if (it == null) out.writeInt(0)
            else {
                out.writeInt(1)
                out.writeInt(it.size)
                it.forEach { entity ->
                    entity.writeToParcel(out, flags)
                }
            }
        }
        out.writeLong(this.giftAddTime)
        // Null is kept through the parcel even though the constructor default is 1.
        // isVisibleInGiftPanel treats null as hidden, so the difference matters.
        visibleInGiftPanel.let {
            if (it == null) out.writeInt(0)
            else {
                out.writeInt(1)
                out.writeInt(it)
            }
        }
        invisibleToUser.let {
            if (it == null) out.writeInt(0)
            else {
                out.writeInt(1)
                out.writeInt(it)
            }
        }
        out.writeLong(freeNum)
        out.writeLong(freeRefreshTime)
        out.writeLong(freeReturnGiftId)
        out.writeString(flashUrl)
        out.writeInt(showAvatar)
        out.writeInt(round)
        rewardType.let {
            if (it == null) out.writeInt(0)
            else {
                out.writeInt(1)
                out.writeInt(it)
            }
        }
        out.writeInt(this.isComboGift)
        out.writeInt(this.newAnimType)
        out.writeString(this.newResourceUrl)
        // The Boolean is stored as an int; the reader treats any non-zero value as true.
        out.writeInt(if (this.screenVibration) 1 else 0)
        // These three values have no JSON name, but they are still parceled, so they survive
        // passing between components.
        out.writeLong(freeGiftReceiveTime)
        out.writeLong(limitTimeGiftExpireTs)
        out.writeLong(limitTimeGiftExpAddMultiple)
    }

    // Only the legacy resourceUrl is checked. A gift with only newResourceUrl set counts as having
    // no effect here.
    fun isEffectGift(): Boolean {
        return this.resourceUrl.isNotEmpty()
    }

    fun isNewGift(): Boolean {
        // The window is 5 × 24 × 60 × 60 × 1000 = 432,000,000 ms. With the default giftAddTime of
        // 0 the difference is the whole epoch time, so the result is false. A giftAddTime in the
        // future gives a negative difference, so the result is true.
        return System.currentTimeMillis() - giftAddTime < 5 * 24 * 60 * 60 * 1000L /*5 Days*/
    }

    fun isCustomGift(): Boolean {
        // Any gift with a non-empty intimacyId counts as custom, whatever its type.
        return this.type == GiftType.CUSTOM.type || isCPCustomGift()
    }

    fun isLuckyGift(): Boolean {
        return this.type == GiftType.LUCKY.type
    }

    fun isVipGift(): Boolean {
        // Gold-coin gifts are split by vipType: above zero is VIP, exactly zero is normal
        // (isNormalGift), and a negative vipType matches neither.
        return this.vipType > 0 && this.type == GiftType.GOLD_COIN.type
    }

    fun isNormalGift(): Boolean {
        return this.vipType == 0 && this.type == GiftType.GOLD_COIN.type
    }

    fun isCPCustomGift(): Boolean {
        return !this.intimacyId.isNullOrEmpty()
    }

    fun isFreeGift(): Boolean {
        return this.type == GiftType.FREE.type
    }

    /**
     * 是否是旗子类型
     */
    fun isFlagGift(): Boolean {
        return this.type == GiftType.FLAG.type
    }

    /**
     * 是否是可连击礼物
     */
    fun canCombo(): Boolean {
        return this.isComboGift == 1
    }

    // Returns the status plus the seconds left until it is ready; the seconds are 0 except in the
    // UN_READY case.
    fun getFreeGiftStatus(): Pair<FreeGiftStatus, Long> {
        val now = System.currentTimeMillis()
        // The global ready flag is checked first, so it wins even when freeNum is zero.
        if (GiftExportLocalService.isFreeGiftReady) {
            return FreeGiftStatus.READY to 0L
        }

        if (this.freeNum <= 0) {
            return FreeGiftStatus.USED_UP to 0L
        }


        // now is in milliseconds and divided to seconds, so freeGiftReceiveTime and
        // freeRefreshTime are compared as seconds. Example: now/1000 = 1,000,100, receive time
        // 1,000,000 and refresh 300 give a diff of 100, so the result is UN_READY with 200. A
        // receive time of 0 gives a huge diff, so the result is READY.
        val diff = now / 1000 - freeGiftReceiveTime
        return if (diff >= freeRefreshTime) {
            FreeGiftStatus.READY to 0L
        } else {
            FreeGiftStatus.UN_READY to maxOf(freeRefreshTime - diff, 0L)
        }
    }

    /**
     * 是否是专属道具礼物
     */
    fun isExclusiveGift(): Boolean {
        return this.type == GiftType.EXCLUSIVE.type
    }

    fun isTreasureGift(): Boolean {
        // Any non-null rewardType marks a treasure gift, including 0.
        return this.rewardType != null
    }

    fun getGiftEffectInfo(): EffectResource {
        // The new resource is used only when its URL is non-empty and TCEffectManager reports a
        // licence. Otherwise the call falls back to resourceUrl with animType, even if that URL is
        // empty.
        if (!newResourceUrl.isNullOrEmpty() && TCEffectManager.isLicensed()) {
            return EffectResource(newResourceUrl, newAnimType)
        }

        return EffectResource(resourceUrl, animType)
    }

    // Returns null for a null or empty list. Otherwise it returns an entity built from whichever
    // entries have a known type, which can leave it with nothing set.
    fun getSVGAGiftDynamicEntity(): SVGADynamicEntity? {
        if (this.dynamicEntities.isNullOrEmpty()) {
            return null
        }

        val giftDynamics = SVGADynamicEntity()
        // The isNullOrEmpty check above lets the compiler treat this val as non-null here.
        this.dynamicEntities.forEach { dynamicEntity ->
            when (DynamicEntityType.fromType(dynamicEntity.type)) {
                DynamicEntityType.Text -> {
                    val paint = TextPaint()
                    // Every text slot gets the same fixed style: size 20, fake bold, white,
                    // centred.
                    paint.textSize = 20f
                    paint.isFakeBoldText = true
                    paint.color = Color.WHITE
                    paint.textAlign = Paint.Align.CENTER
                    // Text longer than 8 characters is cut to its first 8 plus an ellipsis:
                    // "ABCDEFGHIJ" becomes "ABCDEFGH...". The key names the SVGA slot to fill.
                    val textString = if (dynamicEntity.value.length > 8) {
                        dynamicEntity.value.substring(0, 8) + "..."
                    } else dynamicEntity.value
                    giftDynamics.setDynamicText(textString, paint, dynamicEntity.key)
                }
                DynamicEntityType.PictureUrl -> {
                    giftDynamics.setDynamicImage(dynamicEntity.value, dynamicEntity.key)
                }
                else -> {}
            }
        }
        return giftDynamics
    }

    fun isLimitTimeGift(): Boolean {
        // Both conditions must hold. A null giftExtraType never equals a type value, so the result
        // is false.
        return type == GiftType.GOLD_COIN.type && giftExtraType == ExtraGiftType.LIMIT_GIFT.type
    }

    fun isVisibleInGiftPanel(): Boolean {
        // Only an exact 1 counts. Null, which the parcel and JSON can deliver, hides the gift.
        return this.visibleInGiftPanel == 1
    }

    fun isVisibleToUser(): Boolean {
        // Only an exact 1 hides the gift. Null or any other value leaves it visible.
        return this.invisibleToUser != 1
    }

    // Naming the companion CREATOR exposes the static CREATOR field that Android looks up to
    // unparcel this class.
    companion object CREATOR : Parcelable.Creator<GiftInfo> {
        override fun createFromParcel(parcel: Parcel): GiftInfo {
            val resourceId = parcel.readLong()
            val price = parcel.readInt()
            val typeValue = parcel.readInt()
            // Reads the presence flag written by writeToParcel and only then the value.
            val giftExtraType = let {
                val idNull = parcel.readInt()
                if (idNull == 0) null else parcel.readInt()
            }
            val version = parcel.readLong()
            // The writer always wrote a non-null String for name. A parcel holding null at this
            // position throws here.
            val name = parcel.readString()!!
            val statusValue = parcel.readInt()
            val iconUrl = parcel.readString()!!
            val animType = parcel.readInt()
            val level = parcel.readInt()
            val sortValue = parcel.readLong()
            val resourceUrl = parcel.readString()!!
            val cornerMarkUrl = parcel.readString()!!
            // Gives back null when the writer wrote a null list.
            val multiCornerMarkUrl = parcel.createStringArrayList()
            val instructionSize = parcel.readInt()
            // Reads exactly the count written first. Each GiftInstruction consumes its own fields
            // from the shared parcel position.
            val instruction = mutableListOf<GiftInstruction>().apply {
                for (i in 0 until instructionSize) {
                    add(GiftInstruction.CREATOR.createFromParcel(parcel))
                }
            }
            val vipTypeValue = parcel.readInt()
            val expireTime = parcel.readLong()
            val updateNum = parcel.readLong()
            val uid = parcel.readLong()
            val intimacyId = parcel.readString()
            // A flag of 0 means null. Otherwise the size follows, then that many entities,
            // matching the writer's flag-size-items layout.
            val dynamicEntities = let {
                val idNull = parcel.readInt()
                if (idNull == 0) null else {
                    val entitySize = parcel.readInt()
                    mutableListOf<GiftDynamicEntity>().apply {
                        for (i in 0 until entitySize) {
                            add(GiftDynamicEntity.CREATOR.createFromParcel(parcel))
                        }
                    }
                }
            }
            val giftAddTime = parcel.readLong()
            val visibleInGiftPanel = let {
                val idNull = parcel.readInt()
                if (idNull == 0) null else parcel.readInt()
            }
            val invisibleToUser = let {
                val idNull = parcel.readInt()
                if (idNull == 0) null else parcel.readInt()
            }
            val freeNum = parcel.readLong()
            val freeRefreshTime = parcel.readLong()
            val freeReturnGiftId = parcel.readLong()
            val flashUrl = parcel.readString()!!
            val showAvatar = parcel.readInt()
            val round = parcel.readInt()
            val rewardTypeValue = let {
                val idNull = parcel.readInt()
                if (idNull == 0) null else parcel.readInt()
            }
            val isComboGift = parcel.readInt()
            val newAnimType = parcel.readInt()
            val newResourceUrl = parcel.readString()
            // Any non-zero int is read as true.
            val screenVibration = parcel.readInt() != 0
            val freeGiftReceiveTime = parcel.readLong()
            val limitTimeGiftExpireTs = parcel.readLong()
            val limitTimeGiftExpAddMultiple = parcel.readLong()

            // Arguments are positional and must follow the constructor's parameter order. The body
            // properties are not passed, so they start as null on the unparcelled copy.
            return GiftInfo(
                resourceId,
                price,
                typeValue,
                giftExtraType,
                version,
                name,
                statusValue,
                iconUrl,
                animType,
                level,
                sortValue,
                resourceUrl,
                cornerMarkUrl,
                multiCornerMarkUrl,
                instruction,
                vipTypeValue,
                expireTime,
                updateNum,
                uid,
                intimacyId,
                dynamicEntities,
                giftAddTime,
                visibleInGiftPanel,
                invisibleToUser,
                freeNum,
                freeRefreshTime,
                freeReturnGiftId,
                flashUrl,
                showAvatar,
                round,
                rewardTypeValue,
                isComboGift,
                newAnimType,
                newResourceUrl,
                screenVibration,
                freeGiftReceiveTime,
                limitTimeGiftExpireTs,
                limitTimeGiftExpAddMultiple,
            )
        }

        /**
         * The array starts filled with nulls for the framework to populate.
         */
        override fun newArray(size: Int): Array<GiftInfo?> {
            return arrayOfNulls(size)
        }
    }
}
