/*
 * Shows a family's member contribution list in a RecyclerView, or a locked placeholder when the
 * viewer has not joined that family. Both loadData and the family info LiveData observed in
 * observeViewModel feed showFamilyJoined, which either reloads the list or shows the placeholder.
 * The two view models are scoped to the host activity, so their state is shared with other
 * fragments of that activity. The member binder calls back into this fragment for the owner check
 * and the "more" action. That action opens an operate dialog that removes the member and reloads
 * the list on success.
 */
package com.lanlatix.weparty.family.detail.fragment

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.commonui.BaseFragment
import com.lanlatix.frame.commonui.recycleview.adapter.MultiTypeAdapter
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.family.R
import com.lanlatix.weparty.family.detail.adapter.EmptyStateBinder
import com.lanlatix.weparty.family.detail.adapter.FamilyContributionBinder
import com.lanlatix.weparty.family.home.fragment.FamilyOperateFragment
import com.lanlatix.weparty.family.viewmodel.info.FamilyInfoViewModel
import com.lanlatix.weparty.family.viewmodel.manage.FamilyManageViewModel
import listener.FamilyInfoListener
import familylistener.FamilyJoinApplyListener
import databinding.FragmentFamilyContributionListBinding
import factory.FamilyInfoViewModelFactory
import familymodel.FamilyEmptyState
import familymodel.FamilyMember
import toast.ToastUtil
import resource.Resource
import app.common.Result2
import app.common.createLazy

class FamilyContributionListFragment : BaseFragment(R.layout.fragment_family_contribution_list), FamilyInfoListener,
  FamilyJoinApplyListener {

  private val binding by viewBinding { FragmentFamilyContributionListBinding.bind(it) }
  /**
   * Both view models use the activity as owner, so they are shared across fragments of that
   * activity; the same factory builds both types.
   */
  private val familyInfoViewModel by viewModels<FamilyInfoViewModel>(ownerProducer = { requireActivity() }) { FamilyInfoViewModelFactory() }
  private val familyManageViewModel by viewModels<FamilyManageViewModel>(ownerProducer = { requireActivity() }) { FamilyInfoViewModelFactory() }

  private val adapter by createLazy { MultiTypeAdapter() }

  /**
   * Compared with the loaded family's id and passed to getFamilyInfo and isFamilyOwner; it stays 0
   * until assigned.
   */
  var familyId = 0L

  companion object {
    /**
     * Stores the id under "family_id" in the arguments bundle; the id is not read back from
     * arguments here.
     */
    fun newInstance(familyId: Long): FamilyContributionListFragment {
      val fragment = FamilyContributionListFragment()
      val args = Bundle()
      args.putLong("family_id", familyId)
      fragment.arguments = args
      return fragment
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    Router.inject(this)
  }

  override fun initViews() {
    super.initViews()
    binding.recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
    // Each item type gets its own binder; passing this twice lets the binder use the fragment for
    // both listener roles.
    adapter.register(FamilyMember::class.java, FamilyContributionBinder(this, this))
    adapter.register(FamilyEmptyState::class.java, EmptyStateBinder())
    binding.recyclerView.adapter = adapter
  }

  override fun observeViewModel() {
    super.observeViewModel()
    // Runs on every family info update; a null value or a different family's id counts as not
    // joined and shows the locked placeholder.
    familyInfoViewModel.getFamilyInfoLiveData().observe(viewLifecycleOwner) {
      showFamilyJoined(it?.id == familyId)
    }
  }

  override fun loadData() {
    super.loadData()
    // Any Failure result shows the locked placeholder, and result kinds other than Success or
    // Failure are ignored.
    familyInfoViewModel.getFamilyInfo(familyId, emptyList()).observe(viewLifecycleOwner) { result ->
      if (result is Result2.Success) {
        showFamilyJoined(result.data.isJoined())
      } else if (result is Result2.Failure) {
        showNeedJoinView()
      }
    }
  }

  private fun showFamilyJoined(isJoined: Boolean) {
    if (isJoined) {
      refreshContributionList()
    } else {
      showNeedJoinView()
    }
  }

  /**
   * Each call registers another observer on viewLifecycleOwner; an empty list is replaced by a
   * single default empty-state item rather than leaving earlier rows on screen.
   */
  fun refreshContributionList() {
    familyInfoViewModel.getFamilyContributionList().observe(viewLifecycleOwner) {
      if (it.isEmpty()) {
        showEmptyView()
      } else {
        adapter.setItems(it)
        adapter.notifyDataSetChanged()
      }
    }
  }

  /**
   * Uses FamilyEmptyState's defaults, whereas showNeedJoinView passes a lock icon and join prompt
   * text.
   */
  private fun showEmptyView() {
    val items = mutableListOf<Any>()
    items.add(FamilyEmptyState())
    adapter.setItems(items)
    adapter.notifyDataSetChanged()
  }

  private fun showNeedJoinView() {
    val items = mutableListOf<Any>()
    items.add(FamilyEmptyState(R.drawable.family_content_lock_ic, R.string.family_need_join_to_see))
    adapter.setItems(items)
    adapter.notifyDataSetChanged()
  }

  override fun isIamFamilyOwner(): Boolean {
    return familyInfoViewModel.isFamilyOwner(familyId)
  }

  override fun onMemberMoreClick(contributionInfo: FamilyMember) {
    val dialog = FamilyOperateFragment.newInstance(contributionInfo.userId) {
      val result = familyManageViewModel.removeMember(contributionInfo.userId)
      // Observed with the fragment, not its view lifecycle, as owner; every result shows a toast,
      // and only Success reloads the list.
      result.observe(this) { res ->
        ToastUtil.showResult(res)
        if (res is Resource.Success) {
          refreshContributionList()
        }
      }
    }
    dialog.show(childFragmentManager)
  }
}
