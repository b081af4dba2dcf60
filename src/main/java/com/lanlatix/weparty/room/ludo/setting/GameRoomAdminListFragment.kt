/*
 * Shows a bottom sheet that lists a room's admins by uid and lets the user add admins through a
 * user search, or remove them. `adminUidList` is the local copy of the admin set: `loadData` fills
 * it from the current room info, and it changes only after the server reports success. Every
 * change goes through `submitList`, which redraws the count label, the rows and the empty view.
 * Each row gets its member details later through `getMemberInfo`.
 */
package com.lanlatix.weparty.room.ludo.setting

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.recycleview.adapter.MultiTypeListAdapter
import com.lanlatix.frame.commonui.widget.BottomDialogFragment
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.room.R
import com.lanlatix.weparty.room.admin.RoomAdminCallback
import com.lanlatix.weparty.room.admin.RoomAdminItemViewBinder
import com.lanlatix.weparty.room.attr.viewmodel.RoomAttrViewModel
import com.lanlatix.weparty.module.room.data.RoomMember
import com.lanlatix.weparty.room.member.viewmodel.RoomMemberViewModel
import com.lanlatix.weparty.room.viewmodel.RoomViewModelFactory
import com.lanlatix.weparty.search.SearchUsersResultLifecycleObserver
import toast.ToastUtil
import databinding.FragmentGameRoomAdminListBinding
import diff.ItemDiffCallback as MemberDiffCallback
import listener.RoomMemberActionListener
import resource.DownloadError
import resource.Resource
import app.common.lazyFast

class GameRoomAdminListFragment: BottomDialogFragment(R.layout.fragment_game_room_admin_list),
    RoomMemberActionListener, RoomAdminCallback {
    override val fgTag: String = TAG
    private val binding by viewBinding(FragmentGameRoomAdminListBinding::bind)

    private val listAdapter by lazyFast {
        MultiTypeListAdapter(MemberDiffCallback())
    }
    private val memberViewModel by viewModels<RoomMemberViewModel> { RoomViewModelFactory() }

    private val attrViewModel by viewModels<RoomAttrViewModel> { RoomViewModelFactory() }

    private val searchUsersObserver by lazyFast {
        // Built lazily on the activity's result registry. `initViews` then adds it to the view
        // lifecycle so it can register before `launch` is called.
        object : SearchUsersResultLifecycleObserver(requireActivity().activityResultRegistry) {
            override fun onUidsSelected(uidList: List<Long>) {
                this@GameRoomAdminListFragment.onSearchUserResult(uidList)
            }
        }
    }

    /**
     * Holds uids in display order and is the only source for the rows, the count label and the
     * empty state.
     */
    private val adminUidList = mutableListOf<Long>()

    override fun getMemberInfo(uid: Long, callback: (RoomMember?) -> Unit) {
        // Observes the returned LiveData, so the callback can run more than once. Any result that
        // is not Success, including loading, is reported as null.
        memberViewModel.getRoomMemberInfo(uid).observe(viewLifecycleOwner) { resource ->
            callback(if (resource is Resource.Success) resource.data else null)
        }
    }

    override fun initViews() {
        super.initViews()
        // The limit lives in the companion object, so this overwrites it for every instance. If
        // there is no room info, the earlier value stays, which starts at 5.
        attrViewModel.getCurrentWPRoomInfo()?.let { MAX_ADMIN_COUNT = it.maxAdminNum }

        listAdapter.register(RoomMember::class.java, RoomAdminItemViewBinder(this, this, true))
        binding.tvAdminNum.text = ResourceUtil.getString(R.string.room_admin_num, 0, MAX_ADMIN_COUNT)
        binding.rvAdmins.run {
            layoutManager = LinearLayoutManager(context)
            adapter = listAdapter
        }
        binding.addButton.setOnClickListener {
            // Checks the limit before opening the search, so a full list never launches the
            // picker.
            if (adminUidList.size >= MAX_ADMIN_COUNT) {
                ToastUtil.show(ResourceUtil.getString(R.string.room_add_admin_limit_tip, MAX_ADMIN_COUNT))
                return@setOnClickListener
            }
            searchUsersObserver.launch(1, ResourceUtil.getString(R.string.room_add_admin_tip, MAX_ADMIN_COUNT))
        }
        // Ties the search observer to the view lifecycle rather than the fragment's.
        viewLifecycleOwner.lifecycle.addObserver(searchUsersObserver)
        binding.emptyView.setTitleColor(ResourceUtil.getColor(com.lanlatix.weparty.R.color.color_FF984A00))
        updateEmptyView()
    }

    override fun loadData() {
        super.loadData()
        attrViewModel.getCurrentWPRoomInfo()?.adminList?.let {
            adminUidList.addAll(it)
        }
        submitList()
    }

    override fun onMemberClick(member: RoomMember) {
        activity?.let { ctx ->
            Router.build(ctx, "/userProfile")
                .putExtra("extra_uid", member.uid)
                .navigate()
        }
    }

    override fun onRemoveAdmin(uid: Long) {
        memberViewModel.delRoomAdmin(uid).observe(viewLifecycleOwner) { resource ->
            ToastUtil.checkResult(resource)
            if (resource is Resource.Success) {
                // Drops every entry equal to the uid, so duplicates are removed as well.
                adminUidList.removeAll{ it == uid }
                submitList()
            }
        }
    }

    private fun onSearchUserResult(list: List<Long>) {
        if (list.isEmpty()) {
            return
        }
        // The limit is checked against the whole selection before existing admins are filtered
        // out. For example, with a limit of 5, 3 admins and 3 picked uids, 2 < 3, so the pick is
        // rejected even if one pick is already an admin.
        if (MAX_ADMIN_COUNT - adminUidList.size < list.size) {
            ToastUtil.show(ResourceUtil.getString(R.string.room_add_admin_limit_tip, MAX_ADMIN_COUNT))
            return
        }
        val filterList = list.filter { !adminUidList.contains(it) }
        if (filterList.isEmpty()) {
            return
        }
        // Only the uids the server returns are added. An empty result counts as total failure.
        memberViewModel.addRoomAdmins(filterList).observe(viewLifecycleOwner) { uids ->
            if (uids.isNotEmpty()) {
                adminUidList.addAll(uids)
                submitList()
            } else {
                ToastUtil.showError(Resource.Failure(DownloadError())) // 添加失败后的兜底错误tips
            }
        }
    }

    private fun submitList() {
        binding.tvAdminNum.text = ResourceUtil.getString(R.string.room_admin_num, adminUidList.size, MAX_ADMIN_COUNT)
        // Rows are rebuilt as placeholder members built from uids only, and the diff callback
        // decides which rows change.
        listAdapter.submitList(adminUidList.map { RoomMember.createPlaceholder(it) })
        updateEmptyView()
    }

    private fun updateEmptyView() {
        if (adminUidList.isEmpty()) {
            binding.emptyView.setContent(
                com.lanlatix.weparty.R.drawable.common_people_empty_ic,
                R.string.room_admin_empty
            )
        } else {
            binding.emptyView.hide()
        }
    }

    companion object {

        private const val TAG = "GameRoomAdminListFragment"

        /**
         * Default limit, used until room info supplies `maxAdminNum`.
         */
        private var MAX_ADMIN_COUNT = 5
    }
}
