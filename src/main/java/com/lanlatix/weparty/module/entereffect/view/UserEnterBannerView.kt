/*
 * Shows a room entry banner in one of two layouts, both inside this self-inflated
 * ConstraintLayout. The plain layout shows the avatar, name, content, level, SVIP label and
 * official badge over a bundled SVGA background. The VIP layout is used when the user info carries
 * an enter-effect value. showBanner chooses the layout from that value, hides the other container
 * and fills the chosen one. In the VIP layout a remote SVGA is loaded only when the value passes
 * isSvgaFile. Otherwise, or after a load error while the host activity is alive, the bundled asset
 * is shown.
 */
package com.lanlatix.weparty.module.entereffect.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.level.bindSVipLabel
import app.roomuser.RoomUserEnterAttr
import app.ui.binding.UserEnterBannerBinding
import app.ui.extensions.findBaseActivity
import app.ui.extensions.isSvgaFile
import app.ui.extensions.setGone
import app.ui.extensions.setVisible
import com.lanlatix.frame.util.ContextStateUtil
import com.lanlatix.weparty.module.profile.view.UserNameTextView
import com.opensource.svgaplayer.WenextSvgaView
import com.opensource.svgaplayer.control.SvgaLogger

class UserEnterBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Inflated with attachToParent set to true, so both layout containers are children of this
     * view from construction onward.
     */
    val binding: UserEnterBannerBinding = UserEnterBannerBinding.inflate(LayoutInflater.from(context), this, true)

    // Returns true while the hosting activity has not been destroyed.
    private fun checkHostDestroyed(): Boolean {
        val activity = findBaseActivity()
        return !ContextStateUtil.isActivityDestroyed(activity)
    }

    /**
     * Used by the plain layout, by the VIP case whose value is not an SVGA file, and by the
     * load-error fallback; visibility is set first so the asset is seen.
     */
    private fun WenextSvgaView.loadDefaultSvga() {
        setVisible()
        setAsset("room_user_enter_banner.svga")
    }

    fun showBanner(userEnterAttr: RoomUserEnterAttr, content: String) {
        val svgaUrl = userEnterAttr.userInfo?.enterEffect
        // A null or empty enter effect selects the plain layout, so enterEffect "" shows clNormal
        // and hides clVip.
        if (svgaUrl.isNullOrEmpty()) {
            binding.clVip.setGone()
            binding.clNormal.setVisible()

            binding.avatar.setImageUrl(userEnterAttr.userImgUrl)
            binding.tvName.text = UserNameTextView.formatName(userEnterAttr.uid, userEnterAttr.userNick)
            binding.tvContent.text = content
            binding.levelView.setLevel(userEnterAttr.userLevel.toInt())

            val sVipLevel = userEnterAttr.svipLevel
            bindSVipLabel(sVipLevel, binding.vSVipLevel)
            // The badge shows only when the nested flag is exactly true; a null userInfo or a null
            // flag hides it.
            if (userEnterAttr.userInfo?.userInfo?.isOfficial == true) {
                binding.ivOfficial.setVisible()
            } else {
                binding.ivOfficial.setGone()
            }

            binding.svgaBg.loadDefaultSvga()
        } else {
            binding.clVip.setVisible()
            binding.clNormal.setGone()

            val content = content
            val userNick2 = userEnterAttr.userNick
            val userId = userEnterAttr.uid
            val imgUrl = userEnterAttr.userImgUrl

            val avatarVip = binding.avatarVip
            avatarVip.setImageUrl(imgUrl)
            binding.tvNameVip.text = UserNameTextView.formatName(userId, userNick2)
            binding.tvContentVip.text = content

            if (userEnterAttr.userInfo?.userInfo?.isOfficial == true) {
                binding.ivOfficialVip.setVisible()
            } else {
                binding.ivOfficialVip.setGone()
            }

            // A non-empty value that isSvgaFile rejects still gets the VIP layout, but with the
            // bundled background.
            if (isSvgaFile(svgaUrl)) {
                binding.vipSvgaBg.setVisible()
                binding.vipSvgaBg.setUrl(
                    svgaUrl,
                    null,
                    object : SvgaLogger {
                        // Falls back to the bundled banner when the remote effect fails to load.
                        override fun logError(url: String?, error: Throwable?) {
                            // The error callback can arrive late; checkHostDestroyed returns false
                            // once the activity is destroyed, and then no view is touched.
                            if (!checkHostDestroyed()) return
                            binding.vipSvgaBg.loadDefaultSvga()
                        }
                    }
                )
            } else {
                binding.vipSvgaBg.loadDefaultSvga()
            }
        }
    }
}
