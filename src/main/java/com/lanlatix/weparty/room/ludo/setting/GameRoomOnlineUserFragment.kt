/*
 * Shows the room's online members in a vertical list and lets the user filter it by exact short id
 * or good id typed into a search box. Member actions (open profile, kick, report, medal and detail
 * lookups) are sent on to view models. loadData asks RoomMemberViewModel for members, and the
 * observer stores the full list in members and submits it. search filters that stored list and
 * submits either the matches or a single empty-state item; clearing the box submits the stored
 * list again. Async lookups answer through callbacks that are bound to the view lifecycle.
 */
package com.lanlatix.weparty.room.ludo.setting

import viewext.hide
import viewext.show
import resource.Resource
import app.common.fastLazy
import app.ui.decoration.BottomSpacingDecoration
import com.lanlatix.weparty.module.room.data.RoomDiffItem
import diff.ItemDiffCallback as ListItemDiff
import viewbinder.EmptyItemViewBinder
import toast.ToastUtil
import listener.RoomDetailCallback
import listener.RoomMemberActionListener
import keyboard.KeyboardUtil
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.BaseFragment
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.commonui.recycleview.adapter.MultiTypeListAdapter
import com.lanlatix.weparty.commonui.widget.CommonDialog
import com.lanlatix.frame.ext.isViewAlive as isAttached
import com.lanlatix.frame.mvvm.view.FragmentViewBindings
import com.lanlatix.weparty.App
import com.lanlatix.weparty.medal.MedalModule
import com.lanlatix.weparty.medal.view.MedalItem
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.lanlatix.weparty.room.R
import com.lanlatix.weparty.room.attr.data.SearchEmptyData
import com.lanlatix.weparty.profile.ProfileManager
import viewext.DimenUtil
import com.lanlatix.weparty.room.attr.info.adapter.MemberDetailInfoViewBinder
import com.lanlatix.weparty.room.attr.info.stat.RoomInfoStatEvent
import com.lanlatix.weparty.room.constant.RoomCantKickAntiKickError
import com.lanlatix.weparty.module.room.data.RoomMember
import com.lanlatix.weparty.room.databinding.FragmentGameRoomOnlineUserBinding
import com.lanlatix.weparty.room.member.RoomMemberInfoFragment
import com.lanlatix.weparty.room.member.viewmodel.RoomMemberViewModel
import com.lanlatix.weparty.room.viewmodel.RoomViewModelFactory
import com.lanlatix.weparty.module.userprotect.UserProtectModule
import com.lanlatix.weparty.module.userprotect.data.ReportFrom
import java.lang.reflect.Proxy

class GameRoomOnlineUserFragment : BaseFragment(R.layout.fragment_game_room_online_user), RoomMemberActionListener, RoomDetailCallback {

    companion object {
        const val TAG = "GameRoomOnlineUserFragment"

    }

    private val binding by FragmentViewBindings(FragmentGameRoomOnlineUserBinding::bind)
    /**
     * Last successful full member list. It stays empty until the first Success arrives, so a
     * search before then shows the empty-state item.
     */
    private var members = emptyList<RoomMember>()

    /**
     * Typed as RoomDiffItem so that member lists and the SearchEmptyData placeholder can both be
     * submitted to the same adapter.
     */
    private val adapter by fastLazy {
        MultiTypeListAdapter<RoomDiffItem>(ListItemDiff())
    }
    private val memberViewModel by viewModels<RoomMemberViewModel> {
        RoomViewModelFactory()
    }

    /**
     * Created against the activity. The safe calls in getMedalList handle the case where this
     * value is null.
     */
    private val medalViewModel by fastLazy { MedalModule.createMedalViewModel(
        requireActivity()
    ) }

