/*
 * Music feature contract: clear and reset state, look up a possibly null MusicController for a
 * LifecycleOwner, and stop playback for a StopMusicReason.
 */
package com.lanlatix.weparty.module.music

import androidx.lifecycle.LifecycleOwner
import com.lanlatix.frame.aab.ServiceHolder
import com.lanlatix.weparty.module.music.data.StopMusicReason
import music.control.MusicController

interface IMusicService : ServiceHolder<IMusicService> {
    fun clear()

    fun reset()

    fun getPlayerFor(owner: LifecycleOwner): MusicController?

    fun stopMusic(reason:StopMusicReason)
}
