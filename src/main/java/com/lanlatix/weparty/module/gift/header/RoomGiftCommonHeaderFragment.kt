/*
 * Shows a one-line banner above the room gift panel, made of a decor image, a left visual, a text
 * and an optional right button, all chosen by a RoomGiftHeaderType. onViewCreated reads headerType
 * and calls showGiftHeader. showGiftHeader first sets the decor image, then uses the helper
 * methods to show at most one of three left views (image, SVGA animation or avatar frame), and
 * then shows or hides the root. For the intimacy-gift case, a uid list from the arguments drives
 * avatars that load later from the profile service, tied to the view lifecycle.
 */
package com.lanlatix.weparty.module.gift.header

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.common.Result2
import app.common.lazyNone
import app.ui.extensions.setGone
import app.ui.extensions.setInvisible
import app.web.WebUrls
import com.lanlatix.frame.aab.util.ResourceHelper
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.App
import com.lanlatix.weparty.R
import com.lanlatix.frame.commonui.BaseFragment
import com.lanlatix.frame.commonui.drawabletoolbox.DrawableBuilder
import com.lanlatix.weparty.databinding.GiftFragmentCommonHeaderBinding
import com.lanlatix.weparty.module.gift.data.RoomGiftHeaderType
import com.lanlatix.weparty.module.gift.view.OverlapAvatarsView
import com.lanlatix.weparty.module.profile.ProfileModule
import com.lanlatix.weparty.module.profile.data.UserAttr

class RoomGiftCommonHeaderFragment : BaseFragment(R.layout.gift_fragment_common_header) {

    /**
     * Must be set before onViewCreated runs; if it is still null there, the layout stays as
     * inflated.
     */
    var headerType: RoomGiftHeaderType? = null

    private val binding by viewBinding(GiftFragmentCommonHeaderBinding::bind)

    companion object {
        // Resolved once through the OSS service, when the companion is first used.
        private val LUCKY_GIFT_HEADLINE_BAR_ICON =
            App.instance.getOssService().getFullUrl("/big_img/lucky_gift/headline_bar_icon.svga")
    }

    /**
     * Resolved on first use through requireActivity, so the first access must happen while the
     * fragment is attached. The result is nullable, and a null result skips avatar loading at the
     * call below.
     */
    private val profileViewModel by lazyNone { ProfileModule.getUserProfileService(requireActivity()) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate, before onViewCreated reads headerType.
        Router.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val type = headerType ?: return
        when (type) {
            RoomGiftHeaderType.CannotReceiveIntimacyGift -> {
                // Only this type needs extra data. The uid array is passed under the same key that
                // showGiftHeader reads back.
                showGiftHeader(
                    type,
                    mapOf(
                        "key_cannot_receive_uid_list" to
                            arguments?.getLongArray("key_cannot_receive_uid_list")
                    )
                )
            }

            else -> {
                showGiftHeader(type)
            }
        }
    }



