/*
 * Shows a headline banner when another user levels up. handleNotify passes only level-up payloads
 * to bindData. bindData fills the avatar and name, builds a styled sentence and wires the go
 * button to the shared headline listener. The sentence holds the other user's avatar as an inline
 * image span and a coloured level label. The SVGA view is shown only after its animation loads
 * while the host activity is still alive.
 */
package com.lanlatix.weparty.headline.view

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.effect.svga.parser
import com.lanlatix.frame.ext.SpannableExt
import com.lanlatix.frame.util.ActivityUtil
import com.lanlatix.weparty.App
import com.lanlatix.weparty.R
import com.lanlatix.weparty.room.data.RoomNotifyType
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import databinding.LevelUpHeadlineBinding
import viewext.dp
import viewext.findActivity
import headlinedata.HeadlineNotify
import app.room.model.LevelUpOtherNotify as LevelUpHeadlineData
import span.AvatarSpanBuilder

class LevelUpOtherGlobalHeadline @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : BaseHeadlineView(context, attributeSet, defStyle) {

    /**
     * Inflated with attach set to true, so the layout becomes a child of this view as soon as it
     * is constructed.
     */
    private val binding: LevelUpHeadlineBinding = LevelUpHeadlineBinding.inflate(LayoutInflater.from(context), this, true)

    override fun handleNotify(notify: HeadlineNotify) {
        // Notifications with any other uri are ignored and the current content stays as it is.
        if (notify.uri == RoomNotifyType.LEVEL_UP_NOTIFY.uri) {
            bindData(notify.levelUpData)
        }
    }

    fun bindData(data: LevelUpHeadlineData?) {
        // Null data returns before any view is touched.
        data ?: return
        binding.ivAvatar.setImageUrl(data.avatar)
        binding.tvName.text = data.name
        // A level of 12 gives "LV12", and that same string is coloured in the content below.
        val level = "LV${data.level}"
        // The literal "[otherAvatar]" token goes before the other user's name so that the avatar
        // image span below can be applied to it.
        val content = ResourceUtil.getString(R.string.common_upgrade_other_desc, "", " [otherAvatar] ${data.otherName}", level)
        val spanContent = SpannableStringBuilder(content)
        var avatarUrl = data.otherAvatar
        // Fall back to the default avatar when the other user has none
        if (avatarUrl.isEmpty()) {
            avatarUrl = App.instance.getNetworkService().getRealUrl("/audit/avatar_default.png")
        }
        // The inline avatar is 21dp square with a 1dp border in the same gold colour used for the
        // level text.
        SpannableExt.applySpan(
            spanContent,
            AvatarSpanBuilder.Builder(avatarUrl)
                .setSize(21.dp, 21.dp)
                .setBorder(1.dp, ResourceUtil.getColor(R.color.color_FFE9BD68))
                .build(),
            "[otherAvatar]"
        )
        SpannableExt.applySpan(spanContent, ForegroundColorSpan(ResourceUtil.getColor(R.color.color_FFE9BD68)), level)
        binding.tvContent.text = spanContent
        binding.btnGo.text = ResourceUtil.getString(com.lanlatix.weparty.headline.R.string.headline_go)
        binding.btnGo.setOnClickListener {
            // No extras are sent, so the listener receives only the notification type.
            headlineOpListener?.onHeadlineRightBtnClick(RoomNotifyType.LEVEL_UP_NOTIFY, null)
        }
        parser.OooOOoo("headline_upgrade_other_level.svga", object : SVGAParser.ParseCallback {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                // The parse result may arrive after the host activity is destroyed, so in that
                // case no views are touched.
                if (ActivityUtil.isDestroyed(this@LevelUpOtherGlobalHeadline.findActivity())) {
                    return
                }
                // The animation view is made visible only here. If loading fails or the activity
                // is gone, it keeps its earlier visibility.
                binding.svgaView.visibility = View.VISIBLE
                val drawable = SVGADrawable(videoItem)
                binding.svgaView.setImageDrawable(drawable)
                binding.svgaView.OooOOOo()
            }

            override fun onError() {}
        })
    }
}
