/*
 * Shows a room's background as a static image, an SVGA animation or a looping MP4 video, chosen by
 * the theme resources the theme view model emits. onCreate starts observing and prefetches themes
 * when the current user owns the room; onNewIntent repeats only the prefetch. Each emission bumps
 * themeGeneration and then applies one of the three looks. Invalid input, failed parses and
 * playback errors all fall back to the default drawable in roomBg. For MP4, roomBg stays over the
 * video until the player is prepared, then fades out.
 */
package com.lanlatix.weparty.room.theme

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Intent
import android.util.Patterns
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import com.lanlatix.frame.commonui.fresco.NetworkImageView
import com.lanlatix.frame.effect.svga.parser
import com.lanlatix.frame.effect.video.WPVideoView
import com.lanlatix.frame.mvvm.view.ViewComponent
import com.lanlatix.frame.mvvm.viewmodel.activityViewModels
import com.lanlatix.frame.util.isActivityInvalid
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.room.attr.viewmodel.RoomAttrViewModel
import com.lanlatix.weparty.room.RoomManager
import com.lanlatix.weparty.room.viewmodel.RoomViewModelFactory
import com.lanlatix.weparty.module.theme.data.DisplayThemeType
import com.lanlatix.weparty.module.theme.data.DynamicThemeResourceType
import com.lanlatix.weparty.module.theme.data.ThemePreFetchType
import com.lanlatix.weparty.theme.viewmodel.IThemeViewModel as ThemeViewModel2
import com.lanlatix.weparty.theme.viewmodel.getThemeViewModel
import com.lanlatix.weparty.theme.manager.getThemeManager
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import java.net.URL
import logging.Logger
import com.lanlatix.weparty.module.theme.data.ThemeResource as ThemeUpdateEvent

/**
 * defaultResId is the drawable that roomBg shows whenever no usable theme can be applied.
 */
