/*
 * Shows a global headline announcing that a user's World Cup points reached a threshold. It fills
 * in the avatar, flag and name, builds a points sentence with the number colored, and loads an
 * SVGA asset into the banner. handleNotify is the entry point: only notifications whose uri
 * matches WORLD_CUP_POINTS_REACH_THRESHOLD reach bindHeadline, and any other uri is ignored.
 */
package com.lanlatix.weparty.headline.view

import viewext.getActivity
import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.effect.svga.getParser
import com.lanlatix.frame.ext.safeSetSpan
import com.lanlatix.frame.util.ActivityUtil
import com.lanlatix.weparty.headline.R
import com.lanlatix.weparty.room.data.RoomNotifyType
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import headlinebinding.BriroNixHeadlineBinding
import headlinedata.HeadlineNotify
import app.room.model.WordCupPointsReachThresholdNotify as WorldCupPointsData

class WorldCupPointsReachThresholdGlobalHeadline @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : BaseHeadlineView(context, attrs, defStyle) {

    /**
     * Inflated with attach set to true, so the layout becomes this view's child at construction;
     * every later update in bindHeadline writes through it.
     */
    private val binding = BriroNixHeadlineBinding.inflate(LayoutInflater.from(context), this, true)

    private fun onGoClick(view: View) {
        // The safe call means a click does nothing until the base view has a headlineOpListener
        // set.
        headlineOpListener?.onHeadlineRightBtnClick(RoomNotifyType.WORLD_CUP_POINTS_REACH_THRESHOLD, null)
    }

    override fun handleNotify(notify: HeadlineNotify) {
        when (notify.uri) {
            RoomNotifyType.WORLD_CUP_POINTS_REACH_THRESHOLD.uri -> {
                bindHeadline(notify.worldCupData)
            }
        }
    }

    fun bindHeadline(data: WorldCupPointsData?) {
        // A null payload returns early and leaves whatever the previous bind displayed.
        data ?: return
        val userInfo = data.userInfo
        binding.ivAvatar.setImageUrl(userInfo.url)
        binding.ivNationalFlag.setVisibility(View.VISIBLE)
        binding.ivNationalFlag.setImageUrl(data.flagUrl)
        binding.tvName.text = userInfo.name
        val pointsStr = data.points.toString()
        val formatText = ResourceUtil.getString(R.string.headline_world_cup_points_reach_threshold, pointsStr)
        val spannable = SpannableStringBuilder(formatText)
        // The number is located by its first occurrence in the formatted text. For example, points
        // 500 in "reached 500 points" gives start 8 and end 11. If the template itself contains
        // the same digits earlier, that earlier spot is the one colored.
        val startIndex = formatText.indexOf(pointsStr)
        spannable.safeSetSpan(
            ForegroundColorSpan(ResourceUtil.getColor(com.lanlatix.weparty.R.color.color_FFFFEF29)),
            startIndex,
            startIndex + pointsStr.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        binding.tvContent.text = spannable
        binding.ivRightIcon.setImageUrl("http://assets.example/activity/wordcup/points/headline_points.png")
        binding.btnGo.text = ResourceUtil.getString(com.lanlatix.weparty.R.string.common_go)
        // Setting the listener replaces the previous one, so binding repeatedly does not stack
        // click handlers.
        binding.btnGo.setOnClickListener(::onGoClick)
        // The parsed animation arrives through the callback. The svga view keeps its previous
        // visibility until onComplete makes it visible.
        getParser().OooOOoo("headline_world_cup_points_reach_threshold_global.svga", object : SVGAParser.ParseCallback {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                // Skip the animation once the hosting activity is gone
                if (ActivityUtil.isDestroyed(this@WorldCupPointsReachThresholdGlobalHeadline.getActivity()))
                    return
                binding.svgaView.setVisibility(View.VISIBLE)
                val drawable = SVGADrawable(videoItem)
                binding.svgaView.setImageDrawable(drawable)
                binding.svgaView.OooOOOo()
            }

            // On a parse error the svga view keeps its prior visibility and drawable.
            override fun onError() {
            }
        })
    }
}
