/*
 * Shows a bottom-sheet dialog where the user searches for other users by numeric id and adds them
 * as room support partners. The uids already added come in through the arguments and are loaded
 * into uidAlreadyAdded in onCreate. A search parses the entered ids and asks searchViewModel for
 * matches. Each observed result becomes a SearchUserItem flagged as added or not. Tapping add on
 * an item, optionally after a confirm dialog, goes through doAddUser, which calls
 * roomSupportViewModel, then updates the shared set, the item, the list and the caller's callback.
 */
package com.lanlatix.weparty.search

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.commonui.recycleview.adapter.MultiTypeListAdapter
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.weparty.module.network.data.ServerCode
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.frame.util.hideKeyboard
import com.lanlatix.frame.util.showKeyboard
import com.lanlatix.weparty.couple.constant.InviteYourselfError
import com.lanlatix.weparty.search.databinding.DialogRoomSupportAddUserBinding
import com.lanlatix.weparty.search.datasource.local.SearchLocalService
import com.lanlatix.weparty.search.viewmodel.RoomSupportViewModel
import com.lanlatix.weparty.search.viewmodel.SearchViewModel
import resource.Resource as RequestResult
import app.common.lazyFast
import viewext.hide
import viewext.show
import searchuser.SearchUserItem
import searchuser.SearchUserItemBinder
import searchuser.SearchUserItemDelegate
import toast.ToastUtil
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy

class RoomSupportAddUserDialog: BaseDialogFragment(R.layout.dialog_room_support_add_user), SearchUserItemDelegate {

    companion object {

        /**
         * A null list stores a null array under the key, so initArguments then adds nothing. The
         * callback is kept on the instance, not in the arguments bundle.
         */
        fun show(fm: FragmentManager, tag: String?, list: List<Long>?, callback: (() -> Unit)?) {
            RoomSupportAddUserDialog().apply {
                arguments = Bundle().apply {
                    putLongArray("extra_uid_already_added", list?.toLongArray())
                }
                onAddResultCallback = callback
            }.also {
                it.show(fm, tag)
            }
        }
    }

    private val binding by viewBinding(DialogRoomSupportAddUserBinding::bind)

    private val adapter by lazyFast { MultiTypeListAdapter<SearchUserItem>() }

    private val searchViewModel: SearchViewModel by viewModels()
    private val roomSupportViewModel: RoomSupportViewModel by viewModels()

    /**
     * Seeded from the arguments and grown after a successful add or an INVITE_REPEAT reply. Search
     * results use it to set each item's added flag, and doAddUser uses it to skip the network
     * call.
     */
    private val uidAlreadyAdded: MutableSet<Long> = mutableSetOf()
    /**
     * Set in onSearchClick and cleared only when searchViewModel emits results, so a second search
     * is ignored while one is pending.
     */
    private var isSearching = false
    var onAddResultCallback: (() -> Unit)? = null

    // Only afterTextChanged is handled; the other callbacks go to a no-op proxy.
    private class SearchTextWatcher(private val dialog: RoomSupportAddUserDialog) : TextWatcher by (Proxy.newProxyInstance(
        TextWatcher::class.java.classLoader,
        arrayOf(TextWatcher::class.java),
        InvocationHandler { _, _, _ -> }
    ) as TextWatcher) {

        // Search is enabled only when there is text, and the hint shows only when the field is
        // empty.
        override fun afterTextChanged(s: Editable) {
            if (s.isNotEmpty()) {
                dialog.binding.btnSearch.isEnabled = true
                dialog.binding.btnClear.show()
                dialog.binding.tvHint.hide()
            } else {
                dialog.binding.btnSearch.isEnabled = false
                dialog.binding.btnClear.hide()
                dialog.binding.tvHint.show()
            }
        }
    }

