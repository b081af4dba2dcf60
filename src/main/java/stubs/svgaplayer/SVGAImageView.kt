// Stand-in for the SVGA player library's view (com.opensource.svgaplayer.SVGAImageView). It draws nothing of the
// movie (SVGADrawable): the view shows its drawable as a plain ImageView, and "playing" only keeps the
// animating state and, for a finite loop count, reports the end after the entity's duration.
package com.opensource.svgaplayer

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

open class SVGAImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr) {

    var loops: Int = 0
    var clearsAfterStop: Boolean = true
    var clearsAfterDetached: Boolean = true
    var fillMode: FillMode = FillMode.Forward
    var callback: SVGACallback? = null
    var isAnimating: Boolean = false
        private set
    var autoPlay: Boolean = true

    private val finishRunnable = Runnable {
        stopAnimation(clearsAfterStop)
        callback?.onFinished()
    }

    init {
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.SVGAImageView, 0, 0)
            loadAttrs(a, context)
            a.recycle()
        }
    }

    open fun loadAttrs(a: TypedArray, context: Context) {
        loops = a.getInt(R.styleable.SVGAImageView_loopCount, 0)
        autoPlay = a.getBoolean(R.styleable.SVGAImageView_autoPlay, true)
        a.getString(R.styleable.SVGAImageView_source)?.let { loadSource(it) }
    }

    /** Loads the named asset or URL of the layout's source attribute (no layout here sets one). */
    open fun loadSource(source: String) {}

    fun setVideoItem(videoItem: SVGAVideoEntity?) {
        setVideoItem(videoItem, SVGADynamicEntity())
    }

    fun setVideoItem(videoItem: SVGAVideoEntity?, dynamicItem: SVGADynamicEntity?) {
        if (videoItem == null) {
            setImageDrawable(null)
            return
        }
        setImageDrawable(SVGADrawable(videoItem, dynamicItem ?: SVGADynamicEntity()))
    }

    fun startAnimation() {
        val drawable = drawable as? SVGADrawable ?: return
        removeCallbacks(finishRunnable)
        drawable.cleared = false
        isAnimating = true
        callback?.onStart()
        if (loops > 0) {
            val entity = drawable.videoItem
            val frameMs = if (entity.FPS > 0) 1000L / entity.FPS else 0L
            postDelayed(finishRunnable, entity.frames * frameMs * loops)
        }
    }

    /** Starts playing the drawable set before. */
    fun OooOOOo() = startAnimation()

    /** Starts playing the drawable, within the frame range when one is given. */
    fun OooOoOO(range: Any?) = startAnimation()

    /** Stops playing. */
    fun OooOo0() = stopAnimation()

    /** Stops playing, clearing the frame when clear is true. */
    fun OooOooo(clear: Boolean) = stopAnimation(clear)

    /** Stops playing (the skin view's release on detach). */
    fun OooOooO() = stopAnimation()

    /** Clears the view after a stop. */
    fun OooOO0() = clear()

    fun Oooo00o() = clear()

    fun pauseAnimation() {
        removeCallbacks(finishRunnable)
        isAnimating = false
        callback?.onPause()
    }

    fun stopAnimation() {
        stopAnimation(clearsAfterStop)
    }

    fun stopAnimation(clear: Boolean) {
        removeCallbacks(finishRunnable)
        isAnimating = false
        (drawable as? SVGADrawable)?.cleared = clear
        if (clear) {
            invalidate()
        }
    }

    fun clear() {
        stopAnimation(true)
        setImageDrawable(null)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAnimation(clearsAfterDetached)
    }
}
