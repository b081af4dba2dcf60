/*
 * Drives the gift combo button from the gift view model. Observers on the auto-send flag, the
 * latest send parameters and each send result decide when the button shows. A successful manual
 * send of a gift that can combo shows it. A failed send shows the error, and also hides the button
 * when the error is insufficient currency or the daily coin limit. Each combo tap from the view
 * advances comboModel and sends its parameters back through setSendGiftParam. When the view hides,
 * the session is reset, and the button is always hidden on pause.
 */
package com.lanlatix.weparty.module.gift.view

import android.os.SystemClock
import androidx.lifecycle.LifecycleOwner
import com.lanlatix.frame.mvvm.view.ViewComponent
import com.lanlatix.weparty.module.gift.GiftModule
import com.lanlatix.weparty.module.gift.data.GiftTodayCoinConsumeLimitedError
import com.lanlatix.weparty.module.wallet.data.CurrencyNotSufficientError
import app.gift.asset.GiftSendSession
import app.common.Result2
import app.common.lazyNone as fastLazy
import app.gift.model.SendGiftParam
import app.ui.toast.showFailure

/**
 * 礼物连击处理
 */
class SendGiftComboComp(lifecycleOwner: LifecycleOwner, private val comboView: SendGiftComboView) :
    ViewComponent(lifecycleOwner), ComboListener {

    /**
     * Can be null; every use is a safe call, so a null model means nothing is observed and taps
     * are not forwarded.
     */
    private val giftViewModel by fastLazy { GiftModule.observeGifts(lifecycleOwner) }
    val comboModel by fastLazy { GiftSendSession() }

    /**
     * Time from elapsedRealtime paired with the last send parameters. It is used to resume the
     * button's remaining countdown after auto-send turns off.
     */
    private var lastCombo: Pair<Long, SendGiftParam>? = null

    private fun observeViewModels() {
        giftViewModel?.run {
            autoSend.observeNoSend(viewLifecycleOwner) { isAutoSend ->
                if (isAutoSend) {
                    comboView.hideCombo()
                } else {
                    // The button returns only inside the 3000 ms window. Example: a send 1200 ms
                    // ago reshows it with 1800 ms left.
                    lastCombo?.let { (sendTime, sendGiftParams) ->
                        val duration = SystemClock.elapsedRealtime() - sendTime
                        val d = 3000L
                        if (duration < d) {
                            val progressDuration = d - duration
                            showCombo(sendGiftParams, progressDuration)
                        }
                    }
                }
            }
            sendGiftParam.observeNoSend(viewLifecycleOwner) {
                lastCombo = SystemClock.elapsedRealtime() to it
            }
            sendEvent.observeNoSend(viewLifecycleOwner) {
                when (val result = it.res) {
                    is Result2.Success -> {
                        // A null value also counts as not false, so the button stays hidden until
                        // the flag is known to be off.
                        if (autoSend.value == false) {
                            it.gift?.let { gift ->
                                if (gift.canCombo()) {
                                    showCombo(it)
                                }
                            }
                        }
                    }

                    is Result2.Failure -> {
                        if (autoSend.value == false) {
                            showFailure(result)
                            if (result.error is CurrencyNotSufficientError ||
                                result.error is GiftTodayCoinConsumeLimitedError) {
                                hideCombo()
                            }
                        }
                    }
                }
            }
        }
    }

    fun showCombo(params: SendGiftParam, progressDuration: Long = 3000L) {
        // The session starts only when it has no key, so later shows during the same combo keep
        // it.
        if (!comboModel.hasComboKey()) {
            comboModel.beginSend(params)
        }
        // The number shown is the combo multiplied by the count, so combo 3 with count 10 shows
        // "x30".
        comboView.showCombo(params.combo * params.count, progressDuration)
    }

    fun hideCombo() {
        comboView.hideCombo()
    }

    override fun onCombo() {
        // The session advances before its parameters are read, so the pushed value already carries
        // the new combo step.
        comboModel.nextComboCount()
        comboModel.sendGiftParam?.let {
            giftViewModel?.setSendGiftParam(it)
        }
    }

    override fun onComboHide() {
        comboModel.reset()
    }

    override fun onCreate() {
        super.onCreate()
        observeViewModels()
    }

    override fun onResume() {
        super.onResume()
        // Registered on every resume, because the view drops its listener when detached from the
        // window.
        comboView.setOnSendGiftComboListener(this)
    }

    override fun onPause() {
        super.onPause()
        // The view's hideCombo calls back onComboHide, so pausing also resets the session.
        hideCombo()
    }
}
