/*
 * Holds the state of one combo gift run. beginSend resets the session, then takes the count and
 * key from the request, and nextComboCount raises the count by one. Each read of sendGiftParam
 * writes the current count and key into the stored request before returning it.
 */
package app.gift.asset

import app.gift.model.SendGiftParam
import com.lanlatix.weparty.module.profile.ProfileModule

/**
 * 礼物发送会话，负责维护连送状态。
 */
class GiftSendSession {

    private var sendGiftParamInternal: SendGiftParam? = null
    /**
     * 当前正在连送的礼物请求参数。
     */
    val sendGiftParam: SendGiftParam?
        get() {
            return sendGiftParamInternal?.apply {
                this.combo = comboCount
                this.comboFlag = comboKey
            }
        }

    var comboCount: Int = 1
        private set

    private var comboKey: String = ""

    /**
     * 基于当前礼物筹备连送会话，并返回 comboKey。
     */
    fun beginSend(sendGiftParam: SendGiftParam): String {
        reset()
        sendGiftParamInternal = sendGiftParam
        comboCount = sendGiftParam.combo
        // An existing comboFlag is kept; otherwise a new key is built from the current sid, an
        // underscore and the time in milliseconds.
        val flag = sendGiftParam.comboFlag ?: createComboKey()
        comboKey = flag
        return flag
    }

    /**
     * 递增连送次数。
     */
    fun nextComboCount(): Int {
        comboCount += 1
        return comboCount
    }

    fun hasComboKey(): Boolean = comboKey.isNotEmpty()

    /**
     * 重置连送会话。
     */
    fun reset() {
        sendGiftParamInternal = null
        comboKey = ""
        comboCount = 1
    }

    companion object {
        fun createComboKey(): String = "${ProfileModule.instance.getCurrentSid()}_${System.currentTimeMillis()}"
    }
}
