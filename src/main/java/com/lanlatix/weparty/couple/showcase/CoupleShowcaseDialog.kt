/*
 * Shows, in a bottom dialog, the goods one user has sent and received, styled by couple level. The
 * three public fields are inputs: initViews paints a gradient background from level and registers
 * one view binder per list item class, and loadData observes the showcase from the gift-store view
 * model. loadData turns the returned map into one or two sections, or into a single empty
 * placeholder. The placeholder's type depends on whether the viewer is the shown user, the user
 * given as cpUid, or someone else.
 */
package com.lanlatix.weparty.couple.showcase

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanlatix.frame.commonui.drawabletoolbox.DrawableBuilder
import com.lanlatix.frame.commonui.recycleview.adapter.MultiTypeListAdapter
import com.lanlatix.frame.commonui.widget.BottomDialogFragment
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.couple.R
import com.lanlatix.weparty.couple.data.CoupleListItem
import com.lanlatix.weparty.couple.data.CoupleShowcaseEmptyData
import com.lanlatix.weparty.couple.data.CoupleShowcaseEmptyType
import com.lanlatix.weparty.couple.data.CoupleShowcaseGiveGoodSection
import com.lanlatix.weparty.couple.databinding.LayoutCoupleShowcaseBinding
import com.lanlatix.weparty.couple.showcase.adapter.CoupleShowcaseEmptyViewBinder
import com.lanlatix.weparty.couple.showcase.adapter.CoupleShowcaseGiveGoodSectionViewBinder
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.store.GiftGoodStore
import coupleui.CoupleListItemDiffCallback
import coupleui.LevelStyle
import resource.Resource as DataResult

class CoupleShowcaseDialog : BottomDialogFragment(R.layout.layout_couple_showcase) {

    /**
     * These three fields default to 0 and are filled from the argument extras by
     * CoupleShowcaseDialog_IBinder; loadData sends userUid and cpUid to the store, and initViews
     * reads level.
     */
    var userUid: Long = 0

    var level: Int = 0

    var cpUid: Long = 0

    override val fgTag: String = "CoupleShowcase"

    private val binding by viewBinding(LayoutCoupleShowcaseBinding::bind)

    /**
     * The diff callback lets submitList update only the items that changed instead of rebuilding
     * the whole list.
     */
    private val listAdapter by lazy {
        MultiTypeListAdapter(
            CoupleListItemDiffCallback()
        )
    }

    private val storeViewModel by lazy {
        GiftGoodStore.viewModel(requireActivity())
    }

    /**
     * True when cpUid equals the logged-in uid; only checked after isSelf, so it decides only when
     * the viewer is not the shown user.
     */
    private val isCouple: Boolean get() = cpUid == ProfileManager.myUid()

    private val isSelf: Boolean get() = userUid == ProfileManager.myUid()


    override fun initViews() {
        super.initViews()

        // Only the top two corners are rounded by 12dp, and both gradient colours come from level.
        binding.root.background =
            DrawableBuilder()
                .rectangle()
                .topLeftCornerRadius(ScreenUtil.dp(12f))
                .topRightCornerRadius(ScreenUtil.dp(12f))
                .gradientEnabled(true)
                .linear()
                .startColor(ResourceUtil.getColor(LevelStyle.startColorRes(level)))
                .endColor(ResourceUtil.getColor(LevelStyle.endColorRes(level)))
                .angle(270)
                .build()

        // Each item class needs its binder registered before a list holding it is submitted; the
        // section binder also gets level.
        listAdapter.register(
            CoupleShowcaseGiveGoodSection::class.java, CoupleShowcaseGiveGoodSectionViewBinder(level)
        )
        listAdapter.register(
            CoupleShowcaseEmptyData::class.java, CoupleShowcaseEmptyViewBinder()
        )
        binding.recyclerView.layoutManager =
            LinearLayoutManager(binding.recyclerView.context)
        binding.recyclerView.adapter = listAdapter

    }

    override fun loadData() {
        super.loadData()
        // If the store returns no view model, nothing is observed and the list stays empty;
        // observing with viewLifecycleOwner ties updates to the dialog's view.
        storeViewModel?.getShowcase(userUid, cpUid)
            ?.observe(viewLifecycleOwner) { result ->
                when (result) {
                    is DataResult.Success -> {
                        // A key that is missing or maps to an empty list gives null, so no section
                        // with zero goods is ever built.
                        val receive = result.data[KEY_RECEIVE]?.takeIf { it.isNotEmpty() }?.let {
                            CoupleShowcaseGiveGoodSection(
                                ResourceUtil.getString(R.string.couple_showcase_i_received),
                                it
                            )
                        }
                        val send = result.data[KEY_SEND]?.takeIf { it.isNotEmpty() }?.let {
                            CoupleShowcaseGiveGoodSection(
                                ResourceUtil.getString(R.string.couple_showcase_i_sent),
                                it
                            )
                        }
                        // Example: receive maps to an empty list and send is absent, so both are
                        // null and, for a viewer who is neither user, one LookOther placeholder is
                        // shown.
                        if (receive == null && send == null) {
                            listAdapter.submitList(
                                listOf(
                                    CoupleShowcaseEmptyData(
                                        if (isSelf) {
                                            CoupleShowcaseEmptyType.Self
                                        } else if (isCouple) {
                                            CoupleShowcaseEmptyType.LookCouple
                                        } else {
                                            CoupleShowcaseEmptyType.LookOther
                                        }
                                    )
                                )
                            )
                        } else {
                            // Only non-null sections are added, so the list holds one or two
                            // items.
                            val list = mutableListOf<CoupleListItem>()
                            // The own showcase lists sent goods first, others list received goods first
                            if (isSelf) {
                                send?.let { list.add(it) }
                                receive?.let { list.add(it) }
                            } else {
                                receive?.let { list.add(it) }
                                send?.let { list.add(it) }
                            }
                            listAdapter.submitList(list)
                        }
                    }

                    is DataResult.Failure -> {
                        // A failed load shows the same placeholder as an empty result, with no
                        // separate error view.
                        listAdapter.submitList(
                            listOf(
                                CoupleShowcaseEmptyData(
                                    if (isSelf) {
                                        CoupleShowcaseEmptyType.Self
                                    } else if (isCouple) {
                                        CoupleShowcaseEmptyType.LookCouple
                                    } else {
                                        CoupleShowcaseEmptyType.LookOther
                                    }
                                )
                            )
                        )
                    }
                }
            }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Router.inject(this)
    }



    companion object {
        /**
         * Keys of the map from getShowcase; loadData builds at most one section from each.
         */
        const val KEY_RECEIVE = "receive"
        const val KEY_SEND = "send"
    }

}
