/*
 * Shows a bottom sheet offering one family action, chosen from the fragment's fields: delete a
 * member when memberId is positive, edit when the current user owns familyId, otherwise leave.
 * loadData puts that single FamilyOperateItem in the adapter. The binder sends clicks back through
 * onOperateItemClick, which runs the caller's delete callback, opens the edit route, or asks the
 * manage view model to leave the family.
 */
package com.lanlatix.weparty.family.home.fragment

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.MultiTypeAdapter
import com.lanlatix.frame.commonui.widget.BottomDialogFragment
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.family.R
import com.lanlatix.weparty.family.databinding.FragmentFamilyOperateBinding
import com.lanlatix.weparty.family.viewmodel.info.FamilyInfoViewModel
import com.lanlatix.weparty.family.viewmodel.manage.FamilyManageViewModel
import resource.Resource
import app.common.fastLazy
import util.handleResource
import model.FamilyOperateItem
import listener.FamilyInfoListener
import factory.FamilyInfoViewModelFactory
import binder.FamilyOperateItemBinder

class FamilyOperateFragment : BottomDialogFragment(R.layout.fragment_family_operate), FamilyInfoListener {

    companion object {
        const val TAG = "FamilyOperateFragment"

        /**
         * memberId goes only into the arguments bundle under "member_id", while onDelete is kept
         * in the field alone and not in the bundle.
         */
        fun newInstance(memberId: Long, onDelete: () -> Unit): FamilyOperateFragment {
            return FamilyOperateFragment().apply {
                arguments = Bundle().apply {
                    putLong("member_id", memberId)
                }
                this.onDelete = onDelete
            }
        }
    }

    override val fgTag: String
        get() = TAG

    private val binding by viewBinding(FragmentFamilyOperateBinding::bind)
    private val adapter by fastLazy { MultiTypeAdapter() }
    /**
     * Scoped to the activity, so the ownership check reads the activity's shared family data; the
     * manage view model below belongs to this fragment only.
     */
    private val familyInfoViewModel by viewModels<FamilyInfoViewModel>(ownerProducer = { requireActivity() }) { FamilyInfoViewModelFactory() }
    private val familyManageViewModel by viewModels<FamilyManageViewModel> { FamilyInfoViewModelFactory() }

    /**
     * Zero means no member was given; loadData treats any positive value as the delete case.
     */
    var memberId: Long = 0
    var familyId: Long = 0
    var onDelete: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Router.inject(this)
    }

    private fun leaveFamily() {
        // Every emitted Resource goes to handleResource, but only Success closes the sheet, so
        // loading or error states leave it open.
        familyManageViewModel.leaveFamily(familyId).observe(this) { resource ->
            handleResource(resource)
            if (resource is Resource.Success) {
                dismiss()
            }
        }
    }

    override fun initViews() {
        super.initViews()
        binding.btnClose.setOnClickListener { dismiss() }
        binding.rvOperate.layoutManager = LinearLayoutManager(context)
        adapter.register(FamilyOperateItem::class.java, FamilyOperateItemBinder(this))
        binding.rvOperate.adapter = adapter
    }

    override fun loadData() {
        super.loadData()
        adapter.items = mutableListOf<FamilyOperateItem>().apply {
            // Checked first, so memberId = 5 shows Delete even when the user owns the family.
            if (memberId > 0) {
                // 删除成员
                add(FamilyOperateItem.Delete)
            } else if (familyInfoViewModel.isFamilyOwner(familyId)) {
                // 编辑
                add(FamilyOperateItem.Edit)
            } else {
                // 离开
                add(FamilyOperateItem.Leave)
            }
        }
        adapter.notifyDataSetChanged()
    }

    override fun onOperateItemClick(item: FamilyOperateItem) {
        when (item) {
            is FamilyOperateItem.Delete -> {
                // The sheet closes even when no callback was set and nothing is deleted.
                onDelete?.invoke()
                dismiss()
            }
            is FamilyOperateItem.Edit -> {
                // With no attached activity, navigation is skipped, but the sheet is still
                // dismissed.
                activity?.let { Router.build(it, "/family/edit").navigate() }
                dismiss()
            }
            is FamilyOperateItem.Leave -> leaveFamily()
        }
    }
}
