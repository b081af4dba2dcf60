/*
 * Shows a pull-to-refresh list of level-upgrade privileges for the current user and lets them
 * grant a chosen reward to another user. Choosing a reward stores it in upgradeRewardItem and
 * opens a search dialog. When the search view model publishes results, the first found user and
 * the stored reward fill a confirmation dialog. Confirming calls levelUpOther, toasts the outcome
 * and reloads the list on success.
 */
package com.lanlatix.weparty.level

import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.BaseActivity
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.commonui.recycleview.adapter.MultiTypeListAdapter
import com.lanlatix.weparty.commonui.widget.CommonDialog
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.level.adapter.LevelPrivilegeViewBinder
import com.lanlatix.weparty.module.operation.activity.RewardDetailData as UserLevelConfigRewardData
import com.lanlatix.weparty.level.viewmodel.LevelViewModel
import com.lanlatix.weparty.level.viewmodel.LevelViewModelFactory
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.search.SearchViewModelProvider
import toast.ToastUtil
import databinding.UpgradeLevelPrivilegeBinding
import listener.LevelDetailView
import statusbar.StatusBarUtil
import resource.Resource
import app.common.createLazy
import viewext.DimenUtil
import app.ui.decoration.BottomSpacingDecoration
import levelitem.PrivilegeLevel as LevelPrivilegeItem
import kotlin.LazyThreadSafetyMode

class UpgradeLevelPrivilegeActivity : BaseActivity(), LevelDetailView {

    /**
     * Written only by onRewardSelected and read by the search-result observer; nothing here clears
     * it, so later search results reuse the last chosen reward.
     */
    private var upgradeRewardItem: UserLevelConfigRewardData? = null

    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        UpgradeLevelPrivilegeBinding.inflate(layoutInflater)
    }

    private val levelViewModel by viewModels<LevelViewModel> {
        LevelViewModelFactory()
    }

    private val listAdapter: MultiTypeListAdapter<LevelPrivilegeItem> by createLazy {
        MultiTypeListAdapter()
    }

    private val searchViewModel by createLazy {
        SearchViewModelProvider.of(this)
    }

    override fun onCreate() {
        super.onCreate()

        StatusBarUtil.setTransparent(this)
        setContentView(binding.root)

        binding.titleBar.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0)
        binding.titleBar.getRightView().setOnClickListener {
            Router.build(this, "/upgrade_level_record")
                .navigate()
        }

        // The binder is given this activity, which implements LevelDetailView, so rows have a
        // reference back to it.
        listAdapter.register(LevelPrivilegeItem::class.java, LevelPrivilegeViewBinder(this))
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@UpgradeLevelPrivilegeActivity)
            adapter = listAdapter
            addItemDecoration(BottomSpacingDecoration(DimenUtil.dp(20)))
        }

        binding.refreshLayout.apply {
            setEnableRefresh(true)
            setEnableLoadMore(false)
            // Refresh only calls loadData; the privileges observer is what ends the spinner once
            // data arrives.
            setOnRefreshListener { loadData() }
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()

        // Every emission both stops the refresh animation and replaces the whole list.
        levelViewModel.getPrivilegesLiveData().observe(this) {
            binding.refreshLayout.finishRefresh()
            listAdapter.submitList(it)
        }
        // If the provider returns null, no observer is attached, so choosing a reward opens the
        // search but never leads to the confirmation dialog.
        searchViewModel?.getUserResults()?.observe(this) { searchResult ->
            if (searchResult == null) {
                return@observe
            }
            // Results that arrive before any reward is chosen are ignored.
            val rewardItem = upgradeRewardItem ?: return@observe
            if (searchResult.isEmpty()) {
                return@observe
            }
            // Only the first result is used; when it has no userInfo, no dialog is shown.
            val user = searchResult[0].userInfo ?: return@observe
            CommonDialog.Builder()
                .setMessage(ResourceUtil.getString(R.string.level_level_upgrade_confirm_tip, user.name, rewardItem.rewardResourceId))
                .setCancelable(true)
                .setOnPositive {
                    // The uid and reward id are captured when the dialog is built, so a later
                    // change to upgradeRewardItem does not affect this confirmation.
                    upgradeOtherLevel(user.uid, rewardItem.id)
                }
                .show(supportFragmentManager)
        }
    }

    override fun injectRouter() {
        super.injectRouter()
        Router.inject(this)
    }

    override fun onRewardSelected(rewardItem: UserLevelConfigRewardData) {
        upgradeRewardItem = rewardItem
        (Router.getFragment("/search_dialog") as BaseDialogFragment?)?.run {
            val bundle = Bundle().apply {
                putInt("extra_scene", 2)
            }
            setArguments(bundle)
            show(supportFragmentManager)
        }
    }

    override fun loadData() {
        super.loadData()
        levelViewModel.loadLevelUpgradePrivilege(ProfileManager.currentUid())
    }

    private fun upgradeOtherLevel(uid: Long, rewardId: Long) {
        // Each call observes a newly returned LiveData with this activity as owner.
        levelViewModel.levelUpOther(uid, rewardId).observe(this) {
            ToastUtil.handleResult(it)
            // Only success reloads the privileges; other results are handled only by the toast.
            if (it is Resource.Success) {
                loadData()
            }
        }
    }
}
