/*
 * Bottom dialog that pages through emotion packages, with one tab and one
 * RoomEmotionPackageFragment page per package. loadData asks the shared view model for packages,
 * the observer hands each emission to EmotionPackageAdapter, and TabLayoutMediator builds a tab
 * per page showing the package icon. The tab-selection listener and updateTabView switch a tab's
 * background between the selected drawable and plain white. isEmbed decides the background, the
 * top padding and whether a send success dismisses the parent dialog, and scene is handed to each
 * page as it is created.
 */
package com.lanlatix.weparty.room.emotion

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.commonui.widget.BottomDialogFragment
import com.lanlatix.frame.ext.isAlive
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.module.emotion.data.EmotionPackage
import com.lanlatix.weparty.emotion.viewmodel.EmotionViewModel2
import com.lanlatix.weparty.room.R
import com.lanlatix.weparty.room.data.SendEmotionScene
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import databinding.FragmentRoomEmotionPanelBinding
import databinding.LayoutEmotionPackageTabBinding
import emotion.EmotionViewModelProvider
import viewext.dp

class RoomEmotionPanelFragment : BottomDialogFragment(R.layout.fragment_room_emotion_panel) {

    override val fgTag: String = "RoomEmotionPanel"

    private val binding by viewBinding(FragmentRoomEmotionPanelBinding::bind)

    private val emotionViewModel: EmotionViewModel2? by lazy {
        EmotionViewModelProvider.provideEmotionViewModel(requireActivity())
    }

    /**
     * Nullable flag; only true counts as embedded, so false and null both get the standalone look
     * and leave the parent open.
     */
    var isEmbed: Boolean? = false

    /**
     * Read when each page is created, so a change after pages exist reaches only pages created
     * later.
     */
    var scene = SendEmotionScene.MIC.scene

    private val emotionPackageAdapter by lazy { EmotionPackageAdapter() }

    /**
     * One-shot flag so the landscape pager nudge runs on the first package emission only.
     */
    private var fixRltOffset = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Router.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (isEmbed == true) {
            binding.root.setBackgroundResource(0)
            // Embedded: no background of its own and 28dp top padding, against 32dp plus the panel
            // background otherwise.
            binding.viewPager.setPadding(0, 28f.dp, 0, 0)
        } else {
            binding.root.setBackgroundResource(R.drawable.room_emotion_panel_bg)
            binding.viewPager.setPadding(0, 32f.dp, 0, 0)
        }
    }

    override fun initViews() {
        super.initViews()
        binding.viewPager.adapter = emotionPackageAdapter
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                updateTabView(tab, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                updateTabView(tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.setCustomView(R.layout.layout_emotion_package_tab)
            // Position 0 starts selected to match the pager's first page; the icon url is set only
            // here, because the listener calls pass no pic and leave the icon as it is.
            updateTabView(tab, position == 0, emotionPackageAdapter.urlAt(position))
        }.attach()
    }

    private fun updateTabView(tab: TabLayout.Tab?, selected: Boolean, pic: String? = null) {
        tab ?: return

        // Only tabs with a custom view are styled; the view is rebound on each call rather than
        // cached.
        tab.customView?.run {
            val tabBinding = LayoutEmotionPackageTabBinding.bind(this)
            pic?.let {
                tabBinding.ivIcon.setImageUrl(it)
            }
            tabBinding.root.isSelected = selected
            if (selected) {
                tabBinding.root.background = ResourceUtil.getDrawable(R.drawable.room_emotion_package_tab_selected)
            } else {
                tabBinding.root.background =  ColorDrawable(ResourceUtil.getColor(com.lanlatix.weparty.R.color.white))
            }
        }
    }

    override fun loadData() {
        super.loadData()
        emotionViewModel?.loadPackages(false)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        emotionViewModel?.packages()?.observe(viewLifecycleOwner) {
            emotionPackageAdapter.submitPackages(it)
            // Packages are submitted on every emission; only the rest of this block is limited to
            // the first one.
            if (!fixRltOffset) return@observe
            fixRltOffset = false
            if (ScreenUtil.isLandscape()) {
                // Posted so the jump runs after the pager has laid out the new pages; isAlive
                // stops it if the fragment is gone by then.
                binding.viewPager.post Next@{
                    if (!isAlive()) return@Next
                    // Switch away and back so the pager refreshes its first page position
                    binding.viewPager.setCurrentItem(1, false)
                    binding.viewPager.setCurrentItem(0, false)
                }
            }
        }
    }

    fun onEmotionSendSuccess() {
        if (isEmbed == true) {
            (parentFragment as? BaseDialogFragment)?.dismiss()
        }
    }

    inner class EmotionPackageAdapter : FragmentStateAdapter(this@RoomEmotionPanelFragment) {
        private val packages = ArrayList<EmotionPackage>()

        fun urlAt(index: Int): String? {
            // Indexes the list directly, so the position must be below getItemCount.
            return packages[index].kindUrl
        }

        fun submitPackages(list: List<EmotionPackage>) {
            packages.clear()
            packages.addAll(list)
            // Full refresh: every page and tab is rebound, while page identity is kept through
            // getItemId.
            notifyDataSetChanged()
        }

        override fun createFragment(position: Int): Fragment {
            val category = packages[position]
            return RoomEmotionPackageFragment.newInstance(category, scene)
        }

        override fun getItemCount(): Int = packages.size

        /**
         * Ids are package kinds, so a saved page fragment is kept only while some package still
         * has that kind.
         */
        override fun containsItem(itemId: Long): Boolean {
            packages.forEach {
                if (it.kind.toLong() == itemId) return true
            }
            return false
        }

        override fun getItemId(position: Int): Long {
            // Positions outside the list map to id 0.
            return packages.getOrNull(position)?.kind?.toLong() ?: 0
        }
    }
}
