/*
 * Holds one gift record as decoded from JSON, with derived flags that sort gifts into kinds (free,
 * lucky, VIP, custom and others) and decide whether they show in the panel or in room feeds. Free
 * gift readiness is worked out from the free count, the receive time and the refresh interval, and
 * it also asks the shared local gift service. For SVGA playback it builds a dynamic entity holding
 * the images and text to swap into the animation. To pass between Android components it is
 * Parcelable: writeToParcel and CREATOR must read and write the same fields in the same order.
 * Nullable fields are written with a 0/1 presence marker first.
 */
package com.lanlatix.weparty.gift.data

import android.graphics.Paint
import android.os.Parcel
import android.os.Parcelable
import android.text.TextPaint
import com.lanlatix.weparty.gift.datasource.local.GiftExportLocalService
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory
import com.opensource.svgaplayer.SVGADynamicEntity
import kotlin.math.max

/**
 * Gson uses ExtReflectiveTypeAdapterFactory to build the adapter for this type, so the annotations
 * on the properties are read by that factory.
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class GiftInfo(
    @Must
    @SerializedName("resourceId")
    val id: Long = 0,
    @Must
    @SerializedName("price")
    val price: Int = 0,
    @Must
    @SerializedName("type")
    val type: Int = 0,
    @Must
    @SerializedName("version")
    val version: Long = 0,
    @Must
    @SerializedName("name")
    val name: String = "",
    @Must
    @SerializedName("status")
    val status: Int = 0, // 礼物状态

    @Must
    @SerializedName("iconUrl")
    var iconUrl: String = "", // 图标地址

    @Must
    @SerializedName("animType")
    val animType: Int = 0, // 播放动画类型

    @Must
    @SerializedName("level")
    val level: Int = 0, // 等级

    @Must
    @SerializedName("sort")
    val sort: Long = 0,

    @SerializedName("packageUrl")
    var resourceUrl: String = "",

    @SerializedName("cornerMarkUrl")
    val cornerMarkUrl: String = "",

    @GsonNullable
    @SerializedName("multiCornerMarkUrl")
    val multiCornerMarkUrl: List<String>? = null,

    @SerializedName("instruction")
    val instruction: List<GiftInstruction> = ArrayList(),

    // vip 类型：0 普通，大于 0 为 vip 礼物
    @SerializedName("vipType")
    val vipType: Int = 0,

    @GsonNullable
    @SerializedName("expireTime")
    val expireTime: Long = 0,

    @GsonNullable
    @SerializedName("updateNum")
    val updateNum: Long = 0,

    @GsonNullable
    @SerializedName("uid")
    val uid: Long = 0,

    @GsonNullable
    @SerializedName("intimacyId")
    val intimacyId: String? = null,

    @GsonNullable
    @SerializedName("dynamicEntities")
    val dynamicEntities: List<GiftDynamicEntity>? = null,

    @SerializedName("giftAddTime")
    val giftAddTime: Long = 0L,

    @GsonNullable
    @SerializedName("visibleInGiftPanel")
    val visibleInGiftPanel: Int? = 1, // 1 是显示

    @SerializedName("invisibleToUser")
    val invisibleToUser: Int? = null, // 1 是屏蔽 0 展示

    @SerializedName("freeNum")
    val freeNum: Long = 0,

    @SerializedName("freeRefreshTime")
    val freeRefreshTime: Long = 0,

    @SerializedName("freeReturnGiftId")
    val freeReturnGiftId: Long = 0,

    var freeGiftReceiveTime: Long = 0, // 免费礼物领取时间

    var effectSavePath: String? = null,

    @SerializedName("flashUrl")
    var flashUrl: String = "", // 礼物原始地址链接

    @SerializedName("showAvatar")
    var showAvatar: Int = 0, // 是否展示用户头像

    @SerializedName("round")
    var round: Int = 1, // 当前礼物播放的次数

    var flashEffectSavePath: String? = null, // flash礼物文件下载本地地址

    @GsonNullable
    @SerializedName("rewardType")
    var rewardType: Int? = null,
) : Parcelable {

    // True only when animType equals the MP4 animation type code. getGiftEffectFileSuffix checks
    // the same codes.
    val isMp4Gift: Boolean
        get() = animType == GiftAnimType.MP4.type

    // An explicit null hides the gift, even though the default is 1. Only the exact value 1 shows
    // it, so 0 or 2 also hide it.
    val isVisibleInGiftPanel
        get() = visibleInGiftPanel != null && visibleInGiftPanel == 1  // 礼物面板：面板的礼物是否显示

    // Only the exact value 1 hides the gift from a user's room feed. Both null (the default) and 0
    // leave it visible.
    val isVisibleToUser // 用户直播间动态是否可以看到这个礼物
        get() = invisibleToUser == null || invisibleToUser == null || invisibleToUser != 1  // 直播间内，用户的动态是否显示这个礼物

    // The kind flags compare type with GiftType codes, so a gift matches at most one of the free,
    // lucky, exclusive, flag and GOLD_COIN checks.
    val isFreeGift: Boolean
        get() = type == GiftType.FREE.type

    // 是否是幸运礼物
    val isLuckyGift: Boolean
        get() = type == GiftType.LUCKY.type

    // 宝箱礼物
    val isTreasureGift: Boolean
        get() = rewardType != null

    // 专属礼物
    val isExclusiveGift: Boolean
        get() = type == GiftType.EXCLUSIVE.type

    // A flag gift is matched only by its type code and does not depend on vipType or rewardType.
    val isFlagGift: Boolean
        get() = type == GiftType.FLAG.type

    // Returns the state and the seconds still to wait. The wait is non-zero only for UN_READY.
    fun getFreeGiftStatus(): Pair<FreeGiftStatus, Long> {
        val now = System.currentTimeMillis()
        // When the local service reports ready, READY is returned at once with no wait, before
        // freeNum or the timing is checked.
        if (GiftExportLocalService.instance.isFreeGiftReady2()) {
            return Pair(FreeGiftStatus.READY, 0L)
        }
        // A free count of zero or less means nothing is left to claim, and no wait is reported
        // even if a refresh is pending.
        if (freeNum <= 0) {
            // 已经使用完了
            return Pair(FreeGiftStatus.USED_UP, 0L)
        }
        // The clock is turned into seconds here, so freeGiftReceiveTime and freeRefreshTime are
        // treated as seconds. A receive time of 0 makes pastTime the whole epoch seconds, which is
        // ready for any normal interval.
        val pastTime = now / 1000 - freeGiftReceiveTime
        // Example: received at 1,000 s, now 1,060 s, refresh 300 s. pastTime is 60, which is below
        // 300, so the result is UN_READY.
        return if (pastTime >= freeRefreshTime) {
            Pair(FreeGiftStatus.READY, 0L)
        } else {
            // Continuing the example, the wait is 300 − 60 = 240 seconds. max keeps the wait from
            // going below zero.
            Pair(FreeGiftStatus.UN_READY, max(freeRefreshTime - pastTime, 0L))
        }
    }

    // vip 礼物
    val isVipGift: Boolean
        get() = vipType > 0 && type == GiftType.GOLD_COIN.type

    // 新礼物：添加 5 天内
    val isNewGift: Boolean
        get() {
            // giftAddTime is compared in milliseconds here, unlike the second-based free gift
            // fields.
            val now = System.currentTimeMillis()
            // The window is 432,000,000 ms, which is five days. A giftAddTime of 0 is never new.
            // An add time in the future gives a negative difference, so the gift counts as new.
            return now - giftAddTime < 1000 * 60 * 60 * 24 * 5L
        }

    // 普通礼物
    val isNormalGift: Boolean
        get() = vipType == 0 && type == GiftType.GOLD_COIN.type

    // 自定义礼物
    val isCustomGift: Boolean
        get() {
            // A gift with a non-empty intimacyId counts as custom whatever its type code.
            return type == GiftType.CUSTOM.type || isCPCustomGift
        }

    // cp 自定义礼物
    val isCPCustomGift: Boolean
        get() = !intimacyId.isNullOrEmpty()

    // Gives the file extension for the downloaded effect. Any animType other than MP4 or SVGA gets
    // an empty string.
    fun getGiftEffectFileSuffix(): String {
        return when (animType) {
            GiftAnimType.MP4.type -> "mp4"
            GiftAnimType.SVGA.type -> "svga"
            else -> ""
        }
    }

    // A new SVGADynamicEntity is built on every read, so callers that need one instance should
    // keep the result.
    val sVGAGiftDynamicEntity: SVGADynamicEntity?
        get() {
            // Returns null for both a null and an empty list. A list that holds only unknown types
            // still gives back an empty entity.
            if (dynamicEntities.isNullOrEmpty()) {
                return null
            }

            // Each entry's key names the slot in the SVGA animation that its image or text
            // replaces.
            val dynamicItem = SVGADynamicEntity()
            for (entity in dynamicEntities) {
                // Entries whose type maps to neither PictureUrl nor Text fall through to the empty
                // branch and are skipped.
                when (DynamicEntityType.fromType(entity.type)) {
                    DynamicEntityType.PictureUrl -> {
                        dynamicItem.setDynamicImage(entity.value, entity.key)
                    }

                    DynamicEntityType.Text -> {
                        // A new white, centered, fake-bold 20-pixel paint is made for each text
                        // entry.
                        val paint = TextPaint()
                        paint.textSize = 20f
                        paint.isFakeBoldText = true
                        paint.color = 0xFFFFFFFF.toInt()
                        paint.textAlign = Paint.Align.CENTER

                        // Text longer than eight characters is cut and marked. For example,
                        // "abcdefghij" becomes "abcdefgh...", while an eight-character value is
                        // kept whole.
                        val nick = if (entity.value.length > 8) {
                            entity.value.substring(0, 8) + "..."
                        } else {
                            entity.value
                        }
                        dynamicItem.setDynamicText(nick, paint, entity.key)
                    }

                    else -> {}
                }
            }

            // Image and text entries are added in list order. A later entry with the same key and
            // kind is applied after an earlier one.
            return dynamicItem
        }

    // Compares every constructor property, including the mutable ones such as iconUrl,
    // resourceUrl, round and the save paths. This keeps it in step with hashCode.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GiftInfo) return false

        // Checks run field by field and stop at the first difference, with the cheap primitive
        // fields first.
        if (id != other.id) return false
        if (price != other.price) return false
        if (type != other.type) return false
        if (version != other.version) return false
        if (name != other.name) return false
        if (status != other.status) return false
        if (iconUrl != other.iconUrl) return false
        if (animType != other.animType) return false
        if (level != other.level) return false
        if (sort != other.sort) return false
        if (resourceUrl != other.resourceUrl) return false
        if (cornerMarkUrl != other.cornerMarkUrl) return false
        if (multiCornerMarkUrl != other.multiCornerMarkUrl) return false
        if (instruction != other.instruction) return false
        if (vipType != other.vipType) return false
        if (expireTime != other.expireTime) return false
        if (updateNum != other.updateNum) return false
        if (uid != other.uid) return false
        if (intimacyId != other.intimacyId) return false
        if (dynamicEntities != other.dynamicEntities) return false
        if (giftAddTime != other.giftAddTime) return false
        if (visibleInGiftPanel != other.visibleInGiftPanel) return false
        if (invisibleToUser != other.invisibleToUser) return false
        if (freeNum != other.freeNum) return false
        if (freeRefreshTime != other.freeRefreshTime) return false
        if (freeReturnGiftId != other.freeReturnGiftId) return false
        if (freeGiftReceiveTime != other.freeGiftReceiveTime) return false
        if (effectSavePath != other.effectSavePath) return false
        if (flashUrl != other.flashUrl) return false
        if (showAvatar != other.showAvatar) return false
        if (round != other.round) return false
        if (flashEffectSavePath != other.flashEffectSavePath) return false
        if (rewardType != other.rewardType) return false

        return true
    }

    // Combines the same fields that equals compares, using the usual multiply-by-31 scheme, so
    // equal gifts hash equally. Changing a var property changes the hash, so a gift should not be
    // mutated while it is a key in a hashed collection.
    override fun hashCode(): Int {
        var result = id.hashCode()
        // Int fields are added directly, while Long fields go through hashCode, which folds their
        // high and low 32 bits together.
        result = 31 * result + price
        result = 31 * result + type
        result = 31 * result + version.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + status
        result = 31 * result + iconUrl.hashCode()
        result = 31 * result + animType
        result = 31 * result + level
        result = 31 * result + sort.hashCode()
        result = 31 * result + resourceUrl.hashCode()
        result = 31 * result + cornerMarkUrl.hashCode()
        // A null field adds 0, so null and an absent value hash the same way.
        result = 31 * result + (multiCornerMarkUrl?.hashCode() ?: 0)
        result = 31 * result + instruction.hashCode()
        result = 31 * result + vipType
        result = 31 * result + expireTime.hashCode()
        result = 31 * result + updateNum.hashCode()
        result = 31 * result + uid.hashCode()
        result = 31 * result + (intimacyId?.hashCode() ?: 0)
        result = 31 * result + (dynamicEntities?.hashCode() ?: 0)
        result = 31 * result + giftAddTime.hashCode()
        result = 31 * result + (visibleInGiftPanel?.hashCode() ?: 0)
        result = 31 * result + (invisibleToUser?.hashCode() ?: 0)
        result = 31 * result + freeNum.hashCode()
        result = 31 * result + freeRefreshTime.hashCode()
        result = 31 * result + freeReturnGiftId.hashCode()
        result = 31 * result + freeGiftReceiveTime.hashCode()
        result = 31 * result + (effectSavePath?.hashCode() ?: 0)
        result = 31 * result + flashUrl.hashCode()
        result = 31 * result + showAvatar
        result = 31 * result + round
        result = 31 * result + (flashEffectSavePath?.hashCode() ?: 0)
        result = 31 * result + (rewardType?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "GiftInfo(id=$id, price=$price, type=$type, version=$version, name=$name, status=$status, iconUrl=$iconUrl, animType=$animType, level=$level, sort=$sort, resourceUrl=$resourceUrl, cornerMarkUrl=$cornerMarkUrl, multiCornerMarkUrl=$multiCornerMarkUrl, instruction=$instruction, vipType=$vipType, expireTime=$expireTime, updateNum=$updateNum, uid=$uid, intimacyId=$intimacyId, dynamicEntities=$dynamicEntities, giftAddTime=$giftAddTime, visibleInGiftPanel=$visibleInGiftPanel, invisibleToUser=$invisibleToUser, freeNum=$freeNum, freeRefreshTime=$freeRefreshTime, freeReturnGiftId=$freeReturnGiftId, freeGiftReceiveTime=$freeGiftReceiveTime, effectSavePath=$effectSavePath, flashUrl=$flashUrl, showAvatar=$showAvatar, round=$round, flashEffectSavePath=$flashEffectSavePath, rewardType=$rewardType)"
    }

    // No file descriptors are written, so no special content flags are reported.
    override fun describeContents(): Int = 0

    // The write order here is the read order in createFromParcel. Adding, removing or moving a
    // field in one method without the other shifts every later read.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeInt(price)
        dest.writeInt(type)
        dest.writeLong(version)
        dest.writeString(name)
        dest.writeInt(status)
        dest.writeString(iconUrl)
        dest.writeInt(animType)
        dest.writeInt(level)
        dest.writeLong(sort)
        dest.writeString(resourceUrl)
        dest.writeString(cornerMarkUrl)
        // Android's string list writer records null as a length of -1, which createStringArrayList
        // turns back into null.
        dest.writeStringList(multiCornerMarkUrl)
        // The instruction list is written as a count followed by each item in order. Its read side
        // uses GiftInstruction.CREATOR.
        dest.writeInt(instruction.size)
        for (gift in instruction) {
            gift.writeToParcel(dest, flags)
        }

        dest.writeInt(vipType)
        dest.writeLong(expireTime)
        dest.writeLong(updateNum)
        dest.writeLong(uid)
        dest.writeString(intimacyId)
        // A 0 marker means the list is null and no count follows. A 1 marker is followed by the
        // count and then the items, which keeps null apart from empty.
        if (dynamicEntities == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(dynamicEntities.size)
            for (entity in dynamicEntities) {
                entity.writeToParcel(dest, flags)
            }
        }
        dest.writeLong(giftAddTime)
        // The nullable Int fields use the same pattern: a 0 marker alone for null, or a 1 marker
        // followed by the value.
        if (visibleInGiftPanel == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(visibleInGiftPanel)
        }
        if (invisibleToUser == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(invisibleToUser)
        }
        dest.writeLong(freeNum)
        dest.writeLong(freeRefreshTime)
        dest.writeLong(freeReturnGiftId)
        dest.writeLong(freeGiftReceiveTime)
        dest.writeString(effectSavePath)
        dest.writeString(flashUrl)
        dest.writeInt(showAvatar)
        dest.writeInt(round)
        dest.writeString(flashEffectSavePath)
        // rewardType is a var, so it is read into the non-null check through !! because the smart
        // cast does not apply to it.
        if (rewardType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(rewardType!!)
        }
    }

    // CREATOR is a JvmField so that Android's Parcel code can find the static field by reflection.
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GiftInfo> = object : Parcelable.Creator<GiftInfo> {
            // Reads the fields back in exactly the order writeToParcel wrote them. The local
            // variable names follow the JSON keys, so resourceId here is the id field.
            override fun createFromParcel(source: Parcel): GiftInfo {
                val resourceId = source.readLong()
                val price = source.readInt()
                val type = source.readInt()
                val version = source.readLong()
                val name = source.readString()
                val status = source.readInt()
                val iconUrl = source.readString()
                val animType = source.readInt()
                val level = source.readInt()
                val sort = source.readLong()
                val resourceUrl = source.readString()
                val cornerMarkUrl = source.readString()
                // Returns null when the writer recorded a null list, which keeps
                // multiCornerMarkUrl nullable.
                val multiCornerMarkUrl = source.createStringArrayList()
                val instructionSize = source.readInt()
                val instruction = mutableListOf<GiftInstruction>()
                for (i in 0..<instructionSize) {
                    instruction.add(GiftInstruction.CREATOR.createFromParcel(source))
                }
                val vipType = source.readInt()
                val expireTime = source.readLong()
                val updateNum = source.readLong()
                val uid = source.readLong()
                val intimacyId = source.readString()
                // The list starts empty and is swapped for null only when the marker is 0. With
                // marker 1 and a count of 0 it stays an empty list.
                var dynamicEntities: MutableList<GiftDynamicEntity>? = mutableListOf()
                var isDynamicEntitiesNull = source.readInt()
                // Despite its name, the value read here is 0 for null and 1 for present, matching
                // the writer.
                if (isDynamicEntitiesNull == 0) {
                    dynamicEntities = null
                } else {
                    val dynamicEntitySize = source.readInt()
                    for (i in 0..<dynamicEntitySize) {
                        dynamicEntities.add(GiftDynamicEntity.CREATOR.createFromParcel(source))
                    }
                }
                val giftAddTime = source.readLong()
                // Starts as null and gets a value only when the presence marker is non-zero. So a
                // gift written with null stays null and is not reset to the default of 1.
                var visibleInGiftPanel: Int? = null
                var visibleInGiftPanelIsNull = source.readInt()
                if (visibleInGiftPanelIsNull != 0) {
                    visibleInGiftPanel = source.readInt()
                }
                var invisibleToUser: Int? = null
                var invisibleToUserIsNull = source.readInt()
                if (invisibleToUserIsNull != 0) {
                    invisibleToUser = source.readInt()
                }
                val freeNum = source.readLong()
                val freeRefreshTime = source.readLong()
                val freeReturnGiftId = source.readLong()
                val freeGiftReceiveTime = source.readLong()
                val effectSavePath = source.readString()
                val flashUrl = source.readString()
                val showAvatar = source.readInt()
                val round = source.readInt()
                val flashEffectSavePath = source.readString()
                var rewardType: Int? = null
                var rewardTypeIsNull = source.readInt()
                if (rewardTypeIsNull != 0) {
                    rewardType = source.readInt()
                }

                // Arguments are positional and must follow the constructor's parameter order. The
                // non-null strings use !!, which relies on writeToParcel having written non-null
                // values for them.
                return GiftInfo(
                    resourceId,
                    price,
                    type,
                    version,
                    name!!,
                    status,
                    iconUrl!!,
                    animType,
                    level,
                    sort,
                    resourceUrl!!,
                    cornerMarkUrl!!,
                    multiCornerMarkUrl,
                    instruction,
                    vipType,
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
                    freeGiftReceiveTime,
                    effectSavePath,
                    flashUrl!!,
                    showAvatar,
                    round,
                    flashEffectSavePath,
                    rewardType
                )
            }

            // Android uses this to build a typed array for parcelled arrays of GiftInfo. Every
            // slot starts as null.
            override fun newArray(size: Int): Array<out GiftInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
