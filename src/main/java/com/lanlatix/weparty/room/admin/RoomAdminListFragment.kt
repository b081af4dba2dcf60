/*
 * Shows a room's admins in a bottom dialog and lets the user add or remove them. adminUidList
 * holds the admin uids: loadData seeds it from the current room info. Adds and removes change it
 * only after the member view model's result arrives, and each change goes through submitList to
 * refresh the count, the rows and the empty state. New admins are picked through a search-users
 * activity-result observer, which initViews binds to the view lifecycle and which hands the chosen
 * uids to onSearchUserResult. The row binder gets this fragment as its callback and can load a
 * row's details through getMemberInfo.
 */
package com.lanlatix.weparty.room.admin

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.recycleview.adapter.MultiTypeListAdapter
import com.lanlatix.frame.commonui.widget.BottomDialogFragment
import com.lanlatix.frame.mvvm.view.fragmentViewBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.room.R
import com.lanlatix.weparty.room.attr.viewmodel.RoomAttrViewModel
import com.lanlatix.weparty.module.room.data.RoomMember
import com.lanlatix.weparty.room.member.viewmodel.RoomMemberViewModel
import com.lanlatix.weparty.room.viewmodel.RoomViewModelFactory
import com.lanlatix.weparty.search.SearchUsersResultLifecycleObserver
import resource.DownloadError
import resource.Resource
import app.common.lazyNone
import databinding.FragmentRoomAdminListBinding
import diff.ItemDiffCallback
import com.lanlatix.weparty.module.room.data.RoomDiffItem
import listener.RoomMemberActionListener
import toast.ToastUtil

class RoomAdminListFragment : BottomDialogFragment(R.layout.fragment_room_admin_list), RoomMemberActionListener, RoomAdminCallback {
    override val fgTag = TAG

    private val binding by fragmentViewBinding(FragmentRoomAdminListBinding::bind)

    private val listAdapter by lazyNone { MultiTypeListAdapter<RoomDiffItem>(ItemDiffCallback()) }

    private val memberViewModel by viewModels<RoomMemberViewModel> { RoomViewModelFactory() }
    private val attrViewModel by viewModels<RoomAttrViewModel> { RoomViewModelFactory() }

    /**
     * Lazy because requireActivity only works once the fragment is attached; the first access is
     * the addObserver call in initViews.
     */
    private val searchUsersObserver by lazyNone {
        val activityResultRegistry = requireActivity().activityResultRegistry
        object : SearchUsersResultLifecycleObserver(activityResultRegistry) {
            override fun onUidsSelected(uidList: List<Long>) {
                onSearchUserResult(uidList)
            }
        }
    }
    /**
     * Holds the uids in display order; both the count label and the limit checks read its size.
     */
    private val adminUidList = mutableListOf<Long>()

    override fun getMemberInfo(uid: Long, callback: (RoomMember?) -> Unit) {
        memberViewModel.getRoomMemberInfo(uid).observe(viewLifecycleOwner) {
            // Any result other than Success, such as loading or failure, reaches the callback as
            // null, so the callback may run more than once per request.
            callback(if (it is Resource.Success) it.data else null)
        }
    }

    override fun initViews() {
        super.initViews()
        // MAX_ADMIN_COUNT lives in the companion, so a value read here stays for later instances;
        // without room info the previous value is kept.
        MAX_ADMIN_COUNT = attrViewModel.getCurrentWPRoomInfo()?.maxAdminNum ?: MAX_ADMIN_COUNT
        listAdapter.register(RoomMember::class.java, RoomAdminItemViewBinder(this, this))
        // Shows zero until loadData fills the list and submitList rewrites this label.
        binding.tvAdminNumber.text = ResourceUtil.getString(R.string.room_admin_num, 0, MAX_ADMIN_COUNT)
        binding.rvAdminList.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = listAdapter
        }
        binding.ventNewAdmin.setOnClickListener {
            // This only blocks opening the search when the list is already full; the selection
            // size is checked again in onSearchUserResult.
            if (adminUidList.size >= MAX_ADMIN_COUNT) {
                ToastUtil.show(
                    ResourceUtil.getString(R.string.room_add_admin_limit_tip, MAX_ADMIN_COUNT)
                )
                return@setOnClickListener
            }
            searchUsersObserver.launch(
                1,
                ResourceUtil.getString(R.string.room_add_admin_tip, MAX_ADMIN_COUNT)
            )
        }
        viewLifecycleOwner.lifecycle.addObserver(searchUsersObserver)
        updateEmptyView()
        binding.ventAdminRemk.setOnClickListener {
            RoomAdminRuleFragment().show(parentFragmentManager)
        }
    }

    override fun loadData() {
        super.loadData()
        attrViewModel.getCurrentWPRoomInfo()?.adminList?.let {
            adminUidList.addAll(it)
        }
        submitList()
    }

    override fun onMemberClick(member: RoomMember) {
        Router.build(activity ?: return, "/userProfile")
            .putLongExtra("extra_uid", member.uid)
            .navigate()
    }

    override fun onRemoveAdmin(uid: Long) {
        memberViewModel.delRoomAdmin(uid).observe(viewLifecycleOwner) {
            ToastUtil.showResult(it)
            if (it is Resource.Success) {
                // Removes every copy of the uid; the inner it is the list element, not the
                // resource.
                adminUidList.removeAll { it == uid }
                submitList()
            }
        }
    }

    private fun onSearchUserResult(uidList: List<Long>) {
        if (uidList.isEmpty()) return
        // Counts the raw selection before already-admin uids are dropped: with a limit of 5, 3
        // admins and 3 picked, 2 < 3 rejects the whole pick.
        if (MAX_ADMIN_COUNT - adminUidList.size < uidList.size) {
            ToastUtil.show(
                ResourceUtil.getString(R.string.room_add_admin_limit_tip, MAX_ADMIN_COUNT)
            )
            return
        }
        val newUidList = mutableListOf<Long>()
        uidList.forEach { uid ->
            if (!adminUidList.contains(uid)) {
                newUidList.add(uid)
            }
        }
        if (newUidList.isEmpty()) return
        // Only the uids the view model returns are added; an empty result is shown as a generic
        // download failure.
        memberViewModel.addRoomAdmins(newUidList).observe(viewLifecycleOwner) { addedList ->
            if (addedList.isNotEmpty()) {
                adminUidList.addAll(addedList)
                submitList()
            } else {
                ToastUtil.showFailure(Resource.Failure(DownloadError()))
            }
        }
    }

    private fun submitList() {
        binding.tvAdminNumber.text = ResourceUtil.getString(
            R.string.room_admin_num, adminUidList.size, MAX_ADMIN_COUNT
        )
        // Rows hold uid-only placeholders, so member details come from getMemberInfo rather than
        // from this list.
        listAdapter.submitList(adminUidList.map { RoomMember.createPlaceholder(it) })
        updateEmptyView()
    }

    /**
     * The empty view gets its icon and text whenever no admins remain and is hidden otherwise.
     */
    private fun updateEmptyView() {
        if (adminUidList.isEmpty()) {
            binding.emptyView.setContent(
                com.lanlatix.weparty.R.drawable.common_people_empty_ic,
                R.string.room_admin_empty,
            )
        } else {
            binding.emptyView.hide()
        }
    }

    companion object {
        private const val TAG = "RoomAdminListFragment"

        // Default limit; replaced by the room's configured maximum in initViews.
        private var MAX_ADMIN_COUNT = 5
    }
}
