/*
 * Drives the club music entrance in a room. It lazily gets a possibly null music player for the
 * lifecycle owner and watches three sources: entrance visibility, play state and mic seat info.
 * From these it shows the current song, shows an add-music hint, or hides the entrance and
 * releases the player. musicEntranceVisible is written only by refreshView and read by the
 * play-state observer, so a visibility refresh decides how later play states are handled. onCreate
 * wires the click handler, then the observers, then resets the module and refreshes.
 */
package com.lanlatix.weparty.room.music

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.media.data.MediaMusicPlayState
import com.lanlatix.frame.mvvm.view.ViewComponent
import com.lanlatix.frame.mvvm.viewmodel.activityViewModels
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.module.music.data.MusicEntrance
import com.lanlatix.weparty.room.R
import com.lanlatix.weparty.room.micseat.viewmodel.RoomSeatViewModel
import com.lanlatix.weparty.room.viewmodel.RoomViewModelFactory
import databinding.ClubMusicBinding
import app.common.LazyFactory
import app.music.model.MusicItem
import com.lanlatix.weparty.module.music.MusicModule
import viewext.hideView
import viewext.showView

class ClubMusicComp(
    private val lifecycleOwner: LifecycleOwner,
    val binding: ClubMusicBinding
): ViewComponent(lifecycleOwner) {

    /**
     * The player may be null, so every use goes through a safe call.
     */
    private val musicViewModel by LazyFactory.create {
        MusicModule.getPlayerFor(lifecycleOwner)
    }

    private val seatViewModel by activityViewModels<RoomSeatViewModel> {
        RoomViewModelFactory()
    }

    /**
     * This holds the last canPlay result; it stays false until refreshView runs.
     */
    private var musicEntranceVisible = false

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A new intent stops and releases the current player, so earlier music does not carry
        // over.
        releaseMusic()
    }

    internal fun releaseMusic() {
        musicViewModel?.stop()
        musicViewModel?.release()
    }

    private fun setupEntrance() {
        binding.tvMusic.isSelected = true
        binding.root.setOnClickListener {
            ((Router.getFragment("/music/room") as BaseDialogFragment?)?.apply {
                arguments = Bundle().apply {
                    putInt("extra_source", 1)
                }
            })?.show(getFragmentManager())
        }
    }

    private fun observeViewModels() {
        musicViewModel?.getEntranceVisibleLD()?.observe(getViewLifecycleOwner()) {
            refreshView()
        }
        musicViewModel?.observePlayState()?.observe(getViewLifecycleOwner()) { playState ->
            val (newSong, newState, _) = playState ?: return@observe
            // When the entrance is not allowed, any play update hides it and releases the player.
            if (!musicEntranceVisible) {
                binding.root.hideView()
                releaseMusic()
            } else {
                binding.root.showView()
                // STOP shows the add hint, and every other state shows the song.
                if (newState == MediaMusicPlayState.STOP) {
                    showAddMusicHint()
                } else {
                    showCurrentSong(newSong)
                }
            }
        }

        seatViewModel.getMicSeatInfoLiveData().observe(getViewLifecycleOwner()) {
            // Only null seat info releases the player; non-null updates are ignored.
            if (it == null) {
                //释放音乐播放器状态
                releaseMusic()
            }
        }
    }

    private fun showAddMusicHint() {
        binding.root.showView()
        binding.tvMusic.text = ResourceUtil.getString(R.string.room_music_add)
        binding.addIcon.showView()
    }

    private fun showCurrentSong(newSong: MusicItem) {
        binding.root.showView()
        // The common_mid_line format is filled with the title and the artist.
        binding.tvMusic.text = ResourceUtil.getString(com.lanlatix.weparty.R.string.common_mid_line, newSong.title, newSong.artist)
        binding.addIcon.hideView()
    }

    /**
     * 释放音乐播放器状态, 刷新入口显示状态
     */
    fun refreshMusicState() {
        // The module is reset first, so the visibility check below sees the reset player state.
        MusicModule.reset()
        refreshView()
    }

    private fun refreshView() {
        // A missing player counts as not allowed, which hides the entrance.
        musicEntranceVisible = musicViewModel?.canPlay(MusicEntrance.CLUB_MUSIC_COMP) ?: false
        if (musicEntranceVisible) {
            binding.root.showView()
            val newSong = musicViewModel?.getCurrentMusic()
            // A song that exists but is not available falls back to the add hint.
            if (newSong != null && newSong.isAvailable) {
                showCurrentSong(newSong)
            } else {
                showAddMusicHint()
            }
        } else {
            // Hiding the entrance also stops and releases the player.
            binding.root.hideView()
            releaseMusic()
        }
    }

    override fun onCreate() {
        super.onCreate()
        // The observers are in place before refreshMusicState, so the reset's first updates are
        // handled.
        setupEntrance()
        observeViewModels()
        refreshMusicState()
    }

}
