/*
 * Shows a user's level as an animated SVGA badge with the level text drawn into it, and hides the
 * view whenever the level is zero or less. updateLevel sizes the badge from the view's layout
 * height, then takes the background animation from a shared cache or loads it through SVGAManager,
 * and one completion callback applies it. Because a load can finish after a newer updateLevel
 * call, the callback compares the level it was made for with the latest level and only caches
 * stale results.
 */
package com.lanlatix.weparty.module.level.view

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.util.AttributeSet
import android.util.LruCache
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.level.getLevelBgSvga
import viewext.intToIntPx
import com.lanlatix.frame.aab.util.ResourceHelper
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.R
import app.ui.binding.UserLevelBinding
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.opensource.svgaplayer.control.SVGAManager

class UserLevelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding: UserLevelBinding = UserLevelBinding.inflate(LayoutInflater.from(context), this)

    private val textKey = "text"

    /**
     * Latest level passed to updateLevel; the load callback checks it to drop results from older
     * calls.
     */
    var level: Int = 0

    init {
        // Stays hidden until updateLevel receives a positive level.
        visibility = View.GONE
        binding.svgaLevelBg.clearsAfterDetached = false
        binding.svgaLevelBg.isQuickRecycled = false
        binding.svgaLevelBg.isAutoPlay = true
    }

    fun updateLevel(level: Int) {
        this.level = level
        // Zero or negative levels clear and stop the animation and hide the view.
        if (level <= 0) {
            visibility = View.GONE
            binding.svgaLevelBg.setVideoItem(null, null)
            binding.svgaLevelBg.stopAnimation()
            return
        }
        visibility = View.VISIBLE
        val levelStr = ResourceHelper.getString(R.string.level_user_level, level)
        // The background width follows the view height at a fixed ratio per level range.
        val currentHeight = this.layoutParams.height
        // Width is height / 100 times the ratio for the level range: a 140 px height gives 371 px
        // below level 60 and 400 px from 60 up.
        if(level < 60){
            val layoutParams = binding.svgaLevelBg.layoutParams
            val newWidth: Int = (currentHeight / 100.0f * SV_WIDTH).toInt()
            layoutParams.width = newWidth
            layoutParams.height = currentHeight
            binding.svgaLevelBg.layoutParams = layoutParams
        } else{
            val layoutParams = binding.svgaLevelBg.layoutParams
            val newWidth: Int = (currentHeight / 100.0f * WP_WIDTH).toInt()
            layoutParams.width = newWidth
            layoutParams.height = currentHeight
            binding.svgaLevelBg.layoutParams = layoutParams
        }
        val bgSvga: String = getLevelBgSvga(level)
        val completion: SVGAParser.ParseCompletion = object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                if (this@UserLevelView.level != level) {
                    svgaCache.put(bgSvga, videoItem)
                    return
                }
                val dynamicEntity = SVGADynamicEntity()
                val textPaint = TextPaint()
                textPaint.textSize = levelTextSize
                textPaint.color = ResourceHelper.getColorForResId(R.color.color_FFFFF979)
                textPaint.textAlign = Paint.Align.CENTER
                textPaint.typeface = Typeface.DEFAULT_BOLD
                // The level string fills the animation's text slot keyed by textKey, drawn bold,
                // centred and at 66 px.
                dynamicEntity.setDynamicText(levelStr, textPaint, textKey)
                binding.svgaLevelBg.setVideoItem(videoItem, dynamicEntity)
                binding.svgaLevelBg.startAnimation()
                svgaCache.put(bgSvga, videoItem)
            }

            // Load errors are ignored, leaving whatever the badge showed before.
            override fun onError(e: Throwable?) = Unit
        }
        // A cache hit runs the callback synchronously and skips the load.
        svgaCache.get(bgSvga)?.let {
            completion.onComplete(it)
            return
        }
        // The last argument uses the same level-60 split as the width, 132 or 140 passed through
        // intToIntPx.
        SVGAManager.OooOOO0().OooO(getLevelBgSvga(level), completion, if (level < 60) 132.intToIntPx() else 140.intToIntPx())
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Resumes playback whenever the view is attached to a window again.
        binding.svgaLevelBg.startAnimation()
    }
    companion object {
        /**
         * Shared by every instance and keyed by asset name, holding up to 20 parsed animations so
         * repeated levels can skip loading.
         */
        private val svgaCache = LruCache<String, SVGAVideoEntity>(20)

        private val levelTextSize = 66f

        private const val SV_WIDTH = 265
        private const val WP_WIDTH = 286

        val itemHeight = ScreenUtil.dpToPx(49f)
    }
}
