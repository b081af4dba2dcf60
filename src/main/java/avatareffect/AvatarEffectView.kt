/*
 * Plays one room enter effect at a time in a FrameLayout that stacks three children: an SVGA view,
 * a video view, and a vertical avatar layout. The avatar layout holds a 56dp avatar centred under
 * a 72dp level frame, with the name below. play hides all three children, then shows only the one
 * the request needs and passes it the listener. The avatar path has no player of its own, so it
 * posts a delayed runnable that hides the layout and reports completion. stop removes that
 * runnable and stops both players.
 */
package avatareffect

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.effect.base.BaseEffect
import app.effect.listener.PlayListener
import app.effect.video.VideoEffectEntity
import com.lanlatix.frame.commonui.fresco.NetworkImageView
import com.lanlatix.frame.effect.svga.SVGAEffectView
import com.lanlatix.frame.effect.svga.data.PathType
import com.lanlatix.frame.effect.video.VideoEffectView
import com.lanlatix.frame.effect.view.EffectRenderer
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.frame.util.postOnUiThreadDelayed
import com.lanlatix.frame.util.removeUiCallbacks
import com.lanlatix.weparty.level.LevelChecker
import effect.svga.SVGAEffectEntity

/**
 * Plays an [AvatarEffectRequest]: the car file on an SVGA or a video view, or the user's avatar in their
 * level's frame with their name, shown for [AVATAR_SHOW_MS].
 */
class AvatarEffectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), EffectRenderer {

    private val svgaView = SVGAEffectView(context)
    private val videoView = VideoEffectView(context)
    private val avatarLayout = LinearLayout(context)
    private val avatarView = NetworkImageView(context)
    private val frameView = NetworkImageView(context)
    private val nameView = TextView(context)
    /**
     * The avatar effect's pending completion, kept so stop can remove it from the UI queue. It is
     * null while no avatar effect is waiting to finish.
     */
    private var avatarDone: Runnable? = null

    /**
     * All three children start GONE. The frame is added after the avatar in the same centred box,
     * so it draws on top and, being 16dp wider, surrounds it.
     */
    init {
        addView(svgaView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(videoView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        val avatarSize = ScreenUtil.dp2px(56f)
        val frameSize = ScreenUtil.dp2px(72f)
        val avatarBox = FrameLayout(context)
        avatarBox.addView(avatarView, LayoutParams(avatarSize, avatarSize, Gravity.CENTER))
        avatarBox.addView(frameView, LayoutParams(frameSize, frameSize, Gravity.CENTER))
        avatarLayout.orientation = LinearLayout.VERTICAL
        avatarLayout.gravity = Gravity.CENTER_HORIZONTAL
        avatarLayout.addView(avatarBox, LinearLayout.LayoutParams(frameSize, frameSize))
        avatarLayout.addView(nameView, LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(avatarLayout, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        svgaView.visibility = View.GONE
        videoView.visibility = View.GONE
        avatarLayout.visibility = View.GONE
    }

    /**
     * Not visible maps to GONE rather than INVISIBLE, so a hidden renderer takes no layout space.
     */
    override var isVisibility: Boolean
        get() = visibility == View.VISIBLE
        set(value) {
            visibility = if (value) View.VISIBLE else View.GONE
        }

    override fun addToParent(parent: ViewGroup, params: ViewGroup.LayoutParams) {
        parent.addView(this, params)
    }

    override fun removeFromParent(parent: ViewGroup) {
        parent.removeView(this)
    }

    /**
     * A null entity or one of another type fails at once with ERROR_CODE_PARAM (100) and leaves
     * the children as they were.
     */
    override fun play(entity: BaseEffect<out EffectRenderer>?, listener: PlayListener?) {
        val request = entity as? AvatarEffectRequest
        if (request == null) {
            listener?.onError(ERROR_CODE_PARAM)
            return
        }
        // Set on every play, so a request with marginTop 0 clears the shift left by an earlier
        // request.
        setPadding(0, request.marginTop, 0, 0)
        // Reset all three children first, so a view left visible by an earlier request does not
        // show behind this one.
        svgaView.visibility = View.GONE
        videoView.visibility = View.GONE
        avatarLayout.visibility = View.GONE
        // isAvatar overrides the url. Otherwise the suffix test ignores case, so "car.SVGA" goes
        // to the SVGA view and any other ending (mp4 or none) goes to the video view.
        when {
            request.isAvatar -> playAvatar(request, listener)
            request.url.endsWith(SVGA_SUFFIX, true) -> {
                svgaView.visibility = View.VISIBLE
                // The url is read as a file path. The effect is muted while the user's mic is on.
                svgaView.play(SVGAEffectEntity(request.url, PathType.FILE, mute = request.micEnabled), listener)
            }
            else -> {
                videoView.visibility = View.VISIBLE
                videoView.play(VideoEffectEntity(request.url, mute = request.micEnabled), listener)
            }
        }
    }

    /**
     * Loads the avatar, the level frame and the name, then completes after AVATAR_SHOW_MS (3000
     * ms). This path reports only onComplete.
     */
    private fun playAvatar(request: AvatarEffectRequest, listener: PlayListener?) {
        val notify = request.notify
        avatarView.setImageUrl(notify.avatarUrl)
        // A level with no frame gives a null url here.
        frameView.setImageUrl(LevelChecker.getLevelAvatarFrame(notify.level.toInt())?.url)
        nameView.text = notify.nickname.orEmpty()
        avatarLayout.visibility = View.VISIBLE
        val done = Runnable {
            // Clears its own reference first, so a later stop finds nothing to remove.
            avatarDone = null
            avatarLayout.visibility = View.GONE
            listener?.onComplete()
        }
        avatarDone = done
        postOnUiThreadDelayed(done, AVATAR_SHOW_MS)
    }

    /**
     * Pauses both players whichever is showing. The avatar timer is not touched, so a paused
     * avatar effect still completes after its 3000 ms.
     */
    override fun pause() {
        svgaView.pause()
        videoView.pause()
    }

    /**
     * Works in any state: when no avatar effect is pending, it only hides the layout and stops the
     * players.
     */
    override fun stop() {
        avatarDone?.let { removeUiCallbacks(it) }
        avatarDone = null
        avatarLayout.visibility = View.GONE
        svgaView.stop()
        videoView.stop()
    }

    /**
     * Applies to both players; the avatar path plays no sound.
     */
    override fun setMute(isMute: Boolean) {
        svgaView.setMute(isMute)
        videoView.setMute(isMute)
    }

    companion object {
        /**
         * ERROR_CODE_PARAM is sent when play gets no AvatarEffectRequest. AVATAR_SHOW_MS is
         * public, unlike the other two constants.
         */
        private const val ERROR_CODE_PARAM = 100
        private const val SVGA_SUFFIX = ".svga"
        const val AVATAR_SHOW_MS = 3000L
    }
}
