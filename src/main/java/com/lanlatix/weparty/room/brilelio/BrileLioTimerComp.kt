/*
 * Shows a countdown for the current guard-treasure item in two text views and refreshes it every
 * second while the component is started. The view model's treasure LiveData feeds currentBrileLio;
 * each update is first smoothed against the previous one and then rendered by bindTimerViews.
 * timerTask renders and then reposts itself, so startTimer in onStart begins a one-second loop and
 * stopTimer in onStop ends it. Remaining time comes from the item's receiveTime (milliseconds)
 * plus a duration in seconds, so the display keeps counting down between server updates.
 */
package com.lanlatix.weparty.room.brilelio

import android.content.Intent
import androidx.lifecycle.LifecycleOwner
import app.common.fastLazy
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.mvvm.view.ViewComponent
import com.lanlatix.frame.util.formatElapsed
import com.lanlatix.frame.util.postDelayed
import com.lanlatix.frame.util.removeCallbacks
import com.lanlatix.weparty.brilelio.BrileLioService
import com.lanlatix.weparty.brilelio.data.BrileLioData
import com.lanlatix.weparty.brilelio.data.BrileLioStatus
import com.lanlatix.weparty.room.R
import databinding.GuardTreasureTimerBinding
import viewext.hide
import viewext.show
import kotlin.math.abs
import kotlin.math.max
import treasure.guardTreasureStatusText

// 倒计时
class BrileLioTimerComp(private val lifecycleOwner: LifecycleOwner, private val binding: GuardTreasureTimerBinding) : ViewComponent(lifecycleOwner) {
    private val brileLioViewModel by fastLazy {
        BrileLioService.brileLioViewModel(requireActivity())
    }

    /**
     * Reposts itself after each render, giving a repeating one-second tick until stopTimer removes
     * the pending post.
     */
    private val timerTask = Runnable {
        // 定时刷新倒计时
        bindTimerViews()

        startTimer()
    }

    /**
     * Last item rendered, and also the baseline that the observer compares each new update
     * against.
     */
    private var currentBrileLio: BrileLioData? = null

    override fun onCreate() {
        super.onCreate()

        initTimerState()
        initTimerViews()
        observeViewModel()
    }

    override fun onStart() {
        super.onStart()

        // 开启定时任务
        startTimer()
    }

    override fun onStop() {
        super.onStop()

        // 停止定时任务
        stopTimer()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
    }

    private fun initTimerState() {
        //don't do anything
    }

    private fun initTimerViews() {
        //don't do anything
    }

    private fun observeViewModel() {
        brileLioViewModel?.getTreasureLiveData()?.observe(lifecycleOwner) {
            val lastBrileLio = currentBrileLio
            // Only a new value for the same id and status is adjusted; the first value, a null, or
            // a change of item or status is taken as it comes.
            if (it != null && lastBrileLio != null) {
                if (it.id == lastBrileLio.id && it.status == lastBrileLio.status) {
                    when(it.guardStatus) {
                        BrileLioStatus.GUARD_SUCCESS -> {
                            // Deadline is receiveTime in seconds plus roomCloseTime. If the old
                            // and new deadlines differ by less than 3 s, the new value takes the
                            // old fields so the countdown doesn't jitter: old 1000 + 60 = 1060,
                            // new 1001 + 58 = 1059, a difference of 1, so the old values are kept.
                            if (abs((lastBrileLio.receiveTime / 1000 + lastBrileLio.roomCloseTime) - (it.receiveTime / 1000 + it.roomCloseTime)) < 3) {
                                // 时间差异小于3s
                                it.roomCloseTime = lastBrileLio.roomCloseTime
                                it.receiveTime = lastBrileLio.receiveTime
                            }
                        }
                        BrileLioStatus.GUARD_FAIL, BrileLioStatus.GUARDING -> {
                            // Same smoothing, applied to the guard deadline, which both the
                            // guarding and failed states count down to.
                            if (abs((lastBrileLio.receiveTime / 1000 + lastBrileLio.guardTime) - (it.receiveTime / 1000 + it.guardTime)) < 3) {
                                // 时间差异小于3s
                                it.guardTime = lastBrileLio.guardTime
                                it.receiveTime = lastBrileLio.receiveTime
                            }
                        }
                        else -> {

                        }
                    }
                }
            }
            // The incoming object may have been changed in place above, so the stored and rendered
            // item carries the smoothed times.
            currentBrileLio = it
            bindTimerViews()
        }
    }

    private fun bindTimerViews() {
        val brileLio = currentBrileLio
        if (brileLio == null) {
            binding.tvTimerTitle.hide()
            binding.tvTimerDesc.hide()
        } else {
            // Milliseconds since the item was received; it is subtracted below from a duration
            // converted from seconds to milliseconds.
            val currentReceiveTime = System.currentTimeMillis() - brileLio.receiveTime

            when(brileLio.guardStatus) {
                BrileLioStatus.GUARDING -> {
                    binding.tvTimerTitle.show()
                    // Clamped at zero so a passed deadline shows zero, not a negative time; for
                    // example, guardTime 60 with 15 000 ms elapsed gives 45 000 ms.
                    binding.tvTimerTitle.text = formatElapsed(max(brileLio.guardTime * 1000 - currentReceiveTime, 0L))
                    binding.tvTimerDesc.show()
                    val displayText = ResourceUtil.getString(R.string.club_guard_treasure_guarding)
                    binding.tvTimerDesc.text = displayText
                }
                BrileLioStatus.GUARD_FAIL -> {
                    binding.tvTimerTitle.show()
                    binding.tvTimerTitle.text = formatElapsed(max(brileLio.guardTime * 1000 - currentReceiveTime, 0L))
                    binding.tvTimerDesc.show()
                    val displayText = guardTreasureStatusText(brileLio.guardStatus)
                    binding.tvTimerDesc.text = displayText
                }
                BrileLioStatus.GUARD_SUCCESS -> {
                    binding.tvTimerTitle.show()
                    binding.tvTimerTitle.text = formatElapsed(max(brileLio.roomCloseTime * 1000 - currentReceiveTime, 0L))
                    binding.tvTimerDesc.show()
                    val displayText = ResourceUtil.getString(R.string.club_guard_treasure_success_room_close_time)
                    binding.tvTimerDesc.text = displayText
                }
                else -> {
                    // Other statuses hide the title and clear both texts, but the description view
                    // stays shown.
                    binding.tvTimerTitle.hide()
                    binding.tvTimerTitle.text = null
                    binding.tvTimerDesc.show()
                    binding.tvTimerDesc.text = null
                }
            }
        }
    }

    private fun startTimer() {
        // Posts once; repetition comes from timerTask calling this again.
        postDelayed(timerTask, 1000L)
    }

    private fun stopTimer() {
        removeCallbacks(timerTask)
    }
}
