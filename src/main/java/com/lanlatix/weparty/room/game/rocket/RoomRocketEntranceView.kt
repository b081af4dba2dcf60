/*
 * Shows the rocket entrance as a progress bar coloured by level, with either a static rocket icon
 * or a looping SVGA animation. updateLevelAndProgress stores the new values, recolours the bar
 * only when the level changes, and decides again which image to show. The animation is used from
 * progress 90 upward, except for a full level-3 rocket. svgaUrl holds the animation that was last
 * shown, so the same URL is not parsed twice, and it is cleared when the static icon returns or
 * parsing fails.
 */
package com.lanlatix.weparty.room.game.rocket

import viewext.findActivity
import viewext.gone
import viewext.show
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.effect.svga.parser
import com.lanlatix.frame.util.ActivityUtil
import com.lanlatix.weparty.game.rocket.RocketLevel
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import rocketres.RocketResHelper
import databinding.ViewRoomRocketEntranceBinding

class RoomRocketEntranceView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    val binding = ViewRoomRocketEntranceBinding.inflate(LayoutInflater.from(context), this, true)
    private var rocketLevel: Int = 0
    private var progress: Int = 0
    private var svgaUrl: String = ""

    init {
        updateView()
        updateBarColor()
    }

    private fun updateView() {
        // A full level-3 rocket keeps the static image instead of the animation.
        val showSvga = progress >= 90 && !(progress == 100 && rocketLevel == RocketLevel.LEVE3.level)
        if (showSvga) {
            loadSvga()
        } else {
            binding.ivRocket.show()
            binding.svgaRocket.OooO0o()
            binding.svgaRocket.gone()
            // Clearing svgaUrl makes the next switch back to the animation parse it again.
            svgaUrl = ""
            binding.ivRocket.setImageResource(RocketResHelper.getRocketIconRes(rocketLevel))
        }
    }

    fun updateLevelAndProgress(level: Int?, progress: Int?) {
        // A null argument keeps the current value, and the bar is updated only when the progress
        // actually changes.
        if (progress != null && progress != this.progress) {
            this.progress = progress
            binding.rocketProgress.setProgress(progress)
        }
        if (level != null && level != this.rocketLevel) {
            this.rocketLevel = level
            updateBarColor()
        }
        // This runs even when nothing changed, and loadSvga then returns early if its URL is
        // already shown.
        updateView()
    }

    private fun updateBarColor() {
        binding.rocketProgress.setBarColor(
            ResourceUtil.getColor(RocketResHelper.getBarStartColor(rocketLevel)),
            ResourceUtil.getColor(RocketResHelper.getBarEndColor(rocketLevel))
        )
    }

    private fun loadSvga() {
        val url = RocketResHelper.getRocketSvgaUrl(rocketLevel)
        // svgaUrl is set only after a parse succeeds, so a call made while a parse is still
        // running starts another parse.
        if (svgaUrl == url) {
            return
        }
        parser.OooOOoo(url, object : SVGAParser.ParseCallback {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                // Activity ending while parsing: the result is dropped.
                if (ActivityUtil.isFinishing(findActivity())) return
                // The state may have changed while parsing, so only the current animation is shown.
                if (progress < 90 || (progress == 100 && rocketLevel == RocketLevel.LEVE3.level) ||
                    url != RocketResHelper.getRocketSvgaUrl(rocketLevel)
                ) return
                val drawable = SVGADrawable(videoItem)
                binding.ivRocket.gone()
                binding.svgaRocket.show()
                binding.svgaRocket.loops = -1
                svgaUrl = url
                binding.svgaRocket.setImageDrawable(drawable)
                binding.svgaRocket.OooOOOo()
            }

            override fun onError() {
                // Resetting svgaUrl lets the next update try this URL again.
                svgaUrl = ""
            }
        })
    }
}
