/*
 * Maps the server's gift-send message from JSON, renaming keys such as sender, receivers,
 * giftComboCount and giftComboId to Kotlin names that parallel SendGiftNotify. The five core
 * fields carry the Must marker and most optional ones carry GsonNullable. Every property has a
 * default, so the class can be built with no arguments. Equals, hashCode and toString cover all
 * twelve properties.
 */
package app.gift.model

import com.lanlatix.weparty.module.profile.data.UserInfo
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
class ServerSendGiftNotify {
    /**
     * 房间ID
     */
    @Must
    @SerializedName("roomId")
    var roomId: Long = 0

    /**
     * 发送者ID
     */
    @Must
    @SerializedName("sender")
    var fromUid: Long = 0

    /**
     * 接收者ID
     */
    @Must
    @SerializedName("receivers")
    var toUidList: List<Long> = emptyList()

    /**
     * 礼物ID
     */
    @Must
    @SerializedName("giftId")
    var giftId: Long = 0

    /**
     * 礼物数量
     */
    @Must
    @SerializedName("giftCount")
    var giftCount: Int = 0

    /**
     * The map is keyed by user id. It stays null unless set and is compared by map equality in
     * equals.
     */
    @GsonNullable
    @SerializedName("notifyUserInfo")
    var notifyUserInfo: Map<Long, UserInfo>? = null

    /**
     * 礼物连击
     */
    @SerializedName("giftComboCount")
    var combo: Int = 0

    /**
     * This is read from giftComboId and is a string, paired with combo, which is read from
     * giftComboCount.
     */
    @GsonNullable
    @SerializedName("giftComboId")
    var comboFlag: String? = null

    /**
     * 来源场景
     */
    @GsonNullable
    @SerializedName("fromScene")
    var fromScene: Int? = null

    /**
     * 接收者人数
     */
    @GsonNullable
    @SerializedName("receiverCount")
    var receiverCount: Int? = null

    /**
     * 礼物扩展信息
     */
    @GsonNullable
    @SerializedName("extraInfo")
    var extraInfo: GiftSendNotifyExtraInfo? = null

    /**
     * This is a non-null Int defaulting to 0, so hashCode adds it directly rather than through the
     * null check used for the other optional fields.
     */
    @GsonNullable
    @SerializedName("giftScene")
    var giftScene: Int = 0

    /**
     * Compares all twelve properties in declaration order. toUidList uses list equality, so the
     * same uids in another order are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ServerSendGiftNotify) return false

        if (roomId != other.roomId) return false
        if (fromUid != other.fromUid) return false
        if (toUidList != other.toUidList) return false
        if (giftId != other.giftId) return false
        if (giftCount != other.giftCount) return false
        if (notifyUserInfo != other.notifyUserInfo) return false
        if (combo != other.combo) return false
        if (comboFlag != other.comboFlag) return false
        if (fromScene != other.fromScene) return false
        if (receiverCount != other.receiverCount) return false
        if (extraInfo != other.extraInfo) return false
        if (giftScene != other.giftScene) return false

        return true
    }

    /**
     * This keeps the same field order as equals, and a null optional adds 0. For example, with
     * giftCount 2 that step is 31 * result + 2.
     */
    override fun hashCode(): Int {
        var result = roomId.hashCode()
        result = 31 * result + fromUid.hashCode()
        result = 31 * result + toUidList.hashCode()
        result = 31 * result + giftId.hashCode()
        result = 31 * result + giftCount
        result = 31 * result + (notifyUserInfo?.hashCode() ?: 0)
        result = 31 * result + combo
        result = 31 * result + (comboFlag?.hashCode() ?: 0)
        result = 31 * result + (fromScene?.hashCode() ?: 0)
        result = 31 * result + (receiverCount?.hashCode() ?: 0)
        result = 31 * result + (extraInfo?.hashCode() ?: 0)
        result = 31 * result + giftScene
        return result
    }

    /**
     * The output prints giftCount under the label count.
     */
    override fun toString(): String {
        return "ServerSendGiftNotify(" +
                "roomId=$roomId, fromUid=$fromUid, toUidList=$toUidList, giftId=$giftId, count=$giftCount, notifyUserInfo=$notifyUserInfo, combo=$combo, comboFlag=$comboFlag, fromScene=$fromScene, receiverCount=$receiverCount, extraInfo=$extraInfo, giftScene=$giftScene" +
                ")"
    }
}
