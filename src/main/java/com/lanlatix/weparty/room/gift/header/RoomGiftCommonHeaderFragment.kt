/*
 * Fragment that renders the banner above the gift panel for one RoomGiftHeaderType. Setting the
 * type before onViewCreated draws it once; showGiftHeader can also be called directly to redraw
 * with another type. Each type sets the decor background, fills one left slot (a static icon, an
 * SVGA animation or a stack of user avatars), sets the title, and may show an action button that
 * opens a rule web page. The intimacy branch loads user profiles asynchronously and fills the
 * avatar slot when the data arrives.
 */
package com.lanlatix.weparty.room.gift.header

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.BaseFragment
import com.lanlatix.frame.commonui.drawabletoolbox.DrawableBuilder
import com.lanlatix.frame.effect.svga.parser
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.oss.getOssService
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.profile.profileViewModel
import com.lanlatix.weparty.module.profile.data.UserAttr
import com.lanlatix.weparty.room.R
import com.lanlatix.weparty.module.gift.data.RoomGiftHeaderType
import com.lanlatix.weparty.room.databinding.FragmentCommonGiftHeaderBinding
import com.lanlatix.weparty.room.gift.view.OverlapAvatarsView
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import resource.Resource
import app.common.fastLazy
import viewext.gone
import viewext.invisible
import app.web.WebUrls
import java.net.URL

class RoomGiftCommonHeaderFragment : BaseFragment(R.layout.fragment_common_gift_header) {
    /**
     * The binding is only usable while the view exists, which is why the asynchronous SVGA
     * callback checks isViewCreated first.
     */
    private val binding by viewBinding(FragmentCommonGiftHeaderBinding::bind)

    /**
     * Created on first use, which only happens in the CannotReceiveIntimacyGift branch;
     * requireActivity throws if the fragment is not attached at that point.
     */
    private val profileViewModel by fastLazy { ProfileManager.profileViewModel(requireActivity()) }

