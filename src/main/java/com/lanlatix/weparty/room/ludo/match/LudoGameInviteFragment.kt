/*
 * Shows a bottom-sheet dialog where the user picks other room members and invites them to a Ludo
 * game at a mic seat. loadData requests the room members, and observeViewModel turns a successful
 * result into selectable items, leaving out the current user. Those items are kept in members and
 * shown in the list. Typing and pressing Enter filters the list, and clearing the text restores
 * it. Item taps toggle selection and the finish button's state; finish sends the selected uids
 * with micIndex and closes the dialog.
 */
package com.lanlatix.weparty.room.ludo.match

import resource.Resource
import app.common.lazyFast
import viewext.DimenUtil
import viewext.hide
import viewext.show
import app.ui.decoration.BottomSpacingDecoration
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.recycleview.adapter.MultiTypeListAdapter
import com.lanlatix.frame.commonui.widget.BottomDialogFragment
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.ludo.LudoGameManager
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.room.R
import com.lanlatix.weparty.room.RoomManager
import com.lanlatix.weparty.room.member.viewmodel.RoomMemberViewModel
import com.lanlatix.weparty.room.sdk.data.MicIndex
import com.lanlatix.weparty.room.viewmodel.RoomViewModelFactory
import toast.ToastUtil
import databinding.FragmentLudoGameInviteBinding
import invite.LudoInviteMemberItem
import com.lanlatix.weparty.ludo.viewmodel.LudoViewModel
import keyboard.KeyboardUtil
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy

/**
 * LUDO 邀请游戏
 */
