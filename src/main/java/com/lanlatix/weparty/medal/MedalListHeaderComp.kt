/*
 * Builds the header of the medal list screen: a three-column grid of equipped medals that can be
 * reordered by dragging, a rule button that opens a full-screen web page, and one tab per medal
 * type. onCreate runs initView before initViewModel, so the drag callback and the tab listener
 * exist while viewModel is still null. Both reach the view model through safe calls and do nothing
 * until it has been fetched from the activity. Drag moves and tab selections go to the shared
 * MedalViewModel, and its LiveData updates the adapter and the hint text.
 */
package com.lanlatix.weparty.medal

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.MultiTypeAdapter
import com.lanlatix.frame.commonui.recycleview.layoutmanager.CenterGridLayoutManger
import com.lanlatix.frame.mvvm.view.ViewComponent
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.module.medal.data.MedalType
import com.lanlatix.weparty.medal.view.MedalTypeUtil
import com.lanlatix.weparty.medal.viewbinder.EmptyMedalItemViewBinder
import com.lanlatix.weparty.medal.viewbinder.MyEquippedMedalItemViewBinder
import com.lanlatix.weparty.medal.viewmodel.MedalViewModel
import com.google.android.material.tabs.TabLayout
import dragdrop.DragAndDropCallback2
import medalbinding.MedalListHeaderBinding
import medalbinding.MedalTypeTabBinding
import item.EmptyMedalItem
import item.EquippedMedalItem
import viewext.hide
import viewext.show
import app.web.WebUrls

