/*
 * A bottom-sheet dialog lists the room's members, lets the user search them by id, and handles
 * follow, kick-out, report and member-card actions for each row. loadData asks the member view
 * model for rank-board members and owner info. observeViewModel then keeps the delivered list in
 * members and submits it to the adapter. Search filters that stored list locally, and finishSearch
 * puts the full list back. Follow states are cached in followedMap from the follow-status
 * LiveData. Row binders get this fragment as both action listener and detail callback.
 */
package com.lanlatix.weparty.room.attr.info

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.recycleview.adapter.MultiTypeListAdapter
import com.lanlatix.frame.commonui.widget.BottomDialogFragment
import com.lanlatix.weparty.commonui.widget.CommonDialog
import com.lanlatix.frame.ext.isFragmentActive as isActive
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.weparty.App
import com.lanlatix.weparty.module.follow.FollowModule
import com.lanlatix.weparty.follow.viewModelOf
import com.lanlatix.weparty.module.anchor.data.FromScene
import com.lanlatix.weparty.room.RoomManager
import com.lanlatix.weparty.follow.data.FollowOpFrom
import com.lanlatix.weparty.medal.MedalModule
import com.lanlatix.weparty.medal.view.MedalItem
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.lanlatix.weparty.room.R
import com.lanlatix.weparty.room.attr.data.SearchEmptyData
import com.lanlatix.weparty.room.attr.info.adapter.MemberDetailInfoViewBinder
import com.lanlatix.weparty.room.attr.info.stat.RoomInfoStatEvent
import com.lanlatix.weparty.room.constant.RoomCantKickAntiKickError
import com.lanlatix.weparty.module.room.data.RoomMember
import com.lanlatix.weparty.room.member.RoomMemberInfoFragment
import com.lanlatix.weparty.room.member.viewmodel.RoomMemberViewModel
import com.lanlatix.weparty.room.viewmodel.RoomViewModelFactory
import com.lanlatix.weparty.module.userprotect.UserProtectModule
import com.lanlatix.weparty.module.userprotect.data.ReportFrom
import resource.Resource
import app.common.lazyFactory
import databinding.FragmentRoomDetailInfoBinding
import diff.ItemDiffCallback
import com.lanlatix.weparty.module.room.data.RoomDiffItem as RoomMemberItem
import keyboard.KeyboardUtil
import listener.RoomDetailCallback
import listener.RoomMemberActionListener
import toast.ToastUtil
import viewbinder.EmptyItemViewBinder
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy

class RoomDetailInfoFragment : BottomDialogFragment(R.layout.fragment_room_detail_info), RoomMemberActionListener, RoomDetailCallback {

    private val fragmentTag = "RoomDetailInfoFragment"

    private val binding by viewBinding(FragmentRoomDetailInfoBinding::bind)

    /**
     * Typed on the RoomMemberItem alias so that member rows and the SearchEmptyData placeholder
     * can share one list.
     */
    private val adapter by lazyFactory {
        MultiTypeListAdapter<RoomMemberItem>(ItemDiffCallback())
    }

    private val memberViewModel by viewModels<RoomMemberViewModel> { RoomViewModelFactory() }
    
    /**
     * Every use goes through ?. calls, so a null follow view model turns follow actions into
     * no-ops.
     */
    private val followViewModel by lazyFactory {
        FollowModule.viewModelOf(requireActivity())
    }

    private val medalViewModel by lazyFactory {
        MedalModule.medalViewModel(requireActivity())
    }

    /**
     * Follow state per uid, filled only from the follow-status LiveData. A missing key means not
     * yet known, which is different from not followed.
     */
    private val followedMap = hashMapOf<Long, Boolean>()

    /**
     * The last full rank-board list. Search filters this list, and finishSearch resubmits it.
     */
    private var members: List<RoomMember> = emptyList()

    /**
     * Returns the same string as the companion TAG.
     */
    override val fgTag: String get() {
        return fragmentTag
    }

    /**
     * When inactive, the callback gets null at once so the caller is not left waiting. Otherwise
     * it fires on every emission of the observed LiveData, and it gets null if the view model or
     * the LiveData is null.
     */
    override fun getMedalList(memberInfo: RoomMember, callback: (List<MedalItem>?) -> Unit) {
        if (!isActive) {
            callback.invoke(null)
            return
        }
        medalViewModel?.getMedalsByLevel(memberInfo.vipLevel,memberInfo.medals,memberInfo.medalLevels)?.observe(viewLifecycleOwner) {
            callback.invoke(it)
        } ?: callback.invoke(null)
    }

