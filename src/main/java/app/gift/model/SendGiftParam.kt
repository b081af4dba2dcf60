/*
 * Bundles the arguments of one gift send: the receivers, the gift and count, the scene it came
 * from, and combo state. It also holds the broadcast and topic options and a result holder typed
 * on a CpProtectRes response. Equality and hashing cover all nine fields.
 */
package app.gift.model

import app.common.Result2
import app.socket.ApiResponse
import com.lanlatix.weparty.module.couple.data.CpProtectRes
import com.lanlatix.weparty.module.gift.data.GiftInfo

class SendGiftParam(
    val toUidSet: Set<Long>,
    val gift: GiftInfo?,
    val count: Int,
    val fromScene: Int,
    var combo: Int,
    var comboFlag: String?,
    var needSendGiftBroadcast: Boolean?,
    var res: Result2<ApiResponse<CpProtectRes>>,
    var topicId: Long?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SendGiftParam) return false

        // Set equality ignores order, so receivers {1, 2} and {2, 1} match.
        if (toUidSet != other.toUidSet) return false
        if (gift != other.gift) return false
        if (count != other.count) return false
        if (fromScene != other.fromScene) return false
        if (combo != other.combo) return false
        if (comboFlag != other.comboFlag) return false
        if (needSendGiftBroadcast != other.needSendGiftBroadcast) return false
        if (res != other.res) return false
        if (topicId != other.topicId) return false

        return true
    }

    /**
     * combo, comboFlag, needSendGiftBroadcast, res and topicId are var and feed the hash, so
     * changing one while the object sits in a hash set or map hides it there. Nullable fields that
     * are null contribute 0.
     */
    override fun hashCode(): Int {
        var result = toUidSet.hashCode()
        result = 31 * result + (gift?.hashCode() ?: 0)
        result = 31 * result + count
        result = 31 * result + fromScene
        result = 31 * result + combo
        result = 31 * result + (comboFlag?.hashCode() ?: 0)
        result = 31 * result + (needSendGiftBroadcast?.hashCode() ?: 0)
        result = 31 * result + res.hashCode()
        result = 31 * result + (topicId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SendGiftParam(toUidSet=$toUidSet, gift=$gift, count=$count, fromScene=$fromScene, combo=$combo, comboFlag=$comboFlag, needSendGiftBroadcast=$needSendGiftBroadcast, res=$res, topicId=$topicId)"
    }
}
