/*
 * Fills a room-entry banner from a UserEnterAttr and a text line. It shows a normal layout or a
 * VIP layout depending on whether LevelChecker has a non-empty svgaUrl for the user's level. Both
 * layouts get the avatar, nickname, text and an official badge, then an SVGA animation behind
 * them. The normal layout, and a VIP level without a usable web URL, use the bundled
 * "room_user_enter_banner.svga". Otherwise the remote file is loaded, with the bundled one as the
 * fallback on error. Parse callbacks check isContextValid first, so views are left alone once the
 * hosting activity is no longer valid.
 */
package com.lanlatix.weparty.view

import viewext.findActivity
import viewext.hide
import viewext.show
import android.content.Context
import android.util.AttributeSet
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanlatix.frame.effect.svga.svgaParser
import com.lanlatix.frame.util.ActivityUtil
import com.lanlatix.weparty.level.LevelChecker
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import userenter.UserEnterAttr
import databinding.UserEnterBannerBinding
import java.net.URL

/**
 * @Description: 用户进房横幅View
 */
class UserEnterBannerView constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Inflated with attachToParent true, so the banner layout becomes this view's children during
     * construction.
     */
    val binding: UserEnterBannerBinding =
        UserEnterBannerBinding.inflate(LayoutInflater.from(context), this, true)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    fun showEnterBanner(userEnterAttr: UserEnterAttr, content: String) {
        // The URL only acts as a switch here: a missing store tab or an empty svgaUrl picks the
        // normal layout, and anything else goes to the VIP path.
        val svgaUrl = LevelChecker.instance.findStoreTab(userEnterAttr.level.toInt())?.svgaUrl
        if (svgaUrl.isNullOrEmpty()) {
            binding.apply {
                vipBanner.visibility = View.GONE
                normalBanner.visibility = View.VISIBLE
                avatar.setImageUrl(userEnterAttr.avatarUrl)
                nickname.text = userEnterAttr.nickname
                this.content.text = content
                // The level badge uses badgeLevel, while the layout choice above uses level.
                levelView.setLevel(userEnterAttr.badgeLevel.toInt())
                if (userEnterAttr.ownerInfo?.userInfo?.isOfficial == true) {
                    ivOfficial.show()
                } else {
                    ivOfficial.hide()
                }
                playEnterSvga(svgaBg)
            }
        } else {
            showVipEnterBanner(userEnterAttr, content)
        }
    }

    private fun playEnterSvga(svga: SVGAImageView) {
        svgaParser().OooOOoo("room_user_enter_banner.svga", object : SVGAParser.ParseCompletion {
            override fun onError() {}

            override fun onComplete(videoItem: SVGAVideoEntity) {
                if (!isContextValid()) return
                svga.visibility = View.VISIBLE
                val drawable = SVGADrawable(videoItem)
                svga.setImageDrawable(drawable)
                svga.OooOOOo()
            }
        })
    }

    private fun showVipEnterBanner(userEnterAttr: UserEnterAttr, content: String) {
        binding.apply {
            vipBanner.visibility = View.VISIBLE
            normalBanner.visibility = View.GONE
            avatarVip.setImageUrl(userEnterAttr.avatarUrl)
            vipNickname.text = userEnterAttr.nickname
            vipContent.text = content
            if (userEnterAttr.ownerInfo?.userInfo?.isOfficial == true) {
                ivOfficialVip.show()
            } else {
                ivOfficialVip.hide()
            }
            val svgaUrl = LevelChecker.instance.findStoreTab(userEnterAttr.level.toInt())?.svgaUrl
            // Empty values and strings that fail Patterns.WEB_URL fall back to the bundled
            // animation, so URL(svgaUrl) below only receives strings that matched.
            if (svgaUrl.isNullOrEmpty() || Patterns.WEB_URL.matcher(svgaUrl).matches().not()) {
                playEnterSvga(vipSvgaBg)
            } else {
                svgaParser().OooOoo(URL(svgaUrl), object : SVGAParser.ParseCompletion {
                    override fun onError() {
                        if (!isContextValid()) return
                        // A failed remote load still animates the VIP banner, using the bundled
                        // file instead.
                        playEnterSvga(vipSvgaBg)
                    }

                    override fun onComplete(videoItem: SVGAVideoEntity) {
                        if (!isContextValid()) return
                        val drawable = SVGADrawable(videoItem)
                        vipSvgaBg.setImageDrawable(drawable)
                        vipSvgaBg.OooOOOo()
                    }
                })
            }
        }
    }

    /**
     * The activity found from this view is passed to ActivityUtil.isActivityValid, and each parse
     * callback returns early when this is false.
     */
    private fun isContextValid(): Boolean {
        return ActivityUtil.isActivityValid(findActivity())
    }
}
