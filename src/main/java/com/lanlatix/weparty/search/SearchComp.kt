package com.lanlatix.weparty.search

import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.widget.addTextChangedListener
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanlatix.frame.commonui.recycleview.adapter.MultiTypeListAdapter
import com.lanlatix.frame.mvvm.view.ViewComponent
import com.lanlatix.frame.util.hideKeyboard
import com.lanlatix.weparty.search.data.SearchResultItem
import com.lanlatix.weparty.search.databinding.LayoutSearchBinding
import com.lanlatix.weparty.search.viewmodel.SearchViewModel
import searchuser.SearchUserItem
import searchuser.SearchUserItemBinder
import searchuser.SearchUserItemDelegate
import viewext.hide
import viewext.show

/**
 * The user search of SearchActivity and SearchDialog: the user types one or more user ids, the found users are listed,
 * and the add button of a row picks that user. With [onUidsSelected] (the activity) the pick is handed to it; without
 * (the dialog) it goes to the hosting activity's SearchViewModel as its user results, which the host observes.
 * [onClose] shows a back button that calls it. [scene] is the caller's scene (0: the plain search of the room list);
 * every scene searches users.
 */
class SearchComp(
    owner: LifecycleOwner,
    private val binding: LayoutSearchBinding,
    scene: Int,
    private val tip: String?,
    private val addButtonDesc: String?,
    private val onClose: (() -> Unit)? = null,
    private val onUidsSelected: ((LongArray) -> Unit)? = null,
) : ViewComponent(owner), SearchUserItemDelegate {

    private val searchViewModel by lazy { ViewModelProvider(getViewModelStoreOwner()).get(SearchViewModel::class.java) }

    private val adapter = MultiTypeListAdapter<SearchUserItem>()

    /** Users picked in this search; their rows show as added. */
    private val pickedUids = mutableSetOf<Long>()

    override fun onCreate() {
        super.onCreate()
        if (onClose != null) {
            binding.btnBack.show()
            binding.btnBack.setOnClickListener { onClose.invoke() }
        }
        if (tip.isNullOrEmpty()) binding.tvTip.hide() else {
            binding.tvTip.show()
            binding.tvTip.text = tip
        }
        binding.etSearch.addTextChangedListener(afterTextChanged = { binding.btnSearch.isEnabled = !it.isNullOrBlank() })
        binding.etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search()
                true
            } else {
                false
            }
        }
        binding.btnSearch.setOnClickListener { search() }
        binding.rvResults.layoutManager = LinearLayoutManager(getContext())
        adapter.register(SearchUserItem::class.java, SearchUserItemBinder(this, addButtonDesc))
        binding.rvResults.adapter = adapter

        searchViewModel.getSearchResults().observe(getViewLifecycleOwner()) { results ->
            // A failed search (null) and one that found nobody both show the empty view.
            val users = results?.mapNotNull { item ->
                item.userInfo?.let { SearchUserItem(item.uid, it, pickedUids.contains(item.uid)) }
            }
            if (users.isNullOrEmpty()) {
                binding.rvResults.visibility = View.GONE
                binding.emptyView.show()
                binding.emptyView.setContent(com.lanlatix.weparty.R.drawable.common_search_empty_ic, null,
                    com.lanlatix.weparty.R.string.commonui_search_empty)
            } else {
                binding.emptyView.hide()
                binding.rvResults.visibility = View.VISIBLE
                adapter.submitAsync(users)
            }
        }
    }

    /** The ids typed, separated by anything that is not a digit. */
    private fun search() {
        val ids = binding.etSearch.text.toString().split(Regex("\\D+")).mapNotNull { it.toLongOrNull() }.distinct()
        if (ids.isEmpty()) return
        binding.etSearch.hideKeyboard()
        searchViewModel.search(ids, 1)
    }

    override fun onAdd(item: SearchUserItem) {
        pickedUids.add(item.uid)
        item.added = true
        adapter.notifyDataSetChanged()
        val selected = onUidsSelected
        if (selected != null) {
            selected(longArrayOf(item.uid))
        } else {
            ViewModelProvider(requireActivity()).get(SearchViewModel::class.java)
                .setUserResults(listOf(SearchResultItem(uid = item.uid, userInfo = item.userInfo)))
        }
    }
}
