/*
 * Drives the header area of the room gift panel from the activity's gift view model. Four LiveData
 * observers cache the selected gift, the selected receiver uids, the custom gift config and the
 * page type into fields, and then call the show and hide helpers. Those helpers read the cached
 * fields, so the outcome depends on which values have already arrived. Header fragments are looked
 * up by tag in the component's fragment manager. If one is missing it is built through Router with
 * a Bundle; otherwise it is updated and shown. The panel background and the rolling instruction
 * list are switched alongside the header.
 */
package com.lanlatix.weparty.room.gift.header

import android.os.Bundle
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanlatix.frame.commonui.BaseFragment
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.MultiTypeAdapter
import com.lanlatix.frame.mvvm.view.ViewComponent
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.gift.GiftModule
import com.lanlatix.weparty.module.gift.data.CustomGiftConfig
import com.lanlatix.weparty.module.gift.data.GiftInfo
import com.lanlatix.weparty.module.gift.data.GiftInstruction
import com.lanlatix.weparty.module.gift.data.GiftPageType
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.room.R
import com.lanlatix.weparty.module.gift.data.RoomGiftHeaderType
import gift.adapter.GiftInstructionAdapter as GiftInstructionViewBinder
import intimacy.IntimacyManager
import databinding.FragmentRoomGiftPanelBinding
import databinding.HeaderPanelView

