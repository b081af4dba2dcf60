/*
 * Shows a music control bar driven by a MusicViewModel that is shared with the host activity.
 * onCreate attaches click and seek listeners, subscribes to play state, progress and play mode
 * updates, then paints the current view model values once so the bar is correct before any update
 * arrives. Playback progress travels as a fraction from 0 to 1 and is scaled to the 0..100 range
 * of the progress SeekBar in both directions. The volume control is a bubble popup held in
 * volumePopup, which is non-null only while it is showing.
 */
package com.lanlatix.wepary.music.view

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.widget.SeekBar
import androidx.lifecycle.LifecycleOwner
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.widget.CommonDialog
import com.lanlatix.frame.media.data.MediaMusicPlayState
import com.lanlatix.frame.media.data.MediaMusicReason
import com.lanlatix.frame.mvvm.view.ViewComponent
import com.lanlatix.frame.mvvm.viewmodel.viewModels
import com.lanlatix.frame.room.data.RoomType
import com.lanlatix.frame.statistics.CommonEventValue
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.frame.util.formatDuration
import com.lanlatix.weparty.module.music.data.MusicPlayMode
import com.lanlatix.weparty.music.stat.MusicStatEvent
import com.lanlatix.weparty.room.RoomManager
import com.lanlatix.wepary.music.R
import com.lanlatix.wepary.music.viewmodel.MusicViewModel
import toast.ToastUtil
import app.music.model.MusicItem
import databinding.MusicControlBinding
import databinding.MusicVolumePopupBinding
import popup.BubblePopup
import popup.PopupHelper
import viewext.hide
import viewext.show
import java.lang.reflect.Proxy

class MusicControlComp(private val lifecycleOwner: LifecycleOwner, val binding: MusicControlBinding) : ViewComponent(lifecycleOwner) {

    /**
     * Scoped to the activity so other components using the same owner see the same player state;
     * the activity!! means first access before the component has an activity throws.
     */
    private val musicViewModel by viewModels<MusicViewModel>(ownerProducer = { activity!! })

    private var volumePopup: BubblePopup? = null

    private var popupBinding: MusicVolumePopupBinding? = null

    private fun observeViewModel() {
        musicViewModel.observePlayStateChange().observe(lifecycleOwner) {
            val (item, state, reason) = it
            updatePlayState(state, item, reason)
        }
        musicViewModel.observeProgress().observe(lifecycleOwner) {
            // The position comes from the fraction times the duration, e.g. 0.25 of a 200000
            // duration gives 50000.
            updateProgress(it.second, (it.second * musicViewModel.duration).toInt())
        }
        musicViewModel.observePlayMode().observe(lifecycleOwner) {
            updatePlayModeIcon(it)
            val textRes = when (it) {
                MusicPlayMode.ORDER -> R.string.music_play_order
                MusicPlayMode.CYCLE -> R.string.music_play_cycle
                MusicPlayMode.RANDOM -> R.string.music_play_random
            }
            // A toast is shown for each play mode value this observer receives.
            ToastUtil.show(textRes)
        }
    }

    /**
     * The play mode icon is drawn on nextButton; both refreshState and the play mode observer call
     * this.
     */
    private fun updatePlayModeIcon(mode: MusicPlayMode) {
        val icon = when (mode) {
            MusicPlayMode.ORDER -> R.drawable.music_play_order_white_24_ic
            MusicPlayMode.CYCLE -> R.drawable.music_play_cycle_white_24_ic
            MusicPlayMode.RANDOM -> R.drawable.music_play_random_white_24_ic
        }
        binding.nextButton.setImageResource(icon)
    }