    /**
     * 根据不同礼物类型，展示不同的header
     */
    fun showGiftHeader(type: RoomGiftHeaderType, extraInfo: Map<String, Any?>? = null) {
        // Runs for every type, including types that fall to the empty else branch or that hide the
        // header.
        updateDecorBg(type)
        when (type) {
            RoomGiftHeaderType.CPGift -> {
                showLeftIcon(R.drawable.gift_cp_custom_gift_ic)
                binding.rightButton.isVisible = false
                val content = ResourceHelper.getString(R.string.gift_send_cp_gift_tip)
                binding.tvContent.text = content
                showSelf()
            }

            RoomGiftHeaderType.LuckyGift -> {
                showLeftSvga(LUCKY_GIFT_HEADLINE_BAR_ICON)
                val content = ResourceHelper.getString(R.string.gift_lucky_gift_tip)
                binding.tvContent.text = content
                binding.rightButton.text = ResourceHelper.getString(R.string.common_check)
                binding.rightButton.isVisible = true
                binding.rightButton.setTextColor(ResourceHelper.getColorForResId(R.color.white))
                val drawable = DrawableBuilder().rectangle()
                    .cornerRadius(ScreenUtil.dpToPx(10f))
                    .solidColor(ResourceHelper.getColorForResId(R.color.color_FF03B190))
                    .build()
                binding.rightButton.background = drawable
                // Taps made after the fragment is detached (activity null) do nothing. Otherwise
                // the full-screen web route opens with the lucky-gift rule URL.
                binding.rightButton.setOnClickListener {
                    val ctx = activity ?: return@setOnClickListener
                    Router.build(ctx, "/web/full_screen")
                        .putExtra("extra_url", WebUrls.luckyGiftRuleUrl)
                        .navigate()
                }
                showSelf()
            }
            
            RoomGiftHeaderType.TreasureGift -> {
                // All three left views are cleared. The image slot uses setInvisible, while the
                // frame and the SVGA view use setGone.
                hideLeftIcon()
                binding.tvContent.text = ResourceHelper.getString(R.string.gift_gift_treasure_banner)
                binding.rightButton.text = ResourceHelper.getString(R.string.common_check)
                binding.rightButton.setTextColor(ResourceHelper.getColorForResId(R.color.color_FF77330D))
                binding.rightButton.isVisible = true
                val drawable = DrawableBuilder().rectangle()
                    .setGradientEnabled(true)
                    .cornerRadius(ScreenUtil.dpToPx(10f))
                    .gradient()
                    .gradientAngle(270)
                    .gradientStartColor(ResourceHelper.getColorForResId(R.color.color_FFFFF8B9))
                    .gradientEndColor(ResourceHelper.getColorForResId(R.color.color_FFFFC531))
                    .build()
                binding.rightButton.background = drawable
                binding.rightButton.setOnClickListener {
                    val ctx = activity ?: return@setOnClickListener
                    Router.build(ctx, "/web/full_screen")
                        .putExtra("extra_url", WebUrls.treasureGiftRuleUrl)
                        .navigate()
                }
                showSelf()
            }

            RoomGiftHeaderType.CannotReceiveIntimacyGift -> {
                // 无法送出亲密度礼物的主播列表
                val cannotReceiveIntimacyGiftUidList = extraInfo?.get("key_cannot_receive_uid_list") as? LongArray
                // A missing argument, a value that is not a LongArray, or an empty array each make
                // the safe cast or this check hide the whole header, with no avatar request.
                if (cannotReceiveIntimacyGiftUidList == null || cannotReceiveIntimacyGiftUidList.isEmpty()) {
                    hideSelf()
                    return
                }
                // The avatar frame is the left view here. It is shown before any data arrives, so
                // it stays empty until the first success.
                binding.ivLeft.isGone = true
                binding.svgaLeft.isGone = true
                binding.flLeft.isVisible = true
                binding.rightButton.isGone = true

                val content = ResourceHelper.getString(R.string.gift_send_multi_cp_gift_limit_tip)
                binding.tvContent.text = content
                showSelf()
                // toSet drops duplicate uids from the request. The observer is bound to
                // viewLifecycleOwner, so this branch only works once the fragment's view exists.
                profileViewModel?.getUsersInfoByUid(cannotReceiveIntimacyGiftUidList.toSet(),
                    forceRefresh = true, attrs = setOf(UserAttr.Basic))?.observe(viewLifecycleOwner) { uiState ->
                    if (uiState is Result2.Success) {
                        // 显示头像
                        val ctx = context ?: return@observe
                        // A new avatar view is built on every success emission and replaces the
                        // frame's previous content below.
                        val overlapAvatarsView = OverlapAvatarsView(ctx)
                        val avatarUrlList = mutableListOf<String>()
                        // The loop walks the original array, not the set, so avatar order follows
                        // the array and repeated uids are added again. Uids with no entry or a
                        // null url are skipped. For example, for [1, 2, 2] where only uid 2 has a
                        // url, two copies of that url are added.
                        cannotReceiveIntimacyGiftUidList.forEach { uid ->
                            uiState.data[uid]?.url?.let { avatarUrlList.add(it) }
                        }
                        overlapAvatarsView.setAvatarUrls(avatarUrlList)
                        binding.flLeft.removeAllViews()
                        binding.flLeft.addView(
                            overlapAvatarsView,
                            android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                            android.view.ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        // Gravity is set after addView, on the params the frame created, so the
                        // avatar group sits centred in the frame.
                        val layoutParams = overlapAvatarsView.layoutParams as FrameLayout.LayoutParams
                        layoutParams.gravity = Gravity.CENTER
                        overlapAvatarsView.layoutParams = layoutParams
                    } else {
                        // Any non-success state clears the avatars and leaves the text as it is.
                        binding.flLeft.removeAllViews()
                    }
                }
            }

            else -> {}
        }
    }

    /**
     * Shows only the static image and hides the frame and the SVGA view.
     */
    private fun showLeftIcon(@DrawableRes icon: Int) {
        binding.ivLeft.isVisible = true
        binding.flLeft.isGone = true
        binding.svgaLeft.isGone = true
        binding.ivLeft.setImageResource(icon)
    }

    /**
     * Shows only the SVGA view and loads the animation from the given URL.
     */
    private fun showLeftSvga(url: String) {
        binding.ivLeft.isGone = true
        binding.flLeft.isGone = true
        binding.svgaLeft.isVisible = true
        binding.svgaLeft.setUrl(url)
    }

    private fun hideLeftIcon() {
        binding.ivLeft.setInvisible()
        binding.flLeft.setGone()
        binding.svgaLeft.setGone()
    }

    private fun showSelf() {
        binding.root.isVisible = true
    }

    private fun hideSelf() {
        binding.root.isGone = true
    }

    /**
     * TreasureGift has its own decor image; every other type, including unhandled ones, shares the
     * custom-gift image.
     */
    private fun updateDecorBg(type: RoomGiftHeaderType) {
        when (type) {
            RoomGiftHeaderType.TreasureGift -> {
                binding.decorBg.setImageResource(R.drawable.gift_treasure_gift_header_deco_bg)
            }
            else -> {
                binding.decorBg.setImageResource(R.drawable.gift_gift_custom_header_deco_bg)
            }
        }
    }

}
