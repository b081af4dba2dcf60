/*
 * Shows one emotion package as swipeable pages of up to ten emotions each, linked to a tab
 * indicator. newInstance stores the package and the send scene in the arguments, onCreate reads
 * them back, and loadData splits the emotion list into fixed-size pages. A ViewPager2 adapter
 * creates one page fragment per chunk and hands it that chunk and the scene. onEmotionSendSuccess
 * forwards the event to the parent when the parent is a RoomEmotionPanelFragment and does nothing
 * otherwise.
 */
package com.lanlatix.weparty.room.emotion

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.lanlatix.frame.commonui.BaseFragment
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.weparty.module.emotion.data.EmotionInfo
import com.lanlatix.weparty.module.emotion.data.EmotionPackage
import com.lanlatix.weparty.room.R
import com.lanlatix.weparty.room.data.SendEmotionScene
import com.lanlatix.weparty.room.databinding.FragmentRoomEmotionPackageBinding
import app.common.lazyInit
import kotlin.math.ceil

/**
 * 表情包列表
 */
class RoomEmotionPackageFragment : BaseFragment(R.layout.fragment_room_emotion_package) {

    companion object {
        private const val KEY_EMOTION_PACKAGE = "key_emotion_package"
        /**
         * Emotions per page; both the page split and getItemCount divide by this.
         */
        private const val PAGE_EMOTION_SIZE = 10
        fun newInstance(emotionPackage: EmotionPackage, scene: Int): RoomEmotionPackageFragment {
            val bundle = Bundle()
            val fragment = RoomEmotionPackageFragment()
            bundle.putParcelable(KEY_EMOTION_PACKAGE, emotionPackage)
            bundle.putInt("extra_scene", scene)
            fragment.arguments = bundle
            return fragment
        }
    }

    private val binding by viewBinding(FragmentRoomEmotionPackageBinding::bind)
    private var emotionPackage: EmotionPackage? = null
    private var emotions: List<EmotionInfo> = emptyList()
    private var pageEmotionList: ArrayList<ArrayList<EmotionInfo>> = ArrayList()
    private val emotionListPageAdapter: EmotionListPageAdapter by lazyInit { EmotionListPageAdapter() }
    private var scene: Int = SendEmotionScene.MIC.scene

    private fun updateEmotionPages() {
        if (emotions.isEmpty()) return

        // Clearing first lets a repeat call rebuild the pages from scratch instead of appending to
        // the old ones.
        pageEmotionList.clear()

        emotions.forEachIndexed { index, emotionInfo ->
            val position = index / PAGE_EMOTION_SIZE
            // Indices arrive in order, so a new page is opened exactly when an index first reaches
            // a page that does not exist yet.
            if (pageEmotionList.getOrNull(position) == null) {
                pageEmotionList.add(arrayListOf())
            }
            pageEmotionList[position].add(emotionInfo)
        }
        emotionListPageAdapter.notifyDataSetChanged()
    }

    override fun initViews() {
        super.initViews()
        binding.viewPager.adapter = emotionListPageAdapter
        binding.tabLayout.attachViewPager(
            binding.viewPager,
            0
        )
    }

    override fun loadData() {
        super.loadData()
        updateEmotionPages()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        scene = arguments?.getInt("extra_scene") ?: 0
        emotionPackage = arguments?.getParcelable(KEY_EMOTION_PACKAGE)
        emotions = emotionPackage?.emotionList ?: arrayListOf()
    }

    fun onEmotionSendSuccess() {
        (parentFragment as? RoomEmotionPanelFragment)?.onEmotionSendSuccess()
    }

    inner class EmotionListPageAdapter : FragmentStateAdapter(this){
        override fun getItemCount(): Int {
            // Rounds up so a partial last page still counts: 23 emotions give ceil(2.3) = 3 pages.
            return ceil(emotions.size / PAGE_EMOTION_SIZE.toFloat()).toInt()
        }

        override fun getItemId(position: Int): Long {
            // Ids equal positions, so containsItem can treat any id below the number of built
            // pages as still present.
            return position.toLong()
        }

        override fun containsItem(itemId: Long): Boolean {
            return pageEmotionList.size > itemId
        }

        override fun createFragment(position: Int): Fragment {
            // Each page fragment gets its own chunk of emotions plus the scene that was passed at
            // creation.
            return RoomEmotionPageFragment.newInstance(pageEmotionList[position], scene)
        }
    }
}