    override fun initViews() {
        binding.etSearch.showKeyboard()
        binding.maskView.setOnClickListener {
            binding.etSearch.clearFocus()
            binding.etSearch.hideKeyboard()
        }
        binding.root.setOnClickListener {
            binding.etSearch.hideKeyboard()
        }
        binding.tvHint.text = ResourceUtil.getString(R.string.search_enter_user_id)
        binding.etSearch.addTextChangedListener(SearchTextWatcher(this))
        // The search action runs onSearchClick and returns false, leaving the event unconsumed.
        // Any other action returns true, which consumes it.
        binding.etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                onSearchClick()
                false
            } else {
                true
            }
        }
        binding.btnClear.setOnClickListener {
            binding.etSearch.text.clear()
        }
        binding.btnSearch.setOnClickListener {
            onSearchClick()
        }
        binding.rvUsers.layoutManager = LinearLayoutManager(context)
        adapter.register(SearchUserItem::class.java, SearchUserItemBinder(this))
        binding.rvUsers.adapter = adapter
    }

    override fun observeViewModel() {
        super.observeViewModel()

        // Entries whose userInfo is null are dropped. A null or empty list hides the recycler and
        // shows the empty view instead.
        searchViewModel.getSearchResults().observe(this) {
            isSearching = false
            val list = it?.mapNotNull { item ->
                item.userInfo?.let { SearchUserItem(item.uid, it, uidAlreadyAdded.contains(item.uid)) }
            }
            if (list.isNullOrEmpty()) {
                hideSearchUserInfo()
                showSearchEmptyView()
            } else {
                hideSearchEmptyView()
                showSearchResult(list)
            }
        }
    }

    override fun onAdd(item: SearchUserItem) {
        // A locally stored flag decides whether the confirm dialog comes first. In that case the
        // add runs only from its positive button.
        val shouldConfirm = SearchLocalService.roomSupportAddUserShowConfirm
        if (shouldConfirm) {
            RoomSupportAddUserConfirmDialog.Builder().setUserInfo(item.userInfo).setOnPositive {
                doAddUser(item)
            }.show(childFragmentManager)
        } else {
            doAddUser(item)
        }
    }

    private fun doAddUser(item: SearchUserItem) {
        // A uid already in the set skips the request but still marks the item, refreshes the list,
        // fires the callback and shows the success toast.
        if (uidAlreadyAdded.contains(item.uid)) {
            item.added = true
            adapter.notifyDataSetChanged()
            notifyUserAdd()
            ToastUtil.showToast(ResourceUtil.getString(R.string.room_support_add_user_success))
            return
        }
        showLoading()
        // The loading indicator is dismissed on whatever result the returned data emits, before it
        // branches on the result type.
        roomSupportViewModel.addRoomSupportPartner(item.uid).observe(this) { result ->
            dismissLoading()
            when(result) {
                is RequestResult.Success -> {
                    uidAlreadyAdded.add(item.uid)
                    item.added = true
                    adapter.notifyDataSetChanged()
                    notifyUserAdd()
                    ToastUtil.showToast(ResourceUtil.getString(R.string.room_support_add_user_success))
                }
                is RequestResult.Failure -> {
                    // Known server codes get specific toasts. Only INVITE_REPEAT also marks the
                    // user as added; the rest leave the item unchanged.
                    when (result.response.serverCode) {
                        ServerCode.INVITE_YOURSELF.code -> {
                            ToastUtil.showError(InviteYourselfError())
                        }
                        ServerCode.GOODS_EXPIRED.code -> {
                            ToastUtil.showToast(ResourceUtil.getString(R.string.room_support_add_user_fail_for_expired))
                        }
                        ServerCode.OP_COUNT_LIMIT.code -> {
                            ToastUtil.showToast(ResourceUtil.getString(R.string.room_support_add_user_fail_for_invite_limit))
                        }
                        ServerCode.INVITE_REPEAT.code -> {
                            // Already invited: treat the user as added
                            ToastUtil.showToast(ResourceUtil.getString(R.string.room_support_add_user_fail_for_invite_repeat))
                            uidAlreadyAdded.add(item.uid)
                            item.added = true
                            adapter.notifyDataSetChanged()
                            notifyUserAdd()
                        }
                        else -> {
                            // Unmapped failure codes fall back to the generic result toast.
                            ToastUtil.showResult(result)
                        }
                    }
                }
                else -> {
                    // Results that are neither Success nor Failure also go to the generic result
                    // toast.
                    ToastUtil.showResult(result)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Router.inject(this)
        // Reads the already-added uids during creation, so uidAlreadyAdded is filled before any
        // search result is mapped.
        initArguments()
    }

    override fun resetWindowAttributes(window: Window) {
        super.resetWindowAttributes(window)
        // A width of -1 is MATCH_PARENT. The height is 67% of the screen, so a 2000 px screen
        // gives 1340 px. The window background is fully transparent.
        window.setLayout(-1, (ScreenUtil.getScreenHeight() * 0.67f).toInt())
        window.setBackgroundDrawable(ColorDrawable(0))
        val attr = window.attributes
        attr.gravity = Gravity.BOTTOM
        // Anchors the sheet to the bottom and dims what lies behind it at 0.7.
        attr.dimAmount = 0.7f
        window.attributes = attr
    }

    private fun initArguments() {
        arguments?.getLongArray("extra_uid_already_added")?.let {
            uidAlreadyAdded.addAll(it.toList())
        }
    }

    private fun notifyUserAdd() {
        onAddResultCallback?.invoke()
    }

    private fun onSearchClick() {
        val text = binding.etSearch.text.toString()
        // Empty text can still get here through the keyboard search action, even though the button
        // is disabled, so it is checked again.
        if (isSearching || text.isEmpty()) {
            return
        }
        isSearching = true
        // Text with no valid ids still yields a list, just an empty one, and the search is sent
        // anyway.
        val sidList = getSidList(text)
        searchViewModel.search(sidList, 1)
        binding.etSearch.clearFocus()
        binding.etSearch.hideKeyboard()
    }

    // Ids may be separated by ';' or the Arabic semicolon
    private fun getSidList(text: String): List<Long> {
        // Pieces are trimmed and any that fail to parse are dropped, so "123; 45;x" gives [123,
        // 45].
        return text.split(";", "\u061B").mapNotNull { s ->
            s.trim().toLongOrNull()
        }
    }

    private fun reset() {
        // Clears the results by hiding the empty view and submitting an empty list to the adapter.
        hideSearchEmptyView()
        showSearchResult(emptyList())
    }

    private fun showSearchEmptyView() {
        binding.emptyView.setContent(com.lanlatix.weparty.R.drawable.common_search_empty_ic, null, com.lanlatix.weparty.R.string.commonui_search_empty)
    }

    private fun hideSearchEmptyView() {
        binding.emptyView.hide()
    }

    private fun showSearchResult(list: List<SearchUserItem>) {
        binding.rvUsers.visibility = View.VISIBLE
        adapter.submitAsync(list)
    }

    private fun hideSearchUserInfo() {
        // Uses GONE rather than INVISIBLE, so the recycler takes up no space while the empty view
        // is shown.
        binding.rvUsers.visibility = View.GONE
    }
}
