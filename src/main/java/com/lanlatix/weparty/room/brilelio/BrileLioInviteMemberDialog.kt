/*
 * Shows a bottom dialog that lists room members who can be invited to the `brileLio` entry, and
 * lets the user search that list by short ID or good ID. `inviteViewModel` supplies the list,
 * which is cached in `members`. Searching only swaps the adapter's items. Clearing the text puts
 * `members` back. Invite-status events from `brileLioViewModel` refresh one member's
 * `lastInviteTime` and redraw the list. The dialog acts as the listener for both item binders, so
 * member clicks, invite clicks and member lookups from the rows all come back through the
 * overrides below.
 */
package com.lanlatix.weparty.room.brilelio

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.MultiTypeAdapter
import com.lanlatix.frame.mvvm.view.fragmentViewBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.brilelio.BrileLioService
import com.lanlatix.weparty.brilelio.manager.inviteManager
import com.lanlatix.weparty.brilelio.data.BrileLioData
import com.lanlatix.weparty.brilelio.viewmodel.BrileLioViewModel
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.room.R
import com.lanlatix.weparty.module.room.data.RoomMember
import com.lanlatix.weparty.room.databinding.DialogBrileLioInviteMemberBinding
import com.lanlatix.weparty.room.brilelio.adapter.EmptySearchItemViewBinder
import com.lanlatix.weparty.room.brilelio.adapter.MemberInviteItemViewBinder
import com.lanlatix.weparty.room.brilelio.viewmodel.EmptySearchItem
import com.lanlatix.weparty.room.brilelio.viewmodel.BrileLioMemberItem
import com.lanlatix.weparty.room.brilelio.viewmodel.InviteMemberViewModel
import com.lanlatix.weparty.room.brilelio.viewmodel.MemberListItem
import com.lanlatix.weparty.room.member.RoomMemberInfoFragment
import com.lanlatix.weparty.room.member.viewmodel.RoomMemberViewModel
import com.lanlatix.weparty.room.viewmodel.RoomViewModelFactory
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy
import keyboard.KeyboardUtil
import toast.ToastUtil
import viewext.gone
import viewext.visible
import app.common.LazyFactory
import resource.Resource
import network.check

internal class BrileLioInviteMemberDialog : BaseDialogFragment(R.layout.dialog_guard_treasure_invite_member), BrileLioListener {

    private val binding by fragmentViewBinding(DialogBrileLioInviteMemberBinding::bind)

    private val adapter by LazyFactory.create {
        MultiTypeAdapter()
    }

    private val memberViewModel: RoomMemberViewModel by viewModels { RoomViewModelFactory() }
    private val inviteViewModel: InviteMemberViewModel by viewModels { RoomViewModelFactory() }
    /**
     * Nullable, and every use goes through a safe call. If the service returns no view model,
     * invite-status updates and direct invites are silently skipped.
     */
    private val brileLioViewModel: BrileLioViewModel? by LazyFactory.create { BrileLioService.getViewModel(requireActivity()) }

    /**
     * Holds either the full member list or a single `EmptySearchItem` placeholder. Search always
     * filters this cached list, not the adapter's current items, so successive searches do not
     * narrow each other.
     */
    private var members = listOf<MemberListItem>()

    /**
     * Must be set by whoever shows the dialog. It is also passed as a parcelable to the routed
     * invite dialog.
     */
    var brileLio: BrileLioData? = null