    override fun initViews() {
        super.initViews()
        binding.recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // The binder gets this fragment for both listener interfaces it implements, so row actions
        // come back to the override methods below.
        adapter.register(RoomMember::class.java, MemberDetailInfoViewBinder(this, this, true))
        adapter.register(SearchEmptyData::class.java, EmptyItemViewBinder())
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(BottomSpacingDecoration(DimenUtil.dp(8f)))

        // Only ACTION_UP of Enter runs search, so one key press runs it once rather than on both
        // down and up. Returning true consumes the key.
        binding.searchInput.setOnKeyListener { v, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
                KeyboardUtil.hide(v)
                search()
                return@setOnKeyListener true
            }
            false
        }

        // The watcher only restores the list and updates the icons; filtering itself happens only
        // on Enter.
        binding.searchInput.addTextChangedListener(SearchTextWatcher(this))

        binding.clearBtn.setOnClickListener {
            // Setting empty text fires afterTextChanged, which restores the full list and hides
            // this button.
            binding.searchInput.setText("")
        }

    }

    /**
     * Keeps a reference to the fragment and reaches into its binding. Only afterTextChanged does
     * any work; the other two callbacks are passed to the proxy.
     */
    internal class SearchTextWatcher(private val fragment:  GameRoomOnlineUserFragment) : TextWatcher {
        // Proxy that ignores every call
        private val noOpWatcher = Proxy.newProxyInstance(
            TextWatcher::class.java.classLoader,
            arrayOf(TextWatcher::class.java)
        ) { _, _, _ -> } as TextWatcher

        override fun afterTextChanged(s: Editable) {
            // Whitespace-only text counts as empty. For example, "  " restores the full list and
            // shows the hint icon.
            if (s.toString().trim().isEmpty()) {
                fragment.finishSearch()
                fragment.binding.clearBtn.hide()
                fragment.binding.searchIcon.setImageResource(R.drawable.room_game_search_32_ic_hint)
            } else {
                fragment.binding.clearBtn.show()
                fragment.binding.searchIcon.setImageResource(R.drawable.room_game_search_32_ic)
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            noOpWatcher.beforeTextChanged(s, start, count, after)
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            noOpWatcher.onTextChanged(s, start, before, count)
        }

    }

    /**
     * Submits the stored full list again. It is not private because SearchTextWatcher calls it.
     */
    fun finishSearch() {
        adapter.submitAsync(members)
    }

    /**
     * Matching is exact string equality, not prefix. For example, "1234" matches a member whose
     * shortId or goodIdInfo.goodId is 1234, while "123" matches neither. A member with null
     * goodIdInfo is checked on shortId only, and each member is added at most once. Empty input
     * shows a toast and leaves the list unchanged.
     */
    private fun search() {
        val text = binding.searchInput.text.toString().trim()
        if (text.isEmpty()) {
            ToastUtil.show(ResourceUtil.getString(com.lanlatix.weparty.R.string.common_input_empty))
            return
        }
        val searchResult = mutableListOf<RoomMember>()
        members.forEach {
            val goodId = it.goodIdInfo
            if (it.shortId.toString() == text || (goodId != null && goodId.goodId.toString() == text)) {
                searchResult.add(it)
            }
        }
        // When nothing matches, the list is replaced by one empty-state item rather than being
        // submitted empty.
        if (searchResult.isEmpty()) {
            showSearchEmpty()
            return
        }
        adapter.submitAsync(searchResult)
    }

    private fun showSearchEmpty() {
        val list = mutableListOf<RoomDiffItem>()
        list.add(SearchEmptyData.EMPTY)
        adapter.submitAsync(list)
    }

    override fun loadData() {
        super.loadData()
        // The result arrives through rankBoardMembersLiveData, which is observed in
        // observeViewModel.
        memberViewModel.getRankBoardRoomMembers()
    }

    override fun observeViewModel() {
        super.observeViewModel()

        // Only Success is handled, so loading or failure keeps the current list. Each Success
        // replaces the stored list and the count and submits the full list, which also replaces
        // any search result being shown.
        memberViewModel.rankBoardMembersLiveData.observe(viewLifecycleOwner) { res ->
            if (res is Resource.Success) {
                val list = res.data
                members = list
                updateMemberCount(list.size)
                adapter.submitAsync(list)
            }
        }

        // A successful kick needs no UI here. RoomCantKickAntiKickError shows its message in a
        // non-cancelable dialog; any other failure is shown as a toast.
        memberViewModel.kickOutLiveData.observe(viewLifecycleOwner) { res ->
            if (res is Resource.Success) {
            } else if (res is Resource.Failure) {
                val t = res.error
                when (t) {
                    is RoomCantKickAntiKickError -> {
                        val dialog = CommonDialog.Builder()
                            .setMessage(t.msg)
                            .setCancelable(false)
                            .build()
                        dialog.show(childFragmentManager)
                    }
                    else -> {
                        ToastUtil.showFailure(res)
                    }
                }
            }
        }

    }

    private fun updateMemberCount(count: Int) {
        // The count is the size of the last full list, not of the filtered results.
        binding.memberCount.text = ResourceUtil.getString(R.string.room_online_member_count, count)
    }

    override fun onMemberClick(member: RoomMember) {
        val bundle = Bundle()
        bundle.putLong("extra_uid", member.uid)
        // Created by reflection, which needs RoomMemberInfoFragment to have a public no-argument
        // constructor. The uid reaches it under the "extra_uid" key.
        val fragment = RoomMemberInfoFragment::class.java.newInstance() as BaseDialogFragment
        fragment.arguments = bundle
        fragment.show(childFragmentManager)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate, so it reports each time the fragment is created.
        RoomInfoStatEvent.reportShow()
    }
    override fun onKickOutClick(member: RoomMember) {
        super.onKickOutClick(member)
        // The result comes back through kickOutLiveData.
        memberViewModel.kickOutRoom(member.uid)
    }

    override fun onReportClick(uid: Long) {
        super.onReportClick(uid)
        // The report dialog opens only when a current uid exists; that uid's value is not used.
        ProfileManager.getCurrentUid()?.let { _ ->
            UserProtectModule.showReportUserDialog(uid, ReportFrom.ROOM_DETAIL)
        }
    }

    override fun isRoomAdmin(uid: Long): Boolean {
        return memberViewModel.isAdmin(uid)
    }

    override fun isRoomOwner(uid: Long): Boolean {
        return memberViewModel.isOwner(uid)
    }

    override fun getMedalList(userInfo: UserInfo, callback: (List<MedalItem>?) -> Unit) {
        // While isAttached reports false, the callback gets null at once and viewLifecycleOwner is
        // not accessed.
        if (!isAttached()) {
            callback(null)
            return
        }
        val liveData = medalViewModel?.getMedalsForUser(userInfo)
        if (liveData != null) {
            // Each call adds a new observer, so the callback can run once per emission until the
            // view is destroyed.
            liveData.observe(viewLifecycleOwner) {
                callback(it)
            }
        } else {
            callback(null)
        }
    }

    override fun getMedalList(memberInfo: RoomMember, callback: (List<MedalItem>?) -> Unit) {
        if (!isAttached()) {
            callback(null)
            return
        }
        // Medals come from the member's vipLevel, medals and medalLevels rather than from a full
        // UserInfo.
        val liveData = medalViewModel?.getMedalsByLevel(memberInfo.vipLevel,
            memberInfo.medals, memberInfo.medalLevels)
        if (liveData != null) {
            liveData.observe(viewLifecycleOwner) {
                callback(it)
            }
        } else {
            callback(null)
        }
    }

    override fun getMemberInfo(uid: Long, callback: (RoomMember?) -> Unit) {
        // Any emission that is not Success passes null, so a caller may get null before the data
        // arrives.
        memberViewModel.getRoomMemberInfo(uid).observe(viewLifecycleOwner) { res ->
            callback(if (res is Resource.Success) res.data else null)
        }
    }
}
