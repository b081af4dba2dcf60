/*
 * Shows a family's join applications in a pull-to-refresh list and lets the viewer agree to or
 * reject each one. A refresh observes the view model's apply records, appends them to the shared
 * records list and hands that list to a multi-type adapter. The activity serves as both listeners
 * for the item binder: rows request user info through getUserInfo and report agree or reject taps
 * back here. A review call that succeeds updates the tapped record's status and redraws its rows,
 * while a failure shows a toast.
 */
package com.lanlatix.weparty.family.apply

import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.commonui.BaseActivity
import com.lanlatix.frame.commonui.recycleview.adapter.MultiTypeAdapter
import com.lanlatix.weparty.family.apply.adapter.FamilyJoinApplyItemViewBinder
import com.lanlatix.weparty.family.data.FamilyApplyStatus
import com.lanlatix.weparty.module.family.data.FamilyReviewOp
import com.lanlatix.weparty.family.viewmodel.manage.FamilyManageViewModel
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.profile.getProfileViewModel
import com.lanlatix.weparty.module.profile.data.UserInfo
import kotlin.LazyThreadSafetyMode
import familydata.FamilyJoinApply
import listener.FamilyInfoListener
import familybinding.FamilyJoinApplyBinding
import factory.FamilyInfoViewModelFactory
import toast.ToastUtil
import loader.FamilySeasonStarsListener
import statusbar.StatusBarUtil
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import app.common.LazyFactory
import resource.Resource.Failure
import resource.Resource.Success

class FamilyJoinApplyActivity : BaseActivity(), FamilySeasonStarsListener, FamilyInfoListener {

    private val binding by lazy(LazyThreadSafetyMode.NONE) { FamilyJoinApplyBinding.inflate(layoutInflater) }

    private val familyManagerViewModel by viewModels<FamilyManageViewModel> { FamilyInfoViewModelFactory() }
    private val profileViewModel by LazyFactory.create { ProfileManager.getProfileViewModel(this) }
    private val adapter by LazyFactory.create { MultiTypeAdapter() }
    private val records = ArrayList<FamilyJoinApply>()

    override fun initView() {
        super.initView()
        StatusBarUtil.setTransparent(this)
        setContentView(binding.root)
        // Load-more is switched off, which is why onLoadMore below does nothing.
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setEnableRefresh(true)
        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                loadFamilyJoinApplyRecords()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {}
        })
        binding.recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // The activity itself is passed for both binder constructor arguments, so row callbacks
        // reach the overrides in this class.
        adapter.register(FamilyJoinApply::class.java, FamilyJoinApplyItemViewBinder(this, this))
        binding.recyclerView.adapter = adapter
    }

    override fun getUserInfo(userId: Long, callback: (UserInfo?) -> Unit) {
        // With no profile view model, nothing is observed and the callback never runs. Otherwise
        // each emission calls it with the user info on Success and with null for any other result.
        profileViewModel?.getUidUserInfo(userId, true, null)?.observe(this) { result ->
            callback((result as? Success<UserInfo>)?.data)
        }
    }

    override fun reload() {
        super.reload()
        // This is a second path into loading besides pull-to-refresh.
        loadFamilyJoinApplyRecords()
    }

    private fun loadFamilyJoinApplyRecords() {
        familyManagerViewModel.getApplyJoinFamilyRecords().observe(this) { list ->
            records.addAll(list)
            // The adapter holds this same records instance, so the full data-set change notice is
            // needed after every append.
            adapter.items = records
            adapter.notifyDataSetChanged()
            // The empty state depends only on the latest returned list, not on how many records
            // have built up.
            if (list.isEmpty()) {
                binding.refreshLayout.showEmptyState()
            } else {
                binding.refreshLayout.hideEmptyState()
            }
        }
    }

    override fun onAgreeFamilyJoinApplyClick(record: FamilyJoinApply) {
        super.onAgreeFamilyJoinApplyClick(record)
        familyManagerViewModel.review(record.id, FamilyReviewOp.AGREE).observe(this) { rlt ->
            when (rlt) {
                is Success<*> -> {
                    // The shared record object is changed in place, so the adapter's item shows
                    // the new status without being replaced.
                    record.status = FamilyApplyStatus.PASSED.status
                    // Each item gets its index if it is an application with the same id, otherwise
                    // null. For items [id 1, id 2, id 1] and record id 1, positions 0 and 2 are
                    // redrawn.
                    adapter.items.mapIndexed { index, v ->
                        if (v is FamilyJoinApply && v.id == record.id) {
                            index
                        } else {
                            null
                        }
                    }.filterNotNull().forEach {
                        adapter.notifyItemChanged(it)
                    }
                }

                is Failure -> {
                    ToastUtil.showFailure(rlt)
                }
            }
        }
    }

    override fun onRejectFamilyJoinApplyClick(record: FamilyJoinApply) {
        super.onRejectFamilyJoinApplyClick(record)
        familyManagerViewModel.review(record.id, FamilyReviewOp.REJECT).observe(this) { rlt ->
            when (rlt) {
                is Success<*> -> {
                    // Same flow as agreeing, but the status is set to rejected.
                    record.status = FamilyApplyStatus.REJECTED.status
                    adapter.items.mapIndexed { index, v ->
                        if (v is FamilyJoinApply && v.id == record.id) {
                            index
                        } else {
                            null
                        }
                    }.filterNotNull().forEach {
                        adapter.notifyItemChanged(it)
                    }
                }

                is Failure -> {
                    ToastUtil.showFailure(rlt)
                }
            }
        }
    }
}