    override fun initViews() {
        super.initViews()
        binding.btnClose.setOnClickListener {
            dismiss()
        }
        binding.rvMembers.layoutManager = LinearLayoutManager(context)
        adapter.register(BrileLioMemberItem::class.java, MemberInviteItemViewBinder(this))
        adapter.register(EmptySearchItem::class.java, EmptySearchItemViewBinder(this))
        binding.rvMembers.adapter = adapter
        // Only the key-up of ENTER runs a search, so one press does not search twice. Returning
        // true consumes that event, and every other key is passed on.
        binding.etSearch.setOnKeyListener { v, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
                KeyboardUtil.hideKeyboard(v)
                search()
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }
        // The watcher never searches while typing. It only restores the full list once the text
        // becomes blank.
        binding.etSearch.addTextChangedListener(SearchTextWatcher(this))
        binding.btnClear.setOnClickListener {
            // Clearing the text fires `afterTextChanged` with an empty value, which calls
            // `finishSearch` to hide this button and restore `members`.
            binding.etSearch.setText("")
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        brileLioViewModel?.getInviteStatusLiveData()?.observe(viewLifecycleOwner) {
            // `it.first` is the invited uid. Placeholder items never match. The time is re-read
            // from `inviteManager` instead of being taken from the event, and the adapter is then
            // reset to the full `members` list.
            val member = members.find { item -> (item as? BrileLioMemberItem)?.member?.uid == it.first } as? BrileLioMemberItem
            member?.lastInviteTime = inviteManager.getInviteTime(it.first)
            adapter.setItems(members)
            adapter.notifyDataSetChanged()
        }
    }

    override fun getMemberInfo(uid: Long, callback: (RoomMember?) -> Unit) {
        // A new observer is added on each call. The callback may run once per emission and gets
        // null for any result that is not `Resource.Success`.
        memberViewModel.getRoomMemberInfo(uid).observe(viewLifecycleOwner) {
            callback(if (it is Resource.Success) it.data else null)
        }
    }

    override fun isRoomOwner(uid: Long): Boolean {
        return memberViewModel.isOwner(uid)
    }

    override fun isRoomAdmin(uid: Long): Boolean {
        return memberViewModel.isAdmin(uid)
    }

    override fun loadData() {
        super.loadData()
        inviteViewModel.getInviteMemberList().observe(viewLifecycleOwner) {
            // An empty list hides the header and search box and shows only the placeholder row.
            if (it.isEmpty()) {
                binding.tvOnlineUser.gone()
                binding.searchLayout.gone()
                members = listOf(EmptySearchItem)
            } else {
                binding.tvOnlineUser.visible()
                binding.searchLayout.visible()
                members = it
            }
            adapter.setItems(members)
            adapter.notifyDataSetChanged()
        }
    }

    override fun onMemberClick(member: RoomMember) {
        val args = Bundle().apply {
            putLong("extra_uid", member.uid)
        }
        // The fragment is created through reflection, which needs a public no-argument
        // constructor. The uid reaches it only through the `extra_uid` argument.
        RoomMemberInfoFragment::class.java.newInstance().apply {
            arguments = args
        }.show(childFragmentManager)
    }

    override fun onInviteClick(member: RoomMember) {
        // Inviting does nothing until brileLio has been set by the caller.
        val brileLio = brileLio ?: return
        // With app invites disabled, the invite is sent directly. The invite time is recorded only
        // on success, and the resulting status event is what refreshes the row.
        if (!BrileLioService.isAppInviteEnabled()) {
            brileLioViewModel?.sendInvite(brileLio.id, member.uid)?.observe(viewLifecycleOwner) {
                it.check()
                if (it is Resource.Success) {
                    BrileLioService.recordInviteTime(member.uid, System.currentTimeMillis())
                }
            }
        } else {
            val activity = activity ?: return
            (Router.getFragment("/brileLioInvite") as BaseDialogFragment?)?.apply {
                arguments = Bundle().apply {
                    putParcelable("extra_guard_treasure", brileLio)
                    putLong("extra_inviter_uid", ProfileManager.Defaults.getMyUid())
                    putLong("extra_invitee_uid", member.uid)
                    putBoolean("extra_is_inviter", true)
                }
            }?.show(activity.supportFragmentManager, "brileLioInvite")
        }
    }

    override fun onAddCpFriendsClick() {
        val activity = activity ?: return
        // Opens the current user's own profile at tab index 1.
        Router.build(activity, "/userProfile")
            .putLongExtra("extra_uid", ProfileManager.Defaults.getMyUid())
            .putIntExtra("extra_tab_index", 1)
            .navigate()
    }

    private fun search() {
        // Leading and trailing spaces are ignored. A blank query shows a toast and leaves the
        // current list unchanged.
        val search = binding.etSearch.text.toString().trim()
        if (search.isEmpty()) {
            ToastUtil.show(ResourceUtil.getString(com.lanlatix.weparty.R.string.common_input_empty))
            return
        }
        binding.btnClear.visible()
        // The short ID matches by substring and the good ID only by exact text. For example, "12"
        // matches short ID 51234 but only a good ID of exactly 12.
        val searchResults = members.filter {
            (it as? BrileLioMemberItem)?.let { item ->
                item.member?.shortId?.toString()?.contains(search) == true || item.member?.goodIdInfo?.goodId?.toString() == search
            } ?: false
        }
        if (searchResults.isEmpty()) {
            showSearchEmpty()
        } else {
            adapter.setItems(searchResults)
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Uses the same placeholder item as an empty member list, drawn by
     * `EmptySearchItemViewBinder`.
     */
    private fun showSearchEmpty() {
        adapter.setItems(arrayListOf(EmptySearchItem))
        adapter.notifyDataSetChanged()
    }

    /**
     * Undoes a search by restoring the cached list.
     */
    private fun finishSearch() {
        binding.btnClear.gone()
        adapter.setItems(members)
        adapter.notifyDataSetChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs before the style is set and before any view exists.
        Router.inject(this)
        setStyle(DialogFragment.STYLE_NO_TITLE, com.lanlatix.weparty.R.style.BottomDialog)
    }

    override fun onStart() {
        super.onStart()
        // Runs in `onStart`, because the dialog's window exists by then.
        resetDialogAttributes()
    }

    private fun resetDialogAttributes() {
        val dialog = dialog ?: return
        val window = dialog.window ?: return
        val layoutParams = window.attributes
        layoutParams.gravity = Gravity.BOTTOM
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        // Scales a height of 630 from a width of 375 to the real screen width. For 1080 px this
        // gives 1080 / 375 × 630 = 1814.4, which truncates to 1814.
        val height = (ScreenUtil.screenWidth() / 375f * 630f).toInt()
        val maxHeight = ScreenUtil.screenHeight() - ScreenUtil.getStatusBarHeight(window)
        // Capped at the screen height minus the status bar. For example, 1920 − 72 = 1848 keeps
        // 1814, while a shorter screen would clamp to its maximum.
        layoutParams.height = if (height > maxHeight) maxHeight else height
        layoutParams.dimAmount = 0.7f
        // A transparent window background lets the layout's own background and shape show through.
        window.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        // The edited attributes only take effect once they are assigned back to the window.
        window.attributes = layoutParams
        dialog.setCanceledOnTouchOutside(true)
    }

    // The callbacks not overridden here go to a no-op proxy
    private class SearchTextWatcher(private val dialog: BrileLioInviteMemberDialog) : TextWatcher by (Proxy.newProxyInstance(
        TextWatcher::class.java.classLoader,
        arrayOf(TextWatcher::class.java),
        InvocationHandler { _, _, _ -> Unit }
    ) as TextWatcher) {
        // Only a blank value acts here. Any non-blank text leaves the current results until ENTER
        // runs a new search.
        override fun afterTextChanged(s: Editable) {
            if (s.toString().trim().isEmpty()) {
                dialog.finishSearch()
            }
        }
    }
}
