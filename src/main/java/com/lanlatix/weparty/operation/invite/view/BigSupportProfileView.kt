/*
 * Fills a large profile card, which inflates its own binding into this ConstraintLayout, from a
 * UserInfo, an optional fans count and an optional medal list. setProfileInfo calls setUserInfo,
 * setFansNum and setMedals in that order, and each one shows or hides only its own views. The
 * avatar frame animation is handled apart from that: setAvatarFrame stores the decor and loads its
 * video, then startAvatarFrame and stopAvatarFrame play or halt it. Those two hide the frame when
 * no decor is stored. The avatar size is read from XML attributes once, during construction.
 */
package com.lanlatix.weparty.operation.invite.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import decor.AvatarFrameDecor
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.util.ViewUtils.getAge
import com.lanlatix.weparty.R
import com.lanlatix.weparty.module.medal.data.MedalData
import medal.MedalImageInfo
import com.lanlatix.weparty.profile.data.Gender
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.opensource.svgaplayer.SVGAVideoEntity
import databinding.OwnerInfo
import viewext.DimenUtil.dpToPx
import viewext.hide
import viewext.show
import vip.applyVipNameStyle

/**
 * Large profile card showing a user's cover, avatar, id, age/gender, level, labels, fans count and medals.
 */
class BigSupportProfileView constructor(
    context: Context, attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    /**
     * Set only by setAvatarFrame; start and stop check it for null to decide whether to hide the
     * frame or play it.
     */
    private var avatarFrame: AvatarFrameDecor? = null

    /**
     * Declared before the init block, so it is already inflated when applyStyleAttributes resizes
     * its views.
     */
    val binding = OwnerInfo.inflate(LayoutInflater.from(context), this)

    init {
        applyStyleAttributes(context, attrs)
    }

    fun setAvatarFrame(frame: AvatarFrameDecor? = null) {
        avatarFrame = frame
        // A decor without a video entity is still stored above, so the view is hidden here but
        // startAvatarFrame will show it again, because avatarFrame is non-null.
        val videoEntity: SVGAVideoEntity? = frame?.videoEntity
        if (videoEntity == null) {
            binding.avatarFrame.hide()
        } else {
            binding.avatarFrame.show()
            // frame!! cannot throw here, since a non-null videoEntity came from a non-null frame.
            binding.avatarFrame.setScaledVideo(videoEntity, frame!!.dynamicEntity, 1f)
        }
    }

    private fun setFansNum(fansNum: Int?) {
        if (fansNum != null) {
            binding.tvFansNum.isVisible = true
            // A count of 0 is still shown through the format string; only null hides the label.
            binding.tvFansNum.text = ResourceUtil.getString(R.string.profile_fans_num, fansNum)
        } else {
            binding.tvFansNum.isGone = true
        }
    }

    private fun setMedals(medals: List<MedalData>?) {
        if (medals.isNullOrEmpty()) {
            binding.medalProfileView.hide()
        } else {
            binding.medalProfileView.show()
            // Each MedalData is mapped to a MedalImageInfo in list order.
            binding.medalProfileView.setMedals(medals.map { MedalImageInfo(it.medalId.toInt(), it.name, it.url, it.desc) })
        }
    }

    fun setProfileInfo(info: UserInfo?, fansNum: Int? = null, medals: List<MedalData>? = null) {
        // A null info skips every user field and leaves the earlier values in place, while a null
        // fans count or medal list still hides its view.
        setUserInfo(info)
        setFansNum(fansNum)
        setMedals(medals)
    }

    private fun setUserInfo(info: UserInfo?) {
        if (info != null) {
            // The background falls back in order: personal cover, then avatar url, then null,
            // which clears the image.
            if (info.personalCover.isNullOrBlank().not()) {
                binding.ivBg.setImageUrl(info.personalCover)
            } else if (info.url.isNullOrBlank().not()) {
                binding.ivBg.setImageUrl(info.url)
            } else {
                binding.ivBg.setImageUrl(null)
            }
            binding.ivAvatar.setImageUrl(info.url)
            binding.tvName.text = info.name
            binding.tvId.show()
            // Both branches set the text, colour, background and start padding (18dp or 5dp). This
            // means switching between users with and without goodIdInfo leaves none of the
            // previous styling behind.
            if (info.goodIdInfo != null) {
                binding.ivGoodId.show()
                binding.tvId.text = "${info.goodIdInfo!!.goodId}"
                binding.tvId.setTextColor(ResourceUtil.getColor(R.color.color_FFFF4B00))
                binding.tvId.setBackgroundResource(R.drawable.label_good_id_bg)
                binding.tvId.setPaddingRelative(
                    dpToPx(18),
                    binding.tvId.paddingTop,
                    binding.tvId.paddingEnd,
                    binding.tvId.paddingBottom
                )
            } else {
                binding.ivGoodId.hide()
                binding.tvId.setTextColor(ResourceUtil.getColor(R.color.white))
                binding.tvId.setBackgroundResource(R.drawable.profile_sid_bg)
                binding.tvId.text =
                    ResourceUtil.getString(R.string.profile_short_id, info.shortId)
                binding.tvId.setPaddingRelative(
                    dpToPx(5),
                    binding.tvId.paddingTop,
                    binding.tvId.paddingEnd,
                    binding.tvId.paddingBottom
                )
            }

            binding.tvAgeSex.show()
            // Any gender value other than FEMALE, including unknown ones, gets the male background
            // and icon.
            if (info.gender == Gender.FEMALE.gender) {
                binding.tvAgeSex.setBackgroundResource(R.drawable.common_sex_female_bg)
                binding.tvAgeSex.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.common_female_ic, 0, 0, 0
                )
            } else {
                binding.tvAgeSex.setBackgroundResource(R.drawable.common_sex_male_bg)
                binding.tvAgeSex.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.common_male_ic, 0, 0, 0
                )
            }
            // When birthday is 0 or negative, the text is not set, so the age from an earlier call
            // stays.
            if (info.birthday > 0) binding.tvAgeSex.text =
                getAge(info.birthday).toString()
            if (info.isOfficial()) {
                binding.vOfficial.root.show()
            } else {
                binding.vOfficial.root.hide()
            }
            binding.levelView.setLevel(info.level)
            // Applied after tvName.text is set, so the VIP style works on the current name.
            applyVipNameStyle(
                info.vipLevel,
                binding.tvName
            )
            if (info.currencySeller) {
                binding.merchantLabel.show()
            } else {
                binding.merchantLabel.hide()
            }
            binding.familyLogoView.bindInfo(info.familyInfo)
        }
    }

    fun startAvatarFrame() {
        if (avatarFrame == null) {
            binding.avatarFrame.hide()
            return
        }
        binding.avatarFrame.show()
        binding.avatarFrame.startAnimation()
    }

    fun stopAvatarFrame() {
        if (avatarFrame == null) {
            binding.avatarFrame.hide()
            return
        }
        // The view is hidden first, so the frame disappears at once even while the animation is
        // stopping.
        binding.avatarFrame.hide()
        binding.avatarFrame.stopAnimation()
    }

    /** The card is captured for a share: its animated frame is stopped and hidden meanwhile, and played again after. */
    fun enterShareMode() {
        stopAvatarFrame()
    }

    /**
     * Restarts the animation whenever a decor is stored, even if it was not playing before
     * enterShareMode.
     */
    fun exitShareMode() {
        startAvatarFrame()
    }

    /**
     * Applies the avatar size from the XML attributes to the avatar and its frame.
     */
    fun applyStyleAttributes(context: Context, attrs: AttributeSet?) {
        // Skipped in the layout editor preview, where styled attributes and binding views may not
        // resolve.
        if (isInEditMode) return
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(
                it,
                com.lanlatix.weparty.operation.R.styleable.BigSupportProfileView
            )
            // Index 0 is the first attribute in the BigSupportProfileView styleable, and the
            // default is 76dp when it is absent. The same value is used for both width and height,
            // so the avatar and frame stay square and the same size.
            val avatarWidth = typedArray.getDimensionPixelSize(
                0,
                dpToPx(76),
            )
            binding.ivAvatar.updateLayoutParams<ConstraintLayout.LayoutParams> {
                width = avatarWidth
                height = avatarWidth
            }
            binding.avatarFrame.updateLayoutParams<ConstraintLayout.LayoutParams> {
                width = avatarWidth
                height = avatarWidth
            }
            // Recycled only after the value has been read, since the TypedArray must not be used
            // after it is recycled.
            typedArray.recycle()
        }
    }
}
