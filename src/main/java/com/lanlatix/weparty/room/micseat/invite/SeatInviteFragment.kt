/*
 * A bottom-sheet dialog that lists room members so one can be invited to a mic seat. loadData asks
 * the member view model for the room members, and observeViewModel receives each successful
 * result. It drops the current user and the owner, caches the rest in members and shows them.
 * Typing in the search box filters that cache by short id or good id, and clearing the box
 * restores it. Clicking a member sends a MIC_INVITE for micIndex through the activity-scoped seat
 * view model, then closes the dialog.
 */
package com.lanlatix.weparty.room.micseat.invite

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.recycleview.adapter.MultiTypeListAdapter
import com.lanlatix.frame.commonui.widget.BottomDialogFragment
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.room.R
import com.lanlatix.weparty.module.room.data.MicOperate
import com.lanlatix.weparty.module.room.data.RoomMember
import com.lanlatix.weparty.room.member.adapter.MemberSimpleInfoViewBinder
import com.lanlatix.weparty.module.room.data.RoomDiffItem
import diff.ItemDiffCallback
import com.lanlatix.weparty.room.member.viewmodel.RoomMemberViewModel
import com.lanlatix.weparty.room.micseat.viewmodel.RoomSeatViewModel
import com.lanlatix.weparty.room.sdk.data.MicIndex
import com.lanlatix.weparty.room.viewmodel.RoomViewModelFactory
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import toast.ToastUtil
import databinding.FragmentSeatInviteBinding
import listener.RoomMemberActionListener
import keyboard.KeyboardUtil
import resource.Resource.Success
import app.common.lazyFactory

class SeatInviteFragment : BottomDialogFragment(R.layout.fragment_seat_invite), RoomMemberActionListener {
    override val fgTag: String
        get() = TAG

    /**
     * If this is still null when a member is clicked, no invite is sent and the dialog only
     * closes.
     */
    var micIndex: MicIndex? = null

    private val binding by viewBinding(FragmentSeatInviteBinding::bind)

    private val adapter by lazyFactory {
        MultiTypeListAdapter<RoomDiffItem>(ItemDiffCallback())
    }

    private val memberViewModel by viewModels<RoomMemberViewModel> {
        RoomViewModelFactory()
    }
    /**
     * The seat view model is scoped to the activity, so the invite is sent through the instance
     * the host screen shares, not one owned by this dialog.
     */
    private val seatViewModel: RoomSeatViewModel by activityViewModels { RoomViewModelFactory() }

    /**
     * Holds the full list with self and owner removed. Search always filters this list, not what
     * the adapter is currently showing, and it stays empty until the first Success.
     */
    private var members : List<RoomMember> = emptyList()

    override fun initViews() {
        super.initViews()
        // Pull-to-refresh and load-more are both off, so the list only changes through the
        // live-data observer and search.
        binding.seatInviteRefresh.setEnableRefresh(false)
        binding.seatInviteRefresh.setEnableLoadMore(false)
        binding.seatInviteList.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        adapter.register(RoomMember::class.java, MemberSimpleInfoViewBinder(this))
        binding.seatInviteList.adapter = adapter
        // Only the Enter key's ACTION_UP is consumed, and ACTION_DOWN and other keys fall through
        // to the default handling.
        binding.seatInviteSearch.setOnKeyListener { v, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
                KeyboardUtil.hideKeyboard(v)
                search()
                return@setOnKeyListener true
            }
            false
        }
        // The watcher re-filters on every edit, so the list narrows while typing, and Enter is not
        // needed.
        binding.seatInviteSearch.addTextChangedListener(SearchTextWatcher(this))
        binding.seatInviteSearchClear.setOnClickListener {
            // Clearing the text fires afterTextChanged with an empty keyword, which calls
            // finishSearch.
            binding.seatInviteSearch.setText("")
        }
    }

    // Only afterTextChanged is handled; the other callbacks go to a no-op proxy.
    private class SearchTextWatcher(private val fragment: SeatInviteFragment) : TextWatcher by (
        Proxy.newProxyInstance(TextWatcher::class.java.classLoader,
        arrayOf<Class<*>>(TextWatcher::class.java), NoOpInvocationHandler) as TextWatcher) {

        /**
         * The text is trimmed, so whitespace-only input counts as empty and restores the list
         * instead of reaching search's empty-input toast.
         */
        override fun afterTextChanged(s: Editable) {
            val keyword = s.toString().trim()
            if (keyword.isEmpty()) {
                fragment.finishSearch()
            } else {
                fragment.search()
            }
        }

        /**
         * beforeTextChanged and onTextChanged are delegated to this handler, which does nothing.
         */
        private object NoOpInvocationHandler : InvocationHandler {
            override fun invoke(proxy: Any?, method: Method?, args: Array<out Any>?) {
            }
        }
    }

    /**
     * The callback runs on each emission while the view is alive, and any non-Success state passes
     * null.
     */
    override fun getMemberInfo(uid: Long, callback: (RoomMember?) -> Unit) {
        memberViewModel.getRoomMemberInfo(uid).observe(viewLifecycleOwner) {
            callback((it as? Success<RoomMember>)?.value)
        }
    }

    override fun loadData() {
        super.loadData()
        memberViewModel.getRoomMembers()
    }

    /**
     * Matching is a substring test. For example, keyword "12" matches shortId 51234 and goodId
     * 1200.
     */
    private fun search() {
        val keyword = binding.seatInviteSearch.text.toString().trim()
        if (keyword.isEmpty()) {
            ToastUtil.showToast(ResourceUtil.getString(com.lanlatix.weparty.R.string.common_input_empty))
            return
        }
        binding.seatInviteSearchClear.visibility = View.VISIBLE
        val filteredMembers = members.filter {
            it.shortId.toString().contains(keyword) ||
                it.goodIdInfo?.goodId?.toString()?.contains(keyword) == true
        }
        // No matches clears the list rather than keeping the previous results.
        if (filteredMembers.isEmpty()) {
            showSearchEmpty()
        } else {
            adapter.forceSubmit(filteredMembers)
        }
    }

    private fun finishSearch() {
        binding.seatInviteSearchClear.visibility = View.GONE
        adapter.forceSubmit(members)
    }

    private fun showSearchEmpty() {
        val newData = ArrayList<RoomMember>()
        adapter.forceSubmit(newData)
    }

    override fun observeViewModel() {
        memberViewModel.roomMembersLiveData.observe(viewLifecycleOwner) {
            if (it is Success) {
                // The list is copied so that removals do not touch the emitted list.
                val data = it.value.toMutableList()
                //移除自己
                data.firstOrNull {
                    // Only the first matching entry is removed.
                    it.uid == ProfileManager.Defaults.getMyUid()
                }?.let { item ->
                    data.remove(item)
                }
                //移除房主
                data.firstOrNull {
                    // The owner uid is read for each element, and a null owner removes nothing.
                    val ownerUid = memberViewModel.getOwnerUid()
                    ownerUid != null && it.uid == ownerUid
                }?.let { item ->
                    data.remove(item)
                }
                // An active search keyword is not reapplied, so a new emission shows the full
                // list.
                members = data
                adapter.forceSubmit(members)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Router.inject(this)
    }

    override fun onMemberClick(member: RoomMember) {
        micIndex?.let {
            seatViewModel.seatOperate(MicOperate.MIC_INVITE, it, member.uid)
        }
        // The dialog closes even when micIndex is null.
        dismiss()
    }

    companion object {
        private const val TAG = "SeatInviteFragment"
    }
}
