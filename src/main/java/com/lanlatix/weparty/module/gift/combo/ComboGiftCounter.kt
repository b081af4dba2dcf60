/*
 * Collapses a burst of gift notifications that share a comboFlag into one report. Each notify
 * restarts a 3-second timer for its flag. When a timer runs out, the latest notify's combo count
 * is turned into items and passed to the callback. pendingNotifies and countJobs are both keyed by
 * comboFlag.
 */
package com.lanlatix.weparty.module.gift.combo

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import app.gift.model.SendGiftItem
import app.gift.model.SendGiftNotify
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext

class ComboGiftCounter(val callback: ComboGiftCallback) : CoroutineScope {

    private val scope = ComboScope()

    // 忽略计数协程中的异常
    private val exceptionHandler = CoroutineExceptionHandler { _, _ -> }

    override val coroutineContext: CoroutineContext get() = scope.coroutineContext

    // comboFlag -> 正在计数的连击通知
    private var pendingNotifies = HashMap<String, SendGiftNotify>()

    // comboFlag -> 计数任务
    private var countJobs = HashMap<String, Job>()

    /**
     * Cancels the scope's job, so pending counts never report and any later launch is cancelled at
     * once.
     */
    fun cancel() {
        cancel(null)
    }

    fun onNotify(notify: SendGiftNotify) {
        // A null or empty flag is dropped, so such gifts are never reported.
        val comboFlag = notify.comboFlag ?: return
        if (comboFlag.isEmpty()) return
        // Replacing the job restarts the window: notifies at 0s, 1s and 2s with combo 1, 2 and 3
        // give one callback near 5s with count 3.
        countJobs[comboFlag]?.cancel(CancellationException("$comboFlag combo+1"))
        countJobs[comboFlag] = startCount(notify, comboFlag)
    }

    // 3秒内没有同一连击的新通知时回调连击结果
    fun startCount(notify: SendGiftNotify, comboFlag: String) = launch(exceptionHandler) {
        pendingNotifies[comboFlag] = notify
        delay(3000L)
        if (!isActive) return@launch
        pendingNotifies.remove(comboFlag)
        countJobs.remove(comboFlag)
        // One item per recipient uid, each carrying the same combo count.
        val items = notify.toUidSet.map { uid ->
            SendGiftItem(
                roomId = notify.roomId,
                fromUid = notify.fromUid,
                toUid = uid,
                giftName = notify.giftInfo.name,
                iconUrl = notify.giftInfo.iconUrl,
                count = notify.combo,
                ts = notify.timestamp
            )
        }.toMutableList()
        callback.onComboGifts(items)
    }

    companion object
}