    override fun getMedalList(userInfo: UserInfo, callback: (List<MedalItem>?) -> Unit) {
        if (!isActive) {
            callback.invoke(null)
            return
        }
        medalViewModel?.getMedalsForUser(userInfo)?.observe(viewLifecycleOwner) {
            callback.invoke(it)
        } ?: callback.invoke(null)
    }

    /**
     * Any state other than Success, such as a failure, reaches the callback as null, so the
     * callback can run more than once per request.
     */
    override fun getMemberInfo(uid: Long, callback: (RoomMember?) -> Unit) {
        memberViewModel.getRoomMemberInfo(uid).observe(viewLifecycleOwner) {
            callback.invoke(if (it is Resource.Success) it.data else null)
        }
    }

    override fun initComponents() {
        super.initComponents()
        RoomInfoComp(this, binding.layoutRoomInfo).start()
    }

    override fun initViews() {
        super.initViews()
        binding.rvMembers.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        adapter.register(RoomMember::class.java, MemberDetailInfoViewBinder(this, this))
        adapter.register(SearchEmptyData::class.java, EmptyItemViewBinder())
        binding.rvMembers.adapter = adapter

        // The report button is hidden when the current user owns the room
        val ownerUid = memberViewModel.getOwnerUid()
        // If there is no owner uid, the report button stays visible.
        binding.ivReport.isGone = ownerUid != null && ownerUid == ProfileManager.currentUid()

        binding.ivReport.setOnClickListener {
            // Without an owner uid the click does nothing.
            val roomOwnerUid = memberViewModel.getOwnerUid() ?: return@setOnClickListener
            UserProtectModule.showReportUserDialog(roomOwnerUid, ReportFrom.ROOM_DETAIL)
        }

        // Search runs only on the ENTER key release, which is consumed; every other key event is
        // passed on.
        binding.etSearch.setOnKeyListener { v, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
                KeyboardUtil.hide(v)
                search()
                true
            } else false
        }
        binding.etSearch.addTextChangedListener(SearchTextWatcher(this))
        // Emptying the field triggers SearchTextWatcher.afterTextChanged, which calls finishSearch
        // to restore the full list.
        binding.ivClear.setOnClickListener {
            binding.etSearch.setText("")
        }
    }

    fun finishSearch() {
        binding.ivClear.isVisible = false
        adapter.submitAsync(members)
    }

    /**
     * Matching is exact, not by prefix or substring. For example, input "123" matches shortId 123
     * but not 1234. A member without goodIdInfo yields null, which never equals the non-empty
     * input.
     */
    private fun search() {
        val search = binding.etSearch.text.toString().trim()
        if (search.isEmpty()) {
            ToastUtil.show(ResourceUtil.getString(com.lanlatix.weparty.R.string.common_input_empty))
            return
        }
        binding.ivClear.isVisible = true
        val searchMember = arrayListOf<RoomMember>()
        members.forEach {
            val isMatchGoodId = it.goodIdInfo?.goodId?.toString() == search
            val isMatchShortId = it.shortId.toString() == search
            if (isMatchShortId || isMatchGoodId) {
                searchMember.add(it)
            }
        }
        // A search with no matches shows a single SearchEmptyData row instead of an empty list.
        if (searchMember.isEmpty()) {
            showSearchEmpty()
            return
        }
        adapter.submitAsync(searchMember)
    }

    private fun showSearchEmpty() {
        val emptyList = arrayListOf<RoomMemberItem>()
        emptyList.add(SearchEmptyData.EMPTY)
        adapter.submitAsync(emptyList)
    }

    /**
     * On a cache miss this starts a follow-status query and returns false for now. When a Success
     * later arrives on the follow-status LiveData, it fills the map and rebinds the rows. Until
     * then, each bind of that uid may start the query again.
     */
    fun isFollowed(uid: Long): Boolean {
        return if (followedMap.containsKey(uid)) {
            followedMap[uid] ?: false
        } else {
            followViewModel?.isUserFollowed(uid)
            false
        }
    }

    override fun isRoomAdmin(uid: Long): Boolean {
        return memberViewModel.isAdmin(uid)
    }

    override fun isRoomOwner(uid: Long): Boolean {
        return memberViewModel.isOwner(uid)
    }

    override fun loadData() {
        super.loadData()
        // The result is not returned here; it arrives on rankBoardMembersLiveData, which
        // observeViewModel watches.
        memberViewModel.getRankBoardRoomMembers()
        memberViewModel.getRoomOwnerInfo().observe(viewLifecycleOwner) {
            if (it is Resource.Success) {
                binding.familyLogoView.bindInfo(it.data.familyInfo)
            }
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // A new Success replaces members and the count and submits the full list, replacing any
        // filtered results that are on screen.
        memberViewModel.rankBoardMembersLiveData.observe(viewLifecycleOwner) {
            if (it is Resource.Success) {
                val data = it.data
                members = data
                updateMemberCount(data.size)
                adapter.submitAsync(data)
            }
        }
        // Each follow state answered (or changed by a follow/unfollow) is kept and the rows rebound.
        followViewModel?.getFollowStatusLiveData()?.observe(viewLifecycleOwner) {
            if (it is Resource.Success) {
                followedMap[it.data.first] = it.data.second
                // A full rebind is used because follow state lives in the map, not in the list
                // items, so a diff of the items would not notice the change.
                adapter.notifyDataSetChanged()
            }
        }
        // A successful kick shows nothing here. An anti-kick refusal shows a dialog with the error
        // message that cannot be dismissed by cancel; any other failure goes to ToastUtil.handle.
        memberViewModel.kickOutLiveData.observe(viewLifecycleOwner) {
            when (it) {
                is Resource.Success -> {
                }
                is Resource.Failure -> {
                    if (it.error is RoomCantKickAntiKickError) {
                        CommonDialog.Builder()
                            .setMessage(it.error.msg)
                            .setCancelable(false)
                            .build().show(childFragmentManager)
                    } else {
                        ToastUtil.handle(it)
                    }
                }
                else -> {}
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs once per fragment creation, which includes recreation after a configuration change.
        RoomInfoStatEvent.reportShow()
    }

    private fun updateMemberCount(count: Int) {
        binding.tvOnlineCount.text = ResourceUtil.getString(R.string.room_online_member_count, count)
    }

    override fun onFollowClick(uid: Long) {
        super.onFollowClick(uid)
        // If the follow state of the uid is not in the map yet, the click is ignored, so the
        // opposite action cannot be sent by mistake.
        val isFollow = followedMap[uid] ?: return
        if (isFollow) {
            unfollowUser(uid)
            RoomInfoStatEvent.reportBtnClick(RoomInfoStatEvent.Btn.UN_FOLLOWING)
        } else {
            followUser(uid)
            RoomInfoStatEvent.reportBtnClick(RoomInfoStatEvent.Btn.FOLLOWING)
        }
    }

    private fun followUser(uid: Long) {
        // Each click adds a new observer, and every emission of the result is shown as a toast.
        followViewModel?.followUser(uid, FollowOpFrom.ROOM_DETAIL, FromScene.IN_ROOM, RoomManager.getRoomId())?.observe(viewLifecycleOwner) {
            ToastUtil.handle(it)
        }
    }

    private fun unfollowUser(uid: Long) {
        followViewModel?.unFollowUser(uid, FollowOpFrom.ROOM_DETAIL)?.observe(viewLifecycleOwner) {
            ToastUtil.handle(it)
        }
    }

    override fun onKickOutClick(member: RoomMember) {
        super.onKickOutClick(member)
        memberViewModel.kickOutRoom(member.uid)
    }

    override fun onMemberClick(member: RoomMember) {
        // The member card reads the uid from "extra_uid". It is shown on the parent manager before
        // this sheet dismisses itself, so it outlives the sheet.
        RoomMemberInfoFragment::class.java.newInstance().apply {
            arguments = bundleOf(
                "extra_uid" to member.uid
            )
        }.show(parentFragmentManager)
        dismiss()
    }

    override fun onReportClick(uid: Long) {
        super.onReportClick(uid)
        UserProtectModule.showReportUserDialog(uid, ReportFrom.ROOM_DETAIL)
    }

    // Only afterTextChanged is handled; the other callbacks go to a no-op proxy
    private class SearchTextWatcher(
        val fragment: RoomDetailInfoFragment
    ) : TextWatcher by (Proxy.newProxyInstance(
        TextWatcher::class.java.classLoader,
        arrayOf(TextWatcher::class.java),
        InvocationHandler { _, _, _ -> }
    ) as TextWatcher) {

        // Non-empty text does nothing here; filtering waits for ENTER. Only clearing the text
        // restores the list.
        override fun afterTextChanged(s: Editable) {
            val trim = s.toString().trim()
            if (trim.isEmpty()) {
                fragment.finishSearch()
            }
        }

    }

    companion object {
        /**
         * Has the same value as fgTag, so callers can find the fragment without an instance.
         */
        const val TAG = "RoomDetailInfoFragment"
    }
}
