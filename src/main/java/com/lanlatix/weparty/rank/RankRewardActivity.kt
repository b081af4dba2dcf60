/*
 * Shows the reward list for one rank type on a transparent status bar, with a background picked by
 * that type. onCreate inflates the binding, sets the background from rankType and registers one
 * view binder per item class. bindRouter injects the launch arguments into rankType. loadData asks
 * the view model for rewards of that type. observeViewModel pushes each emitted list into the
 * adapter.
 */
package com.lanlatix.weparty.rank

import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanlatix.frame.commonui.BaseActivity
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.MultiTypeAdapter
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.rank.reward.viewholder.FamilyJoinApplyListener
import com.lanlatix.weparty.rank.reward.viewholder.RankRewardExtraViewBinder
import com.lanlatix.weparty.rank.reward.viewholder.RankRewardTimeViewBinder
import com.lanlatix.weparty.rank.viewmodel.RankRewardViewModel
import com.lanlatix.weparty.rank.viewmodel.RankViewModelFactory
import databinding.ActivityRankRewardBinding
import app.rank.RankRewardDetailData
import app.rank.RankRewardTipsData
import app.rank.RankRewardTimeData
import statusbar.StatusBarUtil

class RankRewardActivity : BaseActivity() {

    companion object {
        // Page background for the given rank type; unknown types fall back to the gift background.
        private fun backgroundResourceFor(rankType: Int): Int {
            return when (rankType) {
                0 -> R.drawable.rank_reward_party_bg
                1 -> R.drawable.rank_reward_gift_bg
                2 -> R.drawable.rank_reward_star_bg
                else -> R.drawable.rank_reward_gift_bg
            }
        }
    }

    /**
     * Inflated on first access without locking, so it must only be touched from the main thread.
     */
    private val binding: ActivityRankRewardBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityRankRewardBinding.inflate(layoutInflater)
    }

    private val rankRewardViewModel: RankRewardViewModel by viewModels { RankViewModelFactory() }

    private val adapter: MultiTypeAdapter = MultiTypeAdapter()

    /**
     * Default rank type, overwritten from the "extra_rank_type" extra by
     * RankRewardActivity_IBinder.
     */
    var rankType: Int = 1

    override fun onCreate() {
        super.onCreate()
        StatusBarUtil.setTransparent(this)
        setContentView(binding.root)
        binding.titleBar.setToTransparentMode()
        binding.titleBar.setTitleTextColor(com.lanlatix.weparty.R.color.color_FFFFFF)
        // With rankType 2 the star background is used; the default of 1 gives the gift background.
        binding.root.setBackgroundResource(backgroundResourceFor(rankType))
        // Each item class maps to its own binder, so rewardLiveData lists may only hold these
        // three data classes.
        adapter.register(RankRewardTimeData::class.java, RankRewardTimeViewBinder())
        adapter.register(RankRewardDetailData::class.java, FamilyJoinApplyListener())
        adapter.register(RankRewardTipsData::class.java, RankRewardExtraViewBinder())
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
    }

    override fun observeViewModel() {
        super.observeViewModel()
        rankRewardViewModel.rewardLiveData.observe(this) {
            // The whole list is replaced and every row redrawn, with no diffing against the
            // previous items.
            adapter.setItems(it)
            adapter.notifyDataSetChanged()
        }
    }

    override fun bindRouter() {
        super.bindRouter()
        Router.inject(this)
    }

    override fun loadData() {
        super.loadData()
        // The request uses whatever rankType holds at this point.
        rankRewardViewModel.getRewardData(rankType)
    }
}