class LudoGameInviteFragment : BottomDialogFragment(R.layout.fragment_ludo_game_invite),
    LudoInviteMemberItemViewBinder.ItemClickListener {
    private val binding: FragmentLudoGameInviteBinding by viewBinding(FragmentLudoGameInviteBinding::bind)
    /**
     * Built lazily; its item binder is registered in initViews before the adapter is attached to
     * the RecyclerView.
     */
    private val adapter: MultiTypeListAdapter<LudoInviteMemberItem>  by lazyFast {
        MultiTypeListAdapter(
            LudoInviteItemFactory()
        )
    }
    private val memberViewModel: RoomMemberViewModel by viewModels { RoomViewModelFactory() }

    /**
     * Nullable: when no Ludo view model is available for the activity, the finish button sends no
     * invite but still dismisses.
     */
    private val ludoViewModel: LudoViewModel? by lazyFast { LudoGameManager.getLudoViewModel(requireActivity()) }

    /**
     * Full unfiltered list, empty until the first successful member load. Filtered lists reuse
     * these same item objects, so a selection made during a search is also seen here.
     */
    private var members = listOf<LudoInviteMemberItem>()
    /**
     * Set by the caller; its index is passed as the seat when inviting.
     */
    var micIndex: MicIndex? = null

    private fun finishSearch() {
        showSearchEmptyView(false)
        adapter.submitList(members)
    }

    /**
     * Checks the whole members list, not just the visible one, so selections hidden by a filter
     * still enable the button.
     */
    private fun updateFinishBtnStatus() {
        binding.finishBtn.isEnabled = members.find { it.selected } != null
    }

    private fun search() {
        val content = binding.searchEdit.text.toString().trim()
        // Input is trimmed first, so whitespace-only input counts as empty and only shows a toast.
        if (content.isEmpty()) {
            ToastUtil.show(ResourceUtil.getString(com.lanlatix.weparty.R.string.common_input_empty))
            return
        }
        // Substring match on either id. For example, content "12" matches shortId 51230, or a
        // goodId of 1200 when goodIdInfo is present.
        val filterList = members.filter {
            it.member.shortId.toString().contains(content) ||
                    (it.member.goodIdInfo != null && it.member.goodIdInfo!!.goodId.toString()
                        .contains(content))
        }
        // With no match, the empty view is set up and the list is cleared, rather than keeping the
        // old results.
        if (filterList.isEmpty()) {
            showSearchEmptyView(true)
            return
        }

        showSearchEmptyView(false)
        adapter.submitList(filterList)
    }

    /**
     * true fills the empty view and clears the list; false only hides the view and leaves the list
     * as it is.
     */
    private fun showSearchEmptyView(show: Boolean) {
        if (show) {
            binding.emptyView.setSubTitleColor(ResourceUtil.getColor(com.lanlatix.weparty.R.color.color_FF984A00))
            binding.emptyView.setContent(
                iconRes = com.lanlatix.weparty.R.drawable.common_search_empty_ic,
                subTitleRes = com.lanlatix.weparty.R.string.commonui_search_empty,
            )
            adapter.submitList(listOf())
        } else {
            binding.emptyView.hide()
        }
    }

    override fun initViews() {
        super.initViews()
        binding.closeBtn.setOnClickListener {
            dismiss()
        }
        // Stays disabled until onItemClick selects at least one member.
        binding.finishBtn.isEnabled = false
        binding.recyclerView.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        adapter.register(
            LudoInviteMemberItem::class.java,
            LudoInviteMemberItemViewBinder(this)
        )
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(
            BottomSpacingDecoration(
                DimenUtil.dpToPx(8f)
            )
        )
        // Only the key-up of Enter runs the search and consumes the event. Other keys, and Enter's
        // key-down, return false so the EditText handles them normally.
        binding.searchEdit.setOnKeyListener { v, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
                KeyboardUtil.hideKeyboard(v)
                search()
                true
            } else {
                false
            }
        }
        binding.searchEdit.addTextChangedListener(SearchTextWatcher(this))

        // Setting empty text fires afterTextChanged, which restores the full list.
        binding.clearBtn.setOnClickListener {
            binding.searchEdit.setText("")
        }

        binding.finishBtn.setOnClickListener {
            // A set, so each uid is sent once.
            val invitees = mutableSetOf<Long>()
            members.forEach {
                if (it.selected) {
                    invitees.add(it.member.uid)
                }
            }

            // Without a current room, the handler returns before dismiss, so the dialog stays
            // open.
            RoomManager.currentRoomId() ?: return@setOnClickListener
            // A null micIndex skips the invite, but the dialog is still dismissed below.
            micIndex?.let { mic ->
                ludoViewModel?.inviteJoinGame(mic.index, invitees.toList())
                    ?.observe(viewLifecycleOwner) {
                        ToastUtil.showResult(it)
                    }
            }
            dismiss()
        }
    }

    override fun loadData() {
        super.loadData()
        memberViewModel.getRoomMembers()
    }

    override fun observeViewModel() {
        // Only Success is handled; loading and error results leave the current list untouched.
        memberViewModel.roomMembersLiveData.observe(viewLifecycleOwner) {
            when (it) {
                is Resource.Success -> {
                    val list = it.data.toMutableList()
                    // The current user is not offered as an invitee
                    val selfMember = list.find { member -> member.uid == ProfileManager.myUid() }
                    // When the current user is not in the list, selfMember is null and remove
                    // changes nothing.
                    list.remove(selfMember)
                    // New item objects are built on every successful load, so any earlier
                    // selections are reset.
                    members = list.map { member ->
                        LudoInviteMemberItem(member)
                    }
                    adapter.apply {
                        submitList(members)
                    }
                }

                else -> {}
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate and before the view is created, so injected values are set
        // before initViews runs.
        Router.inject(this)
    }

    /**
     * Toggles every shown item whose uid matches and redraws only those rows. The items are shared
     * with members, so updateFinishBtnStatus sees the change.
     */
    override fun onItemClick(data: LudoInviteMemberItem) {
        val changedIndexList = mutableListOf<Int>()
        adapter.items.forEachIndexed { index, item ->
            item as? LudoInviteMemberItem ?: return@forEachIndexed
            if (item.member.uid == data.member.uid) {
                item.selected = !item.selected
                changedIndexList.add(index)
            }
        }
        changedIndexList.forEach {
            adapter.notifyItemChanged(it)
        }

        updateFinishBtnStatus()
    }

    /**
     * Holds the fragment so it can restore the list and swap the clear button and search icon as
     * the text changes.
     */
    private class SearchTextWatcher(private val fragment: LudoGameInviteFragment): TextWatcher {
        // Callbacks that need no handling are forwarded to a no-op proxy
        private val noOpWatcher: TextWatcher = Proxy.newProxyInstance(
            TextWatcher::class.java.classLoader,
            arrayOf(TextWatcher::class.java),
            NoOpInvocationHandler
        ) as TextWatcher

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            noOpWatcher.beforeTextChanged(s, start, count, after)
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            noOpWatcher.onTextChanged(s, start, before, count)
        }

        /**
         * Blank text restores the full list, hides the clear button and shows the hint icon.
         * Non-blank text only shows the clear button; filtering waits for Enter.
         */
        override fun afterTextChanged(s: Editable) {
            if (s.toString().trim().isEmpty()) {
                fragment.finishSearch()
                fragment.binding.clearBtn.hide()
                fragment.binding.searchIcon.setImageResource(R.drawable.room_game_search_32_ic_hint)
            } else {
                fragment.binding.clearBtn.show()
                fragment.binding.searchIcon.setImageResource(R.drawable.room_game_search_32_ic)
            }
        }

        /**
         * Returns Unit for every call; TextWatcher's methods return nothing, so the value is never
         * used.
         */
        private object NoOpInvocationHandler : InvocationHandler {
            override fun invoke(proxy: Any?, method: Method?, args: Array<Any?>?): Any {
                return Unit
            }
        }
    }
}
