/*
 * A singleton for the music feature that implements IMusicService itself and forwards clear,
 * reset, getPlayerFor and stopMusic to getService() from BaseDynamicModule. It reports the feature
 * name "music", and emptyService builds an implementation that does nothing.
 */
package com.lanlatix.weparty.module.music

import androidx.lifecycle.LifecycleOwner
import com.lanlatix.frame.aab.BaseDynamicModule
import com.lanlatix.weparty.module.music.data.StopMusicReason
import music.control.MusicController

object MusicModule : BaseDynamicModule<IMusicService>(IMusicService::class),IMusicService{
    override fun getFeatureName(): String {
        return "music"
    }

    override fun clear() {
        getService().clear()
    }

    override fun reset() {
        getService().reset()
    }

    /**
     * Every member of this anonymous implementation is inert: getService and getPlayerFor return
     * null, and clear, reset and stopMusic do nothing.
     */
    override fun emptyService(): IMusicService {
        return object :IMusicService{
            override fun getService(): IMusicService? {
               return null;
            }

            override fun clear() {

            }

            override fun reset() {

            }

            override fun getPlayerFor(owner: LifecycleOwner): MusicController? {
                return null;
            }

            override fun stopMusic(reason: StopMusicReason) {

            }
        }
    }

    override fun getPlayerFor(owner: LifecycleOwner): MusicController? {
        return getService().getPlayerFor(owner)
    }

    override fun stopMusic(reason: StopMusicReason) {
        getService().stopMusic(reason)
    }

}
