/*
 * Drives a room's music bar. It shows the current track's title and artist, or an add-music
 * prompt, and the bar opens a routed dialog when clicked. When the track is unavailable, it hides
 * the bar and stops and releases the player; it does the same when seat info arrives as null or
 * the current user is neither owner nor admin. A STOP play state only hides the bar. onCreate
 * wires the click and observers, initializes the player and renders once, while onNewIntent
 * reinitializes and rechecks the user's role.
 */
package com.lanlatix.weparty.room.music

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.media.data.MediaMusicPlayState
import com.lanlatix.frame.mvvm.view.ViewComponent
import com.lanlatix.frame.mvvm.viewmodel.activityViewModels
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.room.member.viewmodel.RoomMemberViewModel
import com.lanlatix.weparty.room.micseat.viewmodel.RoomSeatViewModel
import com.lanlatix.weparty.room.viewmodel.RoomViewModelFactory
import music.MusicManager
import app.music.model.MusicItem
import databinding.RoomMusicBinding
import viewext.gone
import viewext.visible

/**
 * 房间打歌条组件
 * 显示房间当前音乐, 点击打开点歌首页
 * @param lifecycleOwner 生命周期持有者
 * @param binding 布局
 */
class RoomMusicComp(
  private val lifecycleOwner: LifecycleOwner,
  private val binding: RoomMusicBinding
) : ViewComponent(lifecycleOwner) {


  /**
   * Can be null, so each player call below uses a safe call and is skipped when no view model
   * exists.
   */
  private val musicViewModel by lazy {
    MusicManager.createMusicViewModel(lifecycleOwner)
  }
  private val memberViewModel by activityViewModels<RoomMemberViewModel> { RoomViewModelFactory() }
  private val seatViewModel by activityViewModels<RoomSeatViewModel> { RoomViewModelFactory() }

  private fun openMusicDialog(view: View) {
    // If the route gives no fragment, the click does nothing.
    val dialog = Router.getFragment("/music/room") as BaseDialogFragment?
    if (dialog != null) {
      dialog.arguments = Bundle().apply {
        putInt("extra_source", 1)
      }
      dialog.show(fragmentManager)
    }
  }

  override fun onNewIntent(intent: Intent?) {
    super.onNewIntent(intent)
    initPlayer()
    // Only an owner or admin keeps music running after a new intent; for anyone else it is
    // stopped.
    if (!isMemberMusicOn()) {
      stopMusic()
    }
  }

  private fun initView() {
    binding.musicText.isSelected = true
    binding.root.setOnClickListener { openMusicDialog(it) }
  }

  private fun initPlayer() {
    MusicManager.initialize()
  }

  private fun isMemberMusicOn(): Boolean = memberViewModel.isCurrentUserOwner() || memberViewModel.isCurrentUserAdmin()

  private fun observeViewModel() {
    musicViewModel?.run {
      refreshLiveData.observe(viewLifecycleOwner) { refreshMusicView() }
      // When the list is not empty, the current track is shown only if it exists and is available;
      // otherwise playback is stopped.
      emptyLiveData.observe(viewLifecycleOwner) { isEmpty ->
        if (isEmpty) {
          // 没有歌曲显示“点击点歌”
          showAddMusic()
        } else {
          val music = musicViewModel?.currentMusic()
          // 有歌曲可以显示
          if (music != null && music.isAvailable) {
            showMusicInfo(music)
          } else {
            //如果歌曲不可用，执行停止播放
            stopMusic()
          }
        }
      }
      playStateLiveData.observe(viewLifecycleOwner){
        // The pair holds the track first and the play state second; STOP hides the bar but leaves
        // the player unreleased.
        if (it.second == MediaMusicPlayState.STOP){
          binding.root.gone()
        }else{
          showMusicInfo(it.first)
        }
      }
    }
    // Each seat update rechecks the role, so losing owner or admin rights stops the music.
    seatViewModel.getMicSeatInfoLiveData().observe(viewLifecycleOwner) {
      if (it == null || !isMemberMusicOn()) {
        stopMusic()
      }
    }
  }

  private fun showMusicInfo(music: MusicItem) {
    binding.root.visible()
    // Title and artist are filled into the shared mid-line string resource.
    binding.musicText.text =
      ResourceUtil.getString(
        com.lanlatix.weparty.R.string.common_mid_line,
        music.title,
        music.artist
      )
    binding.addIcon.gone()
  }

  private fun showAddMusic() {
    binding.root.visible()
    binding.musicText.text = ResourceUtil.getString(com.lanlatix.weparty.room.R.string.room_music_add)
    binding.addIcon.visible()
  }

  /**
   * Hides the bar before stopping and then releasing the player; callable from elsewhere in the
   * module.
   */
  internal fun stopMusic() {
    binding.root.gone()
    musicViewModel?.stop()
    musicViewModel?.release()
  }

  private fun refreshMusicView() {
    val music = musicViewModel?.currentMusic()
    //存在歌曲
    if (music != null && music.isAvailable){
      showMusicInfo(music)
    }else{
      stopMusic()
    }
  }

  override fun onCreate() {
    super.onCreate()
    initView()
    // Observers are registered before the player is initialized and the first refresh runs.
    observeViewModel()
    initPlayer()
    refreshMusicView()
  }
}
