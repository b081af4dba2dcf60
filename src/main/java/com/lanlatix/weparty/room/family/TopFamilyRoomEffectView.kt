/*
 * Shows a full-screen effect announcing a top family. `play` accepts only a `TopFamilyRoomEffect`
 * request and parses its SVGA from a URL. On success it fills the title, the cover and three
 * avatars, each with a click route, then starts the animation. When the animation finishes,
 * `SvgaPlayCallback` hides the root and calls the listener's `onComplete`. A wrong request type
 * reports error 100 and a parse failure reports 101. The caller attaches the view with
 * `addToParent` and detaches it with `removeFromParent`.
 */
package com.lanlatix.weparty.room.family

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.effect.svga.parser
import com.lanlatix.frame.effect.view.EffectRenderer as EffectPlayer
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.BitmapUtil as MediaUtils
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.R
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.withContext
import effectcallback.EffectCallback
import app.effect.base.BaseEffect as EffectRequest
import app.effect.listener.PlayListener
import familybinding.FamilyTopEffectBinding
import app.room.model.TopFamilyRoomNotify

class TopFamilyRoomEffectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), EffectPlayer {

    /**
     * Inflated and attached to this view at construction, so every child view that `play` touches
     * exists before any request arrives.
     */
    private val binding = FamilyTopEffectBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // Fills the parent by default; `addToParent` adds the view with whatever params the caller
        // passes.
        layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    /**
     * Runs the blocking network read on `Dispatcher.WENEXT_THREAD_POOL`. It returns null when the
     * connection isn't HTTP, when connect or read throws, or when `decodeStream` cannot decode the
     * response body.
     */
    private suspend fun downloadBitmap(urlString: String): Bitmap? = withContext(Dispatcher.WENEXT_THREAD_POOL) {
        val urlConnection = URL(urlString).openConnection() as? HttpURLConnection
            ?: return@withContext null
        try {
            // This is 20000 ms, i.e. 20 seconds, and applies to establishing the connection.
            urlConnection.connectTimeout = 20000
            urlConnection.requestMethod = "GET"
            urlConnection.connect()
            urlConnection.inputStream.use { BitmapFactory.decodeStream(it) }
        } catch (e: Exception) {
            null
        } finally {
            // Wrapped so that an exception while disconnecting cannot escape from the `finally`
            // block and replace the bitmap or null already produced.
            runCatching { urlConnection.disconnect() }
        }
    }

    @Suppress("unused")
    private suspend fun createBestAvatar(url: String): Bitmap? {
        // A failed download short-circuits here, so no shaping runs; a success gets a circular
        // crop with a 2dp border in `color_FFFFF46F`.
        val bitmap = downloadBitmap(url) ?: return null
        return MediaUtils.toCircleWithBorder(bitmap, ScreenUtil.dp(2f), ResourceUtil.getColor(R.color.color_FFFFF46F))
    }

    @Suppress("unused")
    private suspend fun createRoomCover(url: String): Bitmap? {
        // Same download path, but the result gets 12dp rounded corners instead of a circle.
        val bitmap = downloadBitmap(url) ?: return null
        return MediaUtils.toRoundedCorners(bitmap, ScreenUtil.dp(12f).toFloat())
    }

    override fun addToParent(parent: ViewGroup, params: ViewGroup.LayoutParams) {
        parent.addView(this, params)
    }

    override fun removeFromParent(parent: ViewGroup) {
        parent.removeView(this)
    }

    override var isVisibility: Boolean
        get() = visibility == View.VISIBLE
        set(visible) {
            // Hiding uses `GONE` rather than `INVISIBLE`, so the view also gives up its layout
            // space.
            visibility = if (visible) View.VISIBLE else View.GONE
        }