class RoomGiftPanelHeaderComp(
    lifecycleOwner: LifecycleOwner,
    private val panelBinding: FragmentRoomGiftPanelBinding,
    private val binding: HeaderPanelView
) : ViewComponent(lifecycleOwner) {

    /**
     * Caches filled by the observers below. pageType stays NORMAL until the first page type
     * arrives, so the custom and exclusive headers stay hidden until then.
     */
    private var giftInfo: GiftInfo? = null
    private var uidSet: Set<Long>? = null
    private var customGiftConfig: CustomGiftConfig? = null
    private var pageType: GiftPageType = GiftPageType.NORMAL

    /** The activity's, as the panel's pages (GiftPageFragment) post the selected gift and page to it. */
    private val giftViewModel by lazy {
        GiftModule.getGiftViewModel(requireActivity())
    }

    private val giftInstructionAdapter by lazy { MultiTypeAdapter() }

    override fun onCreate() {
        super.onCreate()
        // The adapter is registered before any observer can push instruction items into it.
        setupInstructionList()
        observeViewModel()
    }

    private fun setupInstructionList() {
        binding.recyclerView.rollDistancePx = ScreenUtil.dpToPx(24f)
        binding.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        giftInstructionAdapter.register(GiftInstruction::class.java, GiftInstructionViewBinder())
        binding.recyclerView.adapter = giftInstructionAdapter
    }

    private fun observeViewModel() {
        // giftViewModel may be null, and then no observer is registered at all.
        giftViewModel?.selectedGiftLive?.observe(viewLifecycleOwner) {
            giftInfo = it
            // A null gift or an empty instruction list stops the rolling, rewinds to the first
            // item and hides the list. INVISIBLE keeps its layout space, so the header below does
            // not jump.
            if (it?.instruction.isNullOrEmpty()) {
                binding.recyclerView.stopRolling()
                binding.recyclerView.scrollToPosition(0)
                binding.recyclerView.visibility = View.INVISIBLE
            } else {
                binding.recyclerView.visibility = View.VISIBLE
                giftInstructionAdapter.setItems(it?.instruction.orEmpty())
                giftInstructionAdapter.notifyDataSetChanged()
                binding.recyclerView.startRolling()
            }
            // Runs in both branches, so the header follows every gift change, including a change
            // to null, where refreshHeader returns early.
            refreshHeader()
        }
        giftViewModel?.pageTypeLive?.observe(viewLifecycleOwner) {
            pageType = it
            // Only BACKPACK clears headers here; other page types take effect on the next gift,
            // config or uid event.
            if (pageType == GiftPageType.BACKPACK) {
                setPanelBackground(false)
                hideCommonGiftHeader()
                hideCustomizeGiftHeader()
            }
        }
        giftViewModel?.customGiftConfigLive?.observe(viewLifecycleOwner) {
            customGiftConfig = it
            // Does nothing unless the page is already CUSTOMIZE and a config exists.
            showCustomizeGiftHeader()
        }
        giftViewModel?.selectedUidsLive?.observe(viewLifecycleOwner) {
            uidSet = it
            // A change of receivers only matters for exclusive gifts, because only that header
            // depends on uidSet.
            giftInfo?.let { gift ->
                if (gift.isExclusiveGift()) {
                    showExclusiveGiftHeader()
                }
            }
        }
    }

    private fun refreshHeader() {
        val info = giftInfo ?: return
        // The checks run in order and the first match wins. An exclusive gift also shows nothing
        // when the page is not EXCLUSIVE, since showExclusiveGiftHeader returns early.
        if (info.isExclusiveGift()) {
            showExclusiveGiftHeader()
        } else if (info.isCustomGift()) {
            setPanelBackground(false)
            hideCommonGiftHeader()
            showCustomizeGiftHeader()
        } else if (info.isLuckyGift()) {
            showCommonGiftHeader(RoomGiftHeaderType.LuckyGift)
        } else if (info.isTreasureGift()) {
            showCommonGiftHeader(RoomGiftHeaderType.TreasureGift)
        } else {
            setPanelBackground(false)
            hideCommonGiftHeader()
            hideCustomizeGiftHeader()
        }
    }

    private fun showCommonGiftHeader(headerType: RoomGiftHeaderType) {
        hideCustomizeGiftHeader()
        setPanelBackground(true)
        // The as? cast treats a fragment with this tag but of another type as absent. If Router
        // returns null, nothing is added.
        val header = fragmentManager.findFragmentByTag(COMMON_HEADER) as? RoomGiftCommonHeaderFragment
        if (header == null) {
            val headerFragment = Router.getFragment("/room/common_gift_header") as BaseFragment?
            headerFragment?.run {
                val args = Bundle()
                args.putSerializable("extra_header_type", headerType)
                arguments = args
                // add keeps any fragment already in fcv_content, whereas the custom and exclusive
                // paths use replace, which removes fragments already in that container.
                // commitAllowingStateLoss commits even after state is saved, and the change may be
                // lost on restore.
                this@RoomGiftPanelHeaderComp.fragmentManager.beginTransaction().add(R.id.fcv_content, this, COMMON_HEADER).commitAllowingStateLoss()
            }
        } else {
            header.showGiftHeader(headerType)
            fragmentManager.beginTransaction().show(header).commitAllowingStateLoss()
        }
    }

    private fun showCustomizeGiftHeader() {
        val config = customGiftConfig ?: return
        // Both guards must pass: a config must exist and the page must be CUSTOMIZE.
        if (pageType != GiftPageType.CUSTOMIZE) return

        hideCommonGiftHeader()
        setPanelBackground(true)
        val header = fragmentManager.findFragmentByTag(CUSTOM_HEADER) as? RoomCustomizeGiftHeaderFragment
        if (header == null) {
            val headerFragment = Router.getFragment("/room/customize_gift_header") as BaseFragment?
            headerFragment?.run {
                val args = Bundle()
                // The argument carries a copy of the config with uids cleared. The cached
                // customGiftConfig keeps its uids.
                args.putParcelable("extra_custom_gift_info", config.copy(uids = emptyList()))
                arguments = args
                this@RoomGiftPanelHeaderComp.fragmentManager.beginTransaction().replace(R.id.fcv_content, this, CUSTOM_HEADER).commitAllowingStateLoss()
            }
        } else {
            // An existing fragment receives the full config, uids included, unlike the newly built
            // one.
            header.update(config)
            fragmentManager.beginTransaction().show(header).commitAllowingStateLoss()
        }
    }

    private fun showExclusiveGiftHeader() {
        if (pageType != GiftPageType.EXCLUSIVE) return
        hideCustomizeGiftHeader()
        setPanelBackground(true)
        val set = mutableSetOf<Long>()
        // The current user is dropped from the receivers, and a null uidSet gives an empty set.
        set.addAll(uidSet?.filter { it != ProfileManager.currentUid() } ?: emptyList())
        // Receivers other than the current user who are missing from the CP set cannot receive intimacy gifts
        val cpSet = IntimacyManager.cpUidSet()
        val cannotReceiveIntimacyUidList = set.filterNot {
            cpSet.contains(it)
        }

        // Example: receivers {1,2,3}, current uid 1 and CP set {2} give set {2,3} and list [3], so
        // the header type is CannotReceiveIntimacyGift with [3]. With no other receivers the list
        // is empty, which yields CPGift.
        val headerType: RoomGiftHeaderType = if (cannotReceiveIntimacyUidList.isNotEmpty()) {
            RoomGiftHeaderType.CannotReceiveIntimacyGift
        } else {
            RoomGiftHeaderType.CPGift
        }

        val header = fragmentManager.findFragmentByTag(COMMON_HEADER) as? RoomGiftCommonHeaderFragment
        if (header == null) {
            val headerFragment = Router.getFragment("/room/common_gift_header") as BaseFragment?
            headerFragment?.run {
                val args = Bundle()
                args.putSerializable("extra_header_type", headerType)
                if (headerType == RoomGiftHeaderType.CannotReceiveIntimacyGift) {
                    // The uid array is only attached for the cannot-receive type. The update path
                    // sends it in a map under the same key.
                    args.putLongArray("key_cannot_receive_uid_list", cannotReceiveIntimacyUidList.toLongArray())
                }
                arguments = args
                this@RoomGiftPanelHeaderComp.fragmentManager.beginTransaction().replace(R.id.fcv_content, this, COMMON_HEADER).commitAllowingStateLoss()
            }
        } else {
            when (headerType) {
                RoomGiftHeaderType.CannotReceiveIntimacyGift -> {
                    header.showGiftHeader(
                        headerType,
                        mapOf(
                            "key_cannot_receive_uid_list" to cannotReceiveIntimacyUidList.toLongArray()
                        )
                    )
                }
                else -> {
                    header.showGiftHeader(RoomGiftHeaderType.CPGift)
                }
            }
            fragmentManager.beginTransaction().show(header).commitAllowingStateLoss()
        }
    }

    /**
     * Hiding leaves the fragment attached, so a later show finds it by tag and reuses it.
     */
    private fun hideCommonGiftHeader() {
        (fragmentManager.findFragmentByTag(COMMON_HEADER) as? RoomGiftCommonHeaderFragment)?.also {
            fragmentManager.beginTransaction().hide(it).commitAllowingStateLoss()
        }
    }

    private fun hideCustomizeGiftHeader() {
        (fragmentManager.findFragmentByTag(CUSTOM_HEADER) as? RoomCustomizeGiftHeaderFragment)?.also {
            fragmentManager.beginTransaction().hide(it).commitAllowingStateLoss()
        }
    }

    /**
     * true sets common_black_bg and false sets the top-radius-20 background. Every show path
     * passes true, and every path that clears headers passes false.
     */
    private fun setPanelBackground(isPlain: Boolean) {
        if (isPlain) {
            panelBinding.panelContainer.setBackgroundResource(com.lanlatix.weparty.R.drawable.common_black_bg)
        } else {
            panelBinding.panelContainer.setBackgroundResource(com.lanlatix.weparty.R.drawable.common_black_top_radius_20_bg)
        }
    }

    /**
     * The tags are shared by find, add, replace and hide, so each lookup reaches the same fragment
     * instance.
     */
    private companion object {
        const val CUSTOM_HEADER = "CustomizeGiftHeader"
        const val COMMON_HEADER = "CommonGiftHeader"
    }
}
