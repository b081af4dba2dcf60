/*
 * Shows one tab's rewards in a horizontal list, fed by a RocketViewModel shared with the parent
 * fragment. tabIndex must be set before initViews, because it fixes the item layout and selects
 * which entry of the rewardDetails map this fragment shows. Each rewardDetails change refills
 * rewardList and submits it to the adapter.
 */
package com.lanlatix.weparty.game.rocket.fragment

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanlatix.frame.commonui.BaseFragment
import com.lanlatix.frame.commonui.recycleview.adapter.MultiTypeListAdapter
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.game.R
import com.lanlatix.weparty.game.databinding.FragmentLevelRewardBinding
import com.lanlatix.weparty.game.rocket.adapter.RewardDetailItemViewBinder
import com.lanlatix.weparty.game.rocket.data.TopRewardTabIndex
import com.lanlatix.weparty.game.rocket.viewmodel.RocketViewModel
import com.lanlatix.weparty.game.viewmodel.DefaultViewModelFactory
import com.lanlatix.weparty.operation.activity.RewardDetailData

class LevelRewardFragment : BaseFragment(R.layout.fragment_level_reward) {
    private val binding by viewBinding(FragmentLevelRewardBinding::bind)

    var tabIndex: TopRewardTabIndex? = null

    var rewardList: ArrayList<RewardDetailData> = arrayListOf()

    private val listAdapter by lazy {
        MultiTypeListAdapter<RewardDetailData>()
    }

    /**
     * Scoped to the parent fragment, so sibling tab fragments read the same rewardDetails data.
     */
    private val rocketViewModel by viewModels<RocketViewModel>(
        ownerProducer = { requireParentFragment() },
        factoryProducer = { DefaultViewModelFactory() }
    )

    override fun initViews() {
        super.initViews()
        // Read only once, so changing tabIndex afterwards does not change the registered item
        // binder.
        val horizontal = tabIndex == TopRewardTabIndex.RoomOnlineUser
        // Items get 90% of the screen width, e.g. a 1080 px screen gives 972 px.
        listAdapter.register(RewardDetailData::class.java, RewardDetailItemViewBinder(horizontal, (ScreenUtil.screenWidth() * 0.9f).toInt()))
        binding.recyclerView.layoutManager = object : LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {

        }
        binding.recyclerView.adapter = listAdapter
    }

    override fun observeViewModel() {
        super.observeViewModel()
        rocketViewModel.rewardDetails.observe(viewLifecycleOwner) { map -> // 奖励数据改变时，刷新UI
            tabIndex?.let {
                rewardList.clear()
                // A key missing from the map yields an empty list, which clears the shown rewards;
                // a null tabIndex skips the update entirely.
                rewardList.addAll(map[it.index].orEmpty())
                listAdapter.submit(rewardList)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Router.inject(this)
    }
}
