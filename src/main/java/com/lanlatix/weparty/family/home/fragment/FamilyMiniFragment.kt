/*
 * Shows a bottom-sheet summary of one family, chosen by familyId: its cover, a join button, a
 * horizontal list of medals or friends, the top family of today's daily rank, and the viewer's own
 * rank. initViews wires the list and clicks, and loadData starts the info and rank requests. Info
 * results and join results both pass through showFamilyInfo, which picks the list contents by
 * membership. The fragment hands itself to the medal binder, and onFamilyMedalClick opens a medal
 * dialog.
 */
package com.lanlatix.weparty.family.home.fragment

import android.os.Bundle
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.commonui.recycleview.adapter.MultiTypeAdapter
import com.lanlatix.frame.commonui.widget.BottomDialogFragment
import com.lanlatix.frame.mvvm.view.fragmentViewBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.formatDateOnly
import com.lanlatix.weparty.family.R
import com.lanlatix.weparty.module.family.data.FamilyAttr
import com.lanlatix.weparty.module.family.data.FamilyMedal
import com.lanlatix.weparty.family.databinding.FragmentFamilyMiniBinding
import com.lanlatix.weparty.family.detail.dialog.FamilyMedalDialog
import com.lanlatix.weparty.family.viewmodel.info.FamilyInfoViewModel
import com.lanlatix.weparty.family.viewmodel.manage.FamilyManageViewModel
import com.lanlatix.weparty.family.viewmodel.rank.FamilyRankViewModel
import com.lanlatix.weparty.family.detail.adapter.FamilyMedalViewBinder
import com.lanlatix.weparty.family.home.rank.adapter.FriendAvatarBinder
import resource.Resource as DataResult
import app.common.Result2
import app.common.createLazy
import app.ui.decoration.EdgeSpacingDecoration as SpaceItemDecoration
import factory.FamilyInfoViewModelFactory
import listener.FamilyInfoListener
import com.lanlatix.weparty.module.family.data.FamilyInfo
import com.lanlatix.weparty.module.family.data.FriendInfo
import toast.ToastUtil

class FamilyMiniFragment : BottomDialogFragment(R.layout.fragment_family_mini), FamilyInfoListener {

    private val binding: FragmentFamilyMiniBinding by fragmentViewBinding(FragmentFamilyMiniBinding::bind)

    private val familyInfoViewModel by viewModels<FamilyInfoViewModel> { FamilyInfoViewModelFactory() }
    private val familyManageViewModel by viewModels<FamilyManageViewModel> { FamilyInfoViewModelFactory() }
    private val familyRankViewModel by viewModels<FamilyRankViewModel> { FamilyInfoViewModelFactory() }
    private val adapter by createLazy { MultiTypeAdapter() }