    override fun play(request: EffectRequest<out EffectPlayer>?, callback: PlayListener?) {
        // A null request returns silently without touching the callback, unlike a request of the
        // wrong type, which reports 100.
        request ?: return
        val data = request as? TopFamilyRoomEffect
        if (data == null) {
            callback?.onError(100)
            return
        }
        val familyInfo: TopFamilyRoomNotify = data.familyInfo
        // Views are bound only inside `onComplete`. If parsing fails, only error 101 is reported
        // and the view keeps whatever content and visibility it had before.
        parser.decodeFromURL(URL(data.svgaUrl), object : SVGAParser.ParseCallback {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                binding.root.visibility = View.VISIBLE
                binding.titleTv.text = ResourceUtil.getString(R.string.family_top_family_title, familyInfo.name)
                binding.familyCoverIv.setImageUrl(familyInfo.coverUrl)
                binding.familyCoverIv.setOnClickListener {
                    // The activity is looked up at click time, not at bind time; when there is no
                    // current activity the click does nothing. The cover click opens the family
                    // home with no check on `familyId`.
                    AppUtil.currentActivity()?.let {
                        Router.build(it, "/family/home")
                            .putLongExtra("family_id", familyInfo.familyId)
                            .navigate()
                    }
                }
                binding.bestSendGiftAvatarIv.setImageUrl(familyInfo.bestSendGiftAvatar)
                binding.bestSendGiftAvatarIv.setOnClickListener {
                    // A uid of zero or below means there is no profile to open, so the click is
                    // ignored. The receiver and family-master avatars apply the same check to
                    // their own uids.
                    if (familyInfo.bestSendGiftUid <= 0L) return@setOnClickListener
                    AppUtil.currentActivity()?.let {
                        Router.build(it, "/userProfile")
                            .putLongExtra("extra_uid", familyInfo.bestSendGiftUid)
                            .navigate()
                    }
                }
                binding.bestReceivedGiftAvatarIv.setImageUrl(familyInfo.bestReceiverAvatar)
                binding.bestReceivedGiftAvatarIv.setOnClickListener {
                    if (familyInfo.bestReceiverUid <= 0L) return@setOnClickListener
                    AppUtil.currentActivity()?.let {
                        Router.build(it, "/userProfile")
                            .putLongExtra("extra_uid", familyInfo.bestReceiverUid)
                            .navigate()
                    }
                }
                binding.familyMasterAvatarIv.setImageUrl(familyInfo.parentAvatar)
                binding.familyMasterAvatarIv.setOnClickListener {
                    if (familyInfo.parentUid <= 0L) return@setOnClickListener
                    AppUtil.currentActivity()?.let {
                        Router.build(it, "/userProfile")
                            .putLongExtra("extra_uid", familyInfo.parentUid)
                            .navigate()
                    }
                }
                // Each `play` builds a fresh drawable and callback, so a later request replaces
                // both the animation and the listener that gets notified.
                val drawable = SVGADrawable(videoItem)
                binding.svgaView.setImageDrawable(drawable)
                binding.svgaView.callback = SvgaPlayCallback(this@TopFamilyRoomEffectView, callback)
                binding.svgaView.startAnimation()
            }

            override fun onError() {
                callback?.onError(101)
            }
        })
    }

    /**
     * `pause` and `stop` do nothing, so a started animation always runs to its end before the view
     * hides.
     */
    override fun pause() {
    }

    override fun stop() {
    }

    /**
     * Muting is passed straight to the `EffectPlayer` default.
     */
    override fun setMute(mute: Boolean) {
        super.setMute(mute)
    }

    // Callbacks other than onFinished go to a proxy that does nothing.
    private class SvgaPlayCallback(private val view: TopFamilyRoomEffectView, private val callback: PlayListener?) :
        SVGACallback by (Proxy.newProxyInstance(
            SVGACallback::class.java.classLoader,
            arrayOf<Class<*>>(SVGACallback::class.java),
            InvocationHandler { _, _, _ -> Unit }
        ) as SVGACallback) {
        // Hides the root before notifying the listener, so the view is already gone when
        // `onComplete` runs.
        override fun onFinished() {
            view.binding.root.visibility = View.GONE
            callback?.onComplete()
        }
    }
}