class ThemeComp(
    private val lifecycleOwner: LifecycleOwner,
    private val roomBg: NetworkImageView,
    private val roomSvgaBg: SVGAImageView,
    private val roomVideoBg: WPVideoView,
    private val defaultResId: Int
) : ViewComponent(lifecycleOwner) {

    /**
     * This is resolved lazily on first use in onCreate; if it is null, both observing and
     * prefetching do nothing.
     */
    private val themeViewModel: ThemeViewModel2? by lazy {
        getThemeViewModel(owner())
    }

    private val attrViewModel by activityViewModels<RoomAttrViewModel> { RoomViewModelFactory() }

    // Bumped on every theme update so an older asynchronous parse can tell it is no longer current.
    private var themeGeneration = 0

    override fun onCreate() {
        super.onCreate()
        observeViewModel()
        prefetchThemeIfOwner()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        prefetchThemeIfOwner()
    }

    /**
     * The manager call takes room info from attrViewModel, while the owner check reads
     * RoomManager; only a matching owner uid triggers the first-page prefetch.
     */
    private fun prefetchThemeIfOwner() {
        getThemeManager().onEnterRoom(attrViewModel.getCurrentWPRoomInfo())
        val currentRoomInfo = RoomManager.currentRoomInfo()
        if (currentRoomInfo?.ownerUid == ProfileManager.currentUid()) {
            themeViewModel?.preFetchTheme(ThemePreFetchType.FIRST_PAGE)
        }
    }

    private fun observeViewModel() {
        // The counter is raised for every emission, not only for dynamic ones, so a later static
        // or default theme also makes a pending SVGA result stale.
        themeViewModel?.getThemeResource()?.observe(lifecycleOwner) { high ->
            themeGeneration++
            when (high.displayThemeType) {
                DisplayThemeType.Static -> applyStaticTheme(high.staticResourceUrl.orEmpty())
                DisplayThemeType.Dynamic -> applyDynamicTheme(high)
                else -> resetToDefaultBg()
            }
        }
    }

    private fun applyStaticTheme(url: String) {
        roomSvgaBg.isVisible = false
        hideVideoBg()
        // The pending fade is cancelled before visibility and alpha are set, so these values are
        // the ones left in place after any effects of the fade.
        roomBg.animate().cancel()
        roomBg.isVisible = true
        roomBg.alpha = 1f
        roomBg.setImageUrl(url)
    }

    private fun applyDynamicTheme(high: ThemeUpdateEvent) {
        // A missing URL, or one that Patterns.WEB_URL does not fully match, gives the default
        // image before any view is touched.
        if (high.dynamicResourceUrl.isNullOrEmpty() || !Patterns.WEB_URL.matcher(high.dynamicResourceUrl.orEmpty()).matches()) {
            resetToDefaultBg()
            return
        }
        when (high.resourceType) {
            DynamicThemeResourceType.SVGA -> {
                // svga动态背景视频
                val generation = themeGeneration
                // Views only switch in onComplete, so the previous background stays up while
                // parsing runs. Both callbacks compare the captured generation: for example,
                // captured 3 against a current 4 means a newer theme arrived, and the result is
                // dropped.
                parser.OooOoo(URL(high.dynamicResourceUrl), object : SVGAParser.ParseCallback {
                    override fun onError() {
                        // Results that arrive after the activity is invalid are ignored, so no
                        // views of a finished activity are changed.
                        if (isActivityInvalid(activity)) return
                        if (generation != themeGeneration) return
                        resetToDefaultBg()
                    }

                    override fun onComplete(videoItem: SVGAVideoEntity) {
                        if (isActivityInvalid(activity)) return
                        if (generation != themeGeneration) return
                        roomBg.visibility = View.GONE
                        hideVideoBg()
                        roomSvgaBg.visibility = View.VISIBLE
                        val drawable = SVGADrawable(videoItem)
                        roomSvgaBg.loops = -1
                        roomSvgaBg.setImageDrawable(drawable)
                        roomSvgaBg.OooOOOo()
                    }
                })
            }

            DynamicThemeResourceType.MP4 -> {
                // mp4动态背景视频
                val path = high.savePath
                // MP4 playback uses the local savePath rather than dynamicResourceUrl, so a valid
                // URL still falls back when nothing has been saved.
                if (path.isNullOrEmpty()) {
                    resetToDefaultBg()
                    return
                }
                // roomBg keeps covering the video until preparation finishes, and only then does
                // it start fading.
                roomVideoBg.setOnPreparedListener { mp ->
                    if (isActivityInvalid(activity)) return@setOnPreparedListener
                    fadeOutStaticBg(roomBg, roomVideoBg)
                    try {
                        mp.isLooping = true
                        mp.start()
                    } catch (e: Exception) {
                        resetToDefaultBg()
                        Logger.e("tag_room_theme", "play mp4 dynamic Exception:$e")
                    }
                }
                // false is returned on every path, including when the activity is invalid, after
                // the error is logged.
                roomVideoBg.setOnErrorListener { _, what, extra ->
                    Logger.e("tag_room_theme", "play mp4 dynamic bg error:$what,$extra")
                    if (isActivityInvalid(activity)) return@setOnErrorListener false
                    resetToDefaultBg()
                    false
                }
                roomSvgaBg.OooOo0()
                roomSvgaBg.isVisible = false
                // Both listeners are registered before the path is set, so they are in place when
                // loading starts.
                roomVideoBg.setVideoPath(path)
                roomVideoBg.isVisible = true
            }

            else -> resetToDefaultBg()
        }
    }

    /**
     * 静态背景渐淡消失，显示视频背景
     */
    private fun fadeOutStaticBg(roomBg: NetworkImageView, roomVideoBg: WPVideoView) {
        // A fade that is still running is cancelled before a new one starts, which keeps a single
        // end listener pending; the new fade waits 200 ms.
        roomBg.animate().cancel()
        roomBg.isVisible = true
        roomBg.animate()
            .setStartDelay(200)
            .alpha(0f)
            .setListener(FadeOutEndListener(roomBg))
        roomVideoBg.isVisible = true
    }

    private fun hideVideoBg() {
        // Clearing the listeners first stops a late prepare or error from an earlier MP4 from
        // fading or resetting whatever background is set next.
        roomVideoBg.setOnPreparedListener(null)
        roomVideoBg.setOnErrorListener(null)
        roomVideoBg.setVideoURI(null)
        roomVideoBg.isGone = true
    }

    /**
     * This is the shared fallback for bad URLs, missing save paths, parse or playback failures and
     * unknown types.
     */
    private fun resetToDefaultBg() {
        roomSvgaBg.isVisible = false
        hideVideoBg()
        roomBg.animate().cancel()
        roomBg.isVisible = true
        roomBg.alpha = 1f
        roomBg.setActualImageResource(defaultResId)
    }

    private class FadeOutEndListener(
        private val view: NetworkImageView
    ) : AnimatorListenerAdapter() {
        /**
         * Alpha is put back to 1 after the view is hidden, so the next time roomBg is made visible
         * it shows fully opaque.
         */
        override fun onAnimationEnd(animation: Animator) {
            view.isGone = true
            view.alpha = 1f
        }
    }
}
