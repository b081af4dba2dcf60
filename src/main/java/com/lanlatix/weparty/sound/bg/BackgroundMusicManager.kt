/*
 * Starts and stops the background music track when the app moves between foreground and background
 * and when an activity resumes. Before playing, shouldPlayBgm rules out activities listed in
 * noBGMActivities and any state where RoomModule reports a positive current room id. Playing
 * resumes the track if the player says it is playing, and otherwise starts it as high-priority
 * music with -1 as the last argument. Stopping releases the track by its sound name. One lazily
 * built instance is shared as bgMusicManager.
 */
package com.lanlatix.weparty.sound.bg

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.sound.data.SoundPriority
import com.lanlatix.frame.sound.data.SoundType
import com.lanlatix.frame.util.AppLifecycleListener
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.App
import com.lanlatix.weparty.module.room.RoomModule
import com.lanlatix.weparty.module.sound.data.Sound

/**
 * Built on the first access to bgMusicManager.
 */
val bgMusicManager by lazy { BackgroundMusicManager() }

/**
 * 后台音乐播放控制，例如：
 * - onForeground()方法在应用进入前台时调用以播放背景音乐;
 * - onBackground()方法在应用进入后台时停止播放背景音乐;
 * - onActivityResumed()方法根据当前activity开始/停止播放背景音乐.
 */
class BackgroundMusicManager: BackgroundMusicController, AppLifecycleListener {

    override fun onForeground() {
        super.onForeground()
        // Called with no argument, so the activity parameter takes the default declared in
        // BackgroundMusicController.
        playBgmForActivity()
    }

    override fun onBackground() {
        super.onBackground()
        stopBackgroundMusic()
    }

    /**
     * Pausing leaves playback as it is. Music only changes on going to background or on the next
     * resumed activity.
     */
    override fun onActivityPaused(activity: Activity) {
        super.onActivityPaused(activity)
    }

    override fun playBgmForActivity(activity: Activity?) {
        if (shouldPlayBgm(activity)) {
            val bgm = Sound.BACKGROUND_MUSIC
            // A track the player still reports as playing is resumed instead of being started a
            // second time under the same sound name.
            if (App.instance.getSoundPlayer().isPlaying(bgm.soundName)) {
                App.instance.getSoundPlayer().resume(bgm.soundName)
            } else {
                App.instance.getSoundPlayer().playCanInBg(bgm.soundName, SoundType.MUSIC, SoundPriority.HIGH, -1)
            }
        }
    }

    private fun shouldPlayBgm(activity: Activity?): Boolean {
        // A null argument falls back to the top activity. If that is also null, the membership
        // check is false, and the room check alone decides.
        val targetActivity = activity ?: AppUtil.getTopActivity()
        val isInNoBGMActivity = targetActivity?.javaClass?.name in noBGMActivities
        // A null room id counts as 0, so only a positive id blocks playback. For example, room id
        // 42 stops music from starting.
        val isInRoom = (RoomModule.getCurrentRoomId() ?: 0L) > 0L
        return !isInNoBGMActivity && !isInRoom
    }

    override fun stopBackgroundMusic() {
        stopBackgroundSound()
    }

    private fun stopBackgroundSound() {
        App.instance.getSoundPlayer().release(Sound.BACKGROUND_MUSIC.soundName)
    }

    // 不需要播放背景音乐的Activity集合
    companion object {
        /**
         * Set<String> 类型的惰性加载属性，包含不播放背景音乐的 Activity 列表.
         */
        private val noBGMActivities: Set<String> by lazy {
            val set = HashSet<String>()
            // Routes that Router does not resolve are skipped, so the set holds only resolved
            // class names. The lazy block runs once, on first access.
            Router.getRouteClass("/splash")?.let { set.add(it.name) }
            Router.getRouteClass("/login")?.let { set.add(it.name) }
            Router.getRouteClass("/account/phone/input")?.let { set.add(it.name) }
            Router.getRouteClass("/account/phone/login")?.let { set.add(it.name) }
            Router.getRouteClass("/account/phone/verify_code")?.let { set.add(it.name) }
            Router.getRouteClass("/account/phone/set_password")?.let { set.add(it.name) }
            set
        }
    }

    // ----------------- implements ActivityLifecycleCallbacks -----------------

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        super.onActivityCreated(activity, savedInstanceState)
    }

    override fun onActivityStarted(activity: Activity) {
        super.onActivityStarted(activity)
    }

    @SuppressLint("SuspiciousIndentation")
    override fun onActivityResumed(activity: Activity) {
        super.onActivityResumed(activity)
        val activityClassName = activity.javaClass.name
        // Checks the resumed activity directly, so a blocked screen stops the music at once.
        // Otherwise playBgmForActivity still applies the room check before playing.
        if (activityClassName in noBGMActivities) {
            stopBackgroundMusic()
        } else {
            playBgmForActivity(activity)
        }
    }

    /**
     * Stopping an activity does nothing here. Music stops only through onBackground or the resume
     * of a blocked activity.
     */
    override fun onActivityStopped(activity: Activity) {
        super.onActivityStopped(activity)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        super.onActivitySaveInstanceState(activity, outState)
    }

    override fun onActivityDestroyed(activity: Activity) {
        super.onActivityDestroyed(activity)
    }
}