class MedalListHeaderComp(lifecycleOwner: LifecycleOwner, private val binding: MedalListHeaderBinding) :
    ViewComponent(lifecycleOwner) {

    /**
     * A null context ends the call without navigating.
     */
    private fun openRulePage(context: Context?) {
        context ?: return
        Router
            .build(context, "/web/full_screen")
            .putStringExtra("extra_url", WebUrls.medalRuleUrl)
            .navigate()
    }

    /**
     * Stays null until initViewModel finds an activity, so drag and tab events that come before
     * then are ignored.
     */
    private var viewModel: MedalViewModel? = null
    /**
     * Built together in initView, where the helper wraps dragCallback and is attached to the
     * equipped-medal grid.
     */
    private var itemTouchHelper: ItemTouchHelper? = null
    private var dragCallback: DragAndDropCallback2? = null
    /**
     * Holds either the single EmptyMedalItem placeholder or the equipped medals, so both item
     * classes are registered before the first setItems.
     */
    private val adapter = MultiTypeAdapter()

    private fun initView() {
        // Picks the mirrored rule-button background in right-to-left layouts.
        if (ScreenUtil.isRtl()) {
            binding.ruleButton.setBackgroundResource(R.drawable.bg_medal_rule_rtl)
        } else {
            binding.ruleButton.setBackgroundResource(R.drawable.bg_medal_rule)
        }

        binding.ruleButton.setOnClickListener {
            val context = getActivity() ?: return@setOnClickListener
            openRulePage(context)
        }
        adapter.register(EmptyMedalItem::class.java, EmptyMedalItemViewBinder())
        adapter.register(EquippedMedalItem::class.java, MyEquippedMedalItemViewBinder())

        val rvEquippedList = binding.recyclerView
        rvEquippedList.adapter = adapter
        rvEquippedList.layoutManager = CenterGridLayoutManger(3)

        // Drag order: onDragStart marks all items selected, and each onMoved passes the positions
        // to the view model. onDragEnd clears the selection, expands all items and calls
        // updateEquippedMedalToNet. onDragReset only clears the selection.
        dragCallback = DragAndDropCallback2(
            // Dragging is only possible while equipped medals exist
            shouldDrag = {
                val list = viewModel?.equippedMedalList
                list?.isNotEmpty() == true
            },
            dragListener = object : DragAndDropCallback2.DragListener {
                override fun onDragStart() {
                    viewModel?.setAllSelected(true)
                }

                override fun onDragReset() {
                    viewModel?.setAllSelected(false)
                }

                override fun onDragEnd() {
                    viewModel?.setAllSelected(false)
                    viewModel?.setAllExpanded()
                    viewModel?.updateEquippedMedalToNet()
                }

                override fun onMoved(fromPosition: Int, toPosition: Int) {
                    viewModel?.adjustEquippedMedalPosition(fromPosition, toPosition)
                }
            }
        ).also {
            // The helper is created from the callback inside also, so both fields are set before
            // the attach below.
            itemTouchHelper = ItemTouchHelper(it)
        }

        itemTouchHelper?.attachToRecyclerView(binding.recyclerView)

        // Tabs are rebuilt in MEDAL_TYPES order, so a tab's position is the index that the
        // listener below looks up.
        binding.tabMedalType.removeAllTabs()
        val context = getActivity()
        // Without an activity no tabs are added, so the listener below never fires.
        if (context != null) {
            MEDAL_TYPES.forEachIndexed { index, type ->
                val newTab = binding.tabMedalType.newTab()
                val newTabView = MedalTypeTabBinding.inflate(LayoutInflater.from(context), binding.tabMedalType, false)

                newTab.customView = newTabView.root
                (newTabView.root.layoutParams as ViewGroup.LayoutParams).also {
                    it.width = ViewGroup.LayoutParams.MATCH_PARENT
                    it.height = ViewGroup.LayoutParams.MATCH_PARENT
                    newTabView.root.layoutParams = it
                }
                // Only index 0 is styled and added as selected. The listener is registered
                // afterwards, so this first selection does not call selectMedalListByType.
                bindTabView(newTab, index == 0, type)

                binding.tabMedalType.addTab(newTab, index == 0)
            }
        }

        binding.tabMedalType.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab ?: return
                // getOrNull skips a tab whose position has no medal type instead of throwing.
                MEDAL_TYPES.getOrNull(tab.position)?.let { medalType ->
                    bindTabView(tab, true, medalType)
                    viewModel?.selectMedalListByType(medalType)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab ?: return
                MEDAL_TYPES.getOrNull(tab.position)?.let { medalType ->
                    bindTabView(tab, false, medalType)
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

        })
    }

    private fun initViewModel() {
        // A provider scoped to the activity returns the view model that other owners in that
        // activity also get, so this header shares its state with them.
        val activity = getActivity() ?: return
        viewModel = ViewModelProvider(activity).get(MedalViewModel::class.java)
        viewModel?.equippedMedalsLiveData?.observe(activity) { medalItems ->
            if (medalItems.isEmpty()) {
                adapter.setItems(listOf(EmptyMedalItem()))
                binding.tvTips.setText(R.string.my_medal_not_equipped)
            } else {
                adapter.setItems(medalItems)
                binding.tvTips.setText(R.string.my_medal_drag_tips)
            }
            // Full refresh after each emission, since the count can switch between one placeholder
            // and many medals.
            adapter.notifyDataSetChanged()

        }
        viewModel?.positionSwapLiveData?.observe(activity) {
            // Moves a single row from first to second, so a drag step animates without rebinding
            // the grid.
            adapter.notifyItemMoved(it.first, it.second)
        }
    }

    /**
     * Re-binds the tab's existing custom view, and a tab without one is left unchanged.
     */
    private fun bindTabView(tab: TabLayout.Tab?, selected: Boolean, type: MedalType) {
        tab ?: return
        val tabView = tab.customView ?: return
        val binding = MedalTypeTabBinding.bind(tabView)
        binding.tvMedalType.text = MedalTypeUtil.getName(type)
        // Selected tabs get the selected background, the first text color, a marquee for long
        // names and the selection mark. Unselected ones stop the marquee and hide the mark.
        if (selected) {
            binding.root.setBackgroundResource(R.drawable.bg_medal_type_selected)
            binding.tvMedalType.setTextColor(ResourceUtil.getColor(com.lanlatix.weparty.R.color.color_FFF3D0A4))
            binding.tvMedalType.setMarqueeEnable(true, TextUtils.TruncateAt.END)
            binding.ivSelected.show()
        } else {
            binding.root.setBackgroundResource(R.drawable.bg_medal_type_unselected)
            binding.tvMedalType.setTextColor(ResourceUtil.getColor(com.lanlatix.weparty.R.color.color_99F3D0A4))
            binding.tvMedalType.setMarqueeEnable(false, TextUtils.TruncateAt.END)
            binding.ivSelected.hide()
        }
    }

    /**
     * initView registers the binders and attaches the adapter before observing starts, so the
     * first emitted list can be bound.
     */
    override fun onCreate() {
        super.onCreate()
        initView()
        initViewModel()
    }

    companion object {
        /**
         * values() builds a new array on each call, while the lazy delegate builds it once for all
         * instances.
         */
        private val medalTypesLazy = lazy { MedalType.values() }
        private val MEDAL_TYPES by medalTypesLazy
    }
}