    /**
     * Every request and the cover link read this value when they run, so it must hold the target
     * family's id before loadData is called.
     */
    var familyId = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Router.inject(this)
    }

    override fun initViews() {
        super.initViews()
        // All spacing arguments are zero.
        binding.recyclerView.addItemDecoration(SpaceItemDecoration(0f, 0f,0f))
        binding.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // Both item types are registered so that one adapter can show either the medal list or the
        // friend list.
        adapter.register(FamilyMedal::class.java, FamilyMedalViewBinder(this))
        adapter.register(FriendInfo::class.java, FriendAvatarBinder())
        binding.recyclerView.adapter = adapter

        binding.joinBtn.setOnClickListener {
            joinFamily()
        }
        // Reads familyId at click time, so it opens the home page of the family this sheet was
        // loaded for.
        binding.coverIv.setOnClickListener {
            activity?.let { act ->
                Router.build(act, "/family/home")
                    .putLongExtra("family_id", familyId).navigate()
            }
        }
    }

    override fun loadData() {
        super.loadData()

        // Medals and friends are both requested because showFamilyInfo only decides after the
        // result arrives which one to show.
        familyInfoViewModel.getFamilyInfo(familyId, listOf(FamilyAttr.BASIC.attr, FamilyAttr.MEMBER_NUM.attr, FamilyAttr.MEDAL.attr, FamilyAttr.FRIEND.attr)).observe(this) { result ->
            if (result is Result2.Success) {
                showFamilyInfo(result.data)
            } else if (result is Result2.Failure) {
                ToastUtil.showError(result)
            }
        }

        // The rank date comes from formatDateOnly applied to the current time, so the query
        // targets today's list.
        familyRankViewModel.getFamilyDailyRank(formatDateOnly(System.currentTimeMillis()), familyId, 1).observe(this) { result ->
            if (result is DataResult.Success) {
                val rank = result.data
                // Only the top-ranked family is shown; hide the entry when the list is empty.
                if (rank.list.isEmpty()) {
                    binding.rank1Group.isGone = true
                } else {
                    binding.rank1Group.isVisible = true
                    // Only the first entry is used; any other entries in the list are ignored.
                    val item = rank.list[0]
                    binding.rank1FamilyCoverIv.setImageUrl(item.coverUrl)
                    // The click navigates with the ranked item's own familyId, which can differ
                    // from the family this sheet shows.
                    binding.rank1Group.setOnClickListener {
                        activity?.let { act ->
                            Router.build(act, "/family/home").putLongExtra("family_id", item.familyId).navigate()
                        }
                    }
                }

                // When myRank is null, rankTv keeps whatever text it already has.
                rank.myRank?.let { myRank->
                    binding.rankTv.text = ResourceUtil.getString(R.string.family_rank, myRank.ranking)
                }
            } else if (result is DataResult.Failure) {
                // A failed rank request only hides the top-family entry and shows no error toast,
                // unlike a failed info request.
                binding.rank1Group.isGone = true
            }
        }
    }

    private fun joinFamily() {
        // Each tap starts a new request and attaches a new observer to the LiveData it returns.
        familyManageViewModel.joinFamily(familyId).observe(this) { result ->
            if (result is DataResult.Success) {
                ToastUtil.showSuccess(R.string.family_join_success)
                // If the success result carries no data, the view is not refreshed, so the join
                // button stays enabled.
                result.data?.let { data ->
                    showFamilyInfo(data)
                }
            } else if (result is DataResult.Failure) {
                ToastUtil.showError(result)
            }
        }
    }

    private fun showFamilyInfo(data: FamilyInfo) {
        binding.coverIv.setImageUrl(data.coverUrl)
        // Members see the family's friends list; non-members see its medals.
        if (data.isJoined()) {
            // Disabling the button for members stops them from starting another join request.
            binding.joinBtn.isEnabled = false
            binding.joinBtn.text = ResourceUtil.getString(com.lanlatix.weparty.R.string.common_joined)
            binding.joinBtn.setTextColor(ResourceUtil.getColor(com.lanlatix.weparty.R.color.color_80784E23))
            binding.listTitleTv.text = ResourceUtil.getString(R.string.family_friends)
            // The item list is replaced as a whole, and notifyDataSetChanged redraws every row.
            adapter.items = (data.friends)
            adapter.notifyDataSetChanged()
        } else {
            binding.joinBtn.isEnabled = true
            binding.joinBtn.text = ResourceUtil.getString(com.lanlatix.weparty.R.string.common_join)
            binding.joinBtn.setTextColor(ResourceUtil.getColor(com.lanlatix.weparty.R.color.color_FF784E23))
            binding.listTitleTv.text = ResourceUtil.getString(R.string.family_medals)
            adapter.items = (data.medals)
            adapter.notifyDataSetChanged()
        }
    }

    override fun onFamilyMedalClick(item: FamilyMedal) {
        super.onFamilyMedalClick(item)

        val bundle = Bundle().apply {
            putParcelable("family_medal", item)
        }
        // Reflection needs FamilyMedalDialog to have a no-argument constructor. The cast fails at
        // runtime if the class is not a BaseDialogFragment.
        val fragment = FamilyMedalDialog::class.java.newInstance() as BaseDialogFragment
        fragment.arguments = bundle
        // With childFragmentManager, the medal dialog is held by this fragment's child manager
        // rather than the activity's.
        fragment.show(childFragmentManager)
    }
}