    private fun bindViews() {
        binding.playPauseButton.setOnClickListener {
            // Any state other than PLAY, including STOP, is sent to resumePlayback.
            if (musicViewModel.playState == MediaMusicPlayState.PLAY) {
                musicViewModel.pause()
            } else {
                musicViewModel.resumePlayback()
            }
        }
        binding.nextButton.setOnClickListener {
            musicViewModel.reset()
        }

        binding.volumeButton.setOnClickListener {
            showVolumePopup(it)
        }

        // In club rooms the close button is hidden and gets no click listener.
        if (RoomManager.currentRoomInfo()?.roomType == RoomType.CLUB.type) {
            binding.playClose.hide()
        } else {
            binding.playClose.show()
            binding.playClose.setOnClickListener {
                showMusicCloseDialog()
            }
        }
        binding.progressBar.setOnSeekBarChangeListener(
            object : SeekBar.OnSeekBarChangeListener by noOpSeekBarListener() {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    // The fromUser check keeps updateProgress, which sets the bar's progress
                    // itself, from sending a seek back to the player.
                    if (fromUser) {
                        // Percent to position, e.g. progress 40 with duration 180000 seeks to
                        // 72000.
                        musicViewModel.seekTo((musicViewModel.duration * (progress / 100F)).toInt())
                    }
                }
            }
        )
    }

    private fun refreshState() {
        updatePlayState(musicViewModel.playState, musicViewModel.currentMusic(), null)
        updatePlayModeIcon(musicViewModel.playMode)
        updateDurationText(musicViewModel.duration)
        updateProgress(musicViewModel.progress, musicViewModel.duration)
    }

    private fun showMusicCloseDialog() {
        CommonDialog.Builder().message(
            ResourceUtil.getString(R.string.music_close_tip)
        ).positiveText(
            ResourceUtil.getString(R.string.common_shut_down)
        ).onPositive {
            musicViewModel.stop()
            val statEvent = MusicStatEvent(CommonEventValue.Action.CLOSE)
            // Reports how long it has been since MusicStatEvent.currentBeginShowMusic.
            statEvent.duration.setValue(SystemClock.elapsedRealtime() - MusicStatEvent.currentBeginShowMusic)
            statEvent.report()
        }.onNegative {

        }.cancelable(true).build().show(fragmentManager, "MusicCloseDialog")
    }

    private fun showVolumePopup(anchorView: View) {
        // A second tap while the popup is open closes it and clears the reference instead of
        // opening another.
        volumePopup?.apply {
            dismiss()
            volumePopup = null
            return
        }
        // A fresh popup layout is inflated each time the popup opens.
        popupBinding = MusicVolumePopupBinding.inflate(LayoutInflater.from(context)).apply {
            volumeSeekBar.setOnSeekBarChangeListener(
                object : SeekBar.OnSeekBarChangeListener by noOpSeekBarListener() {
                    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                        if (fromUser) {
                            musicViewModel.setVolume(progress)
                            popupBinding?.percentText?.text =
                                ResourceUtil.getString(R.string.common_percent, progress)
                        }
                    }
                }
            )
            // The starting values are set after the listener is attached; because this change is
            // not from the user, the listener does not call setVolume again.
            val progress = musicViewModel.volume
            percentText.text = ResourceUtil.getString(R.string.common_percent, progress)
            volumeSeekBar.progress = progress
        }

        // The popup's width is 283 dp, and it anchors to the tapped volume button.
        volumePopup = PopupHelper.create(context, ScreenUtil.dp(283f)).setArrowDirection(0).setContentView(popupBinding?.root)
            .setCornerRadius(ScreenUtil.dp(12f))
            .setArrowWidth(ScreenUtil.dp(13f))
            .setArrowHeight(ScreenUtil.dp(22f))
            .setShadow(false)
            .setOutsideTouchable(false)
            .setFocusable(true)
            .setBackgroundColor(ResourceUtil.getColor(R.color.color_B3222222))
            .setBorderColor(ResourceUtil.getColor(R.color.color_B3222222))
            .setOffset(ScreenUtil.dp(16f), ScreenUtil.dp(7f))
            .setGravity(3)
            .setClippingEnabled(false)
            .setOnDismissListener {
                // Dismissal by any means clears the reference, so the next tap opens a new popup.
                volumePopup = null
            }.show(anchorView)
    }

    private fun updateProgress(progress: Float, position: Int) {
        // Fraction to percent with truncation, e.g. 0.377 becomes 37.
        binding.progressBar.progress = (progress * 100).toInt()
        binding.positionText.text = formatDuration(position.toLong())
    }

    private fun updateDurationText(duration: Int) {
        binding.durationText.text = formatDuration(duration.toLong())
    }

    /**
     * A null item leaves the title that is already shown.
     */
    private fun updateSongTitle(item: MusicItem?) {
        item ?: return
        binding.titleText.text = item.title
    }

    /**
     * PLAY and PAUSE make the bar visible and switch the button icon. Only PLAY also updates the
     * duration text.
     */
    private fun updatePlayState(playState: MediaMusicPlayState, item: MusicItem?, reason: MediaMusicReason?) {
        when (playState) {
            MediaMusicPlayState.PLAY -> {
                binding.root.visibility = View.VISIBLE
                binding.playPauseButton.setImageResource(R.drawable.music_pause_green_40_ic)
                updateDurationText(musicViewModel.duration)
                updateSongTitle(item)
            }
            MediaMusicPlayState.PAUSE -> {
                binding.root.visibility = View.VISIBLE
                binding.playPauseButton.setImageResource(R.drawable.music_play_green_40_ic)
                updateSongTitle(item)
            }
            MediaMusicPlayState.STOP -> {
                // A null reason, as passed by refreshState, or a stop by the user hides the bar;
                // other stop reasons leave it as it is.
                if (reason == null || reason == MediaMusicReason.REAL_STOPPED_BY_USER) {
                    binding.root.visibility = View.GONE
                }
            }
            else -> {}
        }
    }

    // Listener whose callbacks all do nothing; used as delegate so only onProgressChanged needs overriding.
    private fun noOpSeekBarListener(): SeekBar.OnSeekBarChangeListener =
        Proxy.newProxyInstance(
            SeekBar.OnSeekBarChangeListener::class.java.classLoader,
            arrayOf(SeekBar.OnSeekBarChangeListener::class.java)
        ) { _, _, _ -> Unit } as SeekBar.OnSeekBarChangeListener

    /**
     * Listeners and observers are set up before refreshState paints the current values.
     */
    override fun onCreate() {
        super.onCreate()
        bindViews()
        observeViewModel()
        refreshState()
    }
}