    /**
     * When this is still null at onViewCreated, nothing is drawn and the layout keeps its default
     * state.
     */
    var headerType: RoomGiftHeaderType? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before onViewCreated, so any field it fills is already set when the header is first
        // rendered.
        Router.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Returns early when no type is set. The intimacy case forwards the uid array from the
        // arguments under the same key that showGiftHeader reads from extra.
        when (headerType ?: return) {
            RoomGiftHeaderType.CannotReceiveIntimacyGift -> showGiftHeader(
                RoomGiftHeaderType.CannotReceiveIntimacyGift,
                mapOf(
                    "key_cannot_receive_uid_list" to (arguments?.getLongArray(
                        "key_cannot_receive_uid_list"
                    ))
                )
            )
            else -> showGiftHeader(headerType ?: return)
        }
    }

    /**
     * Used by the treasure header, which shows no left image.
     */
    private fun hideLeftIcon() {
        binding.ivLeft.invisible()
        binding.flLeft.gone()
        binding.svgaLeft.gone()
    }

    private fun hideSelf() {
        binding.root.visibility = View.GONE
    }

    private fun showSelf() {
        binding.root.visibility = View.VISIBLE
    }

    /**
     * Exactly one of the three left slots is visible afterwards: this one, showLeftSvga or the
     * avatar frame.
     */
    private fun showLeftIcon(iconRes: Int) {
        binding.ivLeft.visibility = View.VISIBLE
        binding.flLeft.visibility = View.GONE
        binding.svgaLeft.visibility = View.GONE
        binding.ivLeft.setImageResource(iconRes)
    }

    private fun showLeftSvga(path: String) {
        binding.ivLeft.visibility = View.GONE
        binding.flLeft.visibility = View.GONE
        binding.svgaLeft.visibility = View.VISIBLE
        // Decoding is asynchronous. If it fails, the SVGA view stays visible but empty; if the
        // view is destroyed before it completes, the result is dropped.
        parser.decodeFromURL(URL(path), object : SVGAParser.ParseCallback {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                if (!isViewCreated) return
                val drawable = SVGADrawable(videoItem)
                binding.svgaLeft.setImageDrawable(drawable)
                binding.svgaLeft.startAnimation()
            }

            override fun onError() {
                // do nothing
            }
        })
    }

    /**
     * Only TreasureGift has its own background; every other type, including unhandled ones, gets
     * the custom header background.
     */
    private fun updateDecorBg(type: RoomGiftHeaderType) {
        when (type) {
            RoomGiftHeaderType.TreasureGift -> {
                binding.ivDecorBg.setImageResource(R.drawable.room_treasure_gift_header_deco_bg)
            }
            else -> {
                binding.ivDecorBg.setImageResource(R.drawable.room_gift_custom_header_deco_bg)
            }
        }
    }

    /**
     * Fields set by one branch, such as tvAction's text, colour and click listener, are not reset
     * by the others. Types that no branch handles change only the decor background and leave the
     * current visibility as it is.
     */
    fun showGiftHeader(type: RoomGiftHeaderType, extra: Map<String, Any?>? = null) {
        updateDecorBg(type)
        when (type) {
            RoomGiftHeaderType.CannotReceiveIntimacyGift -> {
                // A missing key, a value of another type or an empty array all hide the whole
                // header.
                val uidList = extra?.get("key_cannot_receive_uid_list") as? LongArray
                if (uidList == null || uidList.isEmpty()) {
                    hideSelf()
                } else {
                    binding.ivLeft.visibility = View.GONE
                    binding.svgaLeft.visibility = View.GONE
                    binding.flLeft.visibility = View.VISIBLE
                    binding.tvAction.visibility = View.GONE
                    val tipText =
                        ResourceUtil.getString(R.string.room_send_multi_cp_gift_limit_tip)
                    binding.tvTitle.text = tipText
                    showSelf()
                    // The observer is bound to the view lifecycle, so it stops when the view is
                    // destroyed. If the view model is null, the avatar frame stays empty.
                    profileViewModel?.getUsersInfo(
                        uidList.toList(),
                        true,
                        setOf(UserAttr.Basic)
                    )?.observe(viewLifecycleOwner) {
                        // Every successful emission replaces the avatar view, and any other state
                        // clears the frame.
                        if (it is Resource.Success) {
                            val ctx = context ?: return@observe
                            var overlapAvatarsView = OverlapAvatarsView(ctx)
                            val uidUrlList =
                                ArrayList<String>().apply {
                                    // Avatars follow uidList order, and uids with no profile or no
                                    // URL are skipped. For example, if uids [1, 2, 3] have URLs
                                    // only for 1 and 3, two avatars are shown.
                                    uidList.forEach { uid ->
                                        it.data[uid]?.url?.let { url -> add(url) }
                                    }
                                }
                            overlapAvatarsView.setAvatarUrls(uidUrlList)
                            binding.flLeft.removeAllViews()
                            binding.flLeft.addView(overlapAvatarsView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                            // FrameLayout's addView(view, width, height) attaches
                            // FrameLayout.LayoutParams, so this cast succeeds.
                            val lp = (overlapAvatarsView.layoutParams as FrameLayout.LayoutParams)
                            lp.gravity = Gravity.CENTER
                            overlapAvatarsView.layoutParams = lp
                        } else {
                            binding.flLeft.removeAllViews()
                        }
                    }
                }
            }
            RoomGiftHeaderType.CPGift -> {
                showLeftIcon(R.drawable.room_cp_custom_gift_ic)
                binding.tvAction.visibility = View.GONE
                val tipText =
                    ResourceUtil.getString(R.string.room_send_cp_gift_tip)
                binding.tvTitle.text = tipText
                showSelf()
            }
            RoomGiftHeaderType.LuckyGift -> {
                // The URL is resolved once in the companion object below.
                showLeftSvga(LUCKY_GIFT_HEADLINE_BAR_ICON)
                val tipText =
                    ResourceUtil.getString(R.string.room_lucky_gift_tip)
                binding.tvTitle.text = tipText
                binding.tvAction.text =
                    ResourceUtil.getString(com.lanlatix.weparty.R.string.common_check)
                binding.tvAction.visibility = View.VISIBLE
                binding.tvAction.setTextColor(ResourceUtil.getColor(com.lanlatix.weparty.R.color.white))
                val bgDrawable =
                    DrawableBuilder().rectangle()
                        .cornerRadius(ScreenUtil.dp2px(10f))
                        .solidColor(ResourceUtil.getColor(com.lanlatix.weparty.R.color.color_FF03B190))
                        .build()
                binding.tvAction.background = bgDrawable
                // The listener checks activity because a click can arrive after the fragment is
                // detached.
                binding.tvAction.setOnClickListener {
                    val act = activity ?: return@setOnClickListener
                    Router.build(act, "/web/full_screen")
                        .putStringExtra("extra_url", WebUrls.luckyGiftRuleUrl)
                        .navigate()
                }
                showSelf()
            }
            RoomGiftHeaderType.TreasureGift -> {
                hideLeftIcon()
                binding.tvTitle.text =
                    ResourceUtil.getString(R.string.room_gift_treasure_banner)
                binding.tvAction.text =
                    ResourceUtil.getString(com.lanlatix.weparty.R.string.common_check)
                binding.tvAction.setTextColor(ResourceUtil.getColor(com.lanlatix.weparty.R.color.color_FF77330D))
                binding.tvAction.visibility = View.VISIBLE
                val bgDrawable =
                    DrawableBuilder()
                        .rectangle()
                        .gradient(true)
                        .cornerRadius(ScreenUtil.dp2px(10f))
                        .linearGradient()
                        .angle(270)
                        .startColor(ResourceUtil.getColor(com.lanlatix.weparty.R.color.color_FFFFF8B9))
                        .endColor(ResourceUtil.getColor(com.lanlatix.weparty.R.color.color_FFFFC531))
                        .build()
                binding.tvAction.background = bgDrawable
                binding.tvAction.setOnClickListener {
                    val act = activity ?: return@setOnClickListener
                    Router.build(act, "/web/full_screen")
                        .putStringExtra("extra_url", WebUrls.treasureGiftRuleUrl)
                        .navigate()
                }
                showSelf()
            }
            else -> {
                // do nothing
            }
        }
    }

    companion object {
        /**
         * Computed once, when the companion object is first initialized, as the full URL of the
         * SVGA icon on the object storage service.
         */
        private val LUCKY_GIFT_HEADLINE_BAR_ICON =
            getOssService().getFullUrl("/big_img/lucky_gift/headline_bar_icon.svga")
    }
}
