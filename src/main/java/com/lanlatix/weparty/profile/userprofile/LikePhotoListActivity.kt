/*
 * Shows a paged list of user profiles fetched through ProfileViewModel.getLikePhotoList, with
 * pull-to-refresh and load-more driven by the refresh layout. initData and onRefresh go through
 * resetAndRefresh, which clears the paging state before calling loadPage, while onLoadMore calls
 * loadPage directly. Each response appends profiles whose uid has not been shown yet as PhotoItem
 * rows, then hands the whole shared items list to the adapter. Tapping an avatar opens that user's
 * profile route, and tapping a photo opens an image preview.
 */
package com.lanlatix.weparty.profile.userprofile

import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanlatix.frame.commonui.BaseActivity
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.MultiTypeAdapter
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.profile.R
import com.lanlatix.weparty.profile.data.UserProfile
import com.lanlatix.weparty.profile.viewmodel.ProfileViewModel
import com.lanlatix.weparty.profile.viewmodel.ProfileViewModelFactory
import databinding.LikePhotoListBinding
import preview.ImagePreviewHelper
import listitem.ListItem
import listitem.LoadMoreItem
import listitem.PhotoItem
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.facebook.common.util.UriUtil
import statusbar.StatusBarUtil
import viewbinder.LoadMoreViewBinder
import viewbinder.PhotoViewBinder

class LikePhotoListActivity :
        BaseActivity(),
        PhotoViewBinder.PhotoActionListener {

    private val profileViewModel by viewModels<ProfileViewModel> { ProfileViewModelFactory() }
    private val binding by lazy(LazyThreadSafetyMode.NONE) { LikePhotoListBinding.inflate(layoutInflater) }
    private val adapter = MultiTypeAdapter()
    private val items = mutableListOf<ListItem>()
    /**
     * Holds the uids already listed, so the same profile is not added again from a later page.
     */
    private val seenUids = mutableSetOf<Long>()
    /**
     * Holds the next page to request. It starts at 1 and advances only after a full page arrives.
     */
    private var page = 1L

    override fun initView() {
        StatusBarUtil.setupStatusBar(this)
        setContentView(binding.root)
        adapter.register(PhotoItem::class.java, PhotoViewBinder(this))
        adapter.register(LoadMoreItem::class.java, LoadMoreViewBinder())
        binding.recyclerView.apply {
            adapter = this@LikePhotoListActivity.adapter
            layoutManager = LinearLayoutManager(context)
        }
        // Load-more stays off until a full page has arrived, so the first fetch comes only from
        // initData.
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadPage()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                resetAndRefresh()
            }
        })
    }

    override fun initData() {
        super.initData()
        resetAndRefresh()
    }

    override fun onAvatarClick(uid: Long) {
        // A uid of zero opens no profile.
        if (uid == 0L) return
        Router.build(this, "/userProfile").putLongExtra("extra_uid", uid).navigate()
    }

    override fun onPhotoClick(url: String) {
        if (url.isEmpty()) {
            // No photo url: preview the default header background instead
            ImagePreviewHelper.preview(this, listOf(UriUtil.getUriForResourceId(R.drawable.profile_header_bg).toString()))
        } else {
            ImagePreviewHelper.preview(this, listOf(url))
        }
    }

    private fun resetAndRefresh() {
        // Page, seen uids and rows are reset together, so paging and duplicate checks match the
        // emptied list.
        page = 1
        seenUids.clear()
        items.clear()
        loadPage()
    }

    private fun loadPage() {
        // Each call requests the current page and observes the result with this activity as
        // lifecycle owner.
        profileViewModel.getLikePhotoList(page, PAGE_SIZE).observe(this) { data ->
            binding.refreshLayout.finishRefresh()
            // Both indicators are stopped, whichever gesture started the fetch.
            binding.refreshLayout.finishLoadMore()
            if (data == null) {
                // A failed load adds an error row only when the list is empty. Otherwise existing
                // rows stay, and since page did not advance, the next load-more asks for the same
                // page again.
                if (items.isEmpty()) {
                    items.add(LoadMoreItem(isError = true, hasMore = false))
                    adapter.setItems(items)
                    adapter.notifyDataSetChanged()
                }
                return@observe
            }

            val receivedItems = data.list

            // Only a full page signals more data. With 20 items, page goes from 1 to 2; with 12
            // items, load-more is turned off.
            val hasMore = receivedItems.isNotEmpty() && receivedItems.size >= PAGE_SIZE
            if (hasMore) {
                binding.refreshLayout.setEnableLoadMore(true)
                page += 1
            } else {
                binding.refreshLayout.setEnableLoadMore(false)
            }

            // Skip entries whose uid is already in the list
            val newItems = mutableListOf<UserProfile>()
            // Each entry is checked only against uids from earlier pages, because seenUids is
            // updated after this loop.
            for (item in receivedItems) {
                if (!seenUids.contains(item.uid)) {
                    newItems.add(item)
                }
            }

            seenUids.addAll(newItems.map { it.uid })
            items.addAll(newItems.map { PhotoItem(it) })
            // The adapter is given the whole accumulated list and fully redrawn.
            adapter.setItems(items)
            adapter.notifyDataSetChanged()
        }
    }

    companion object {
        /**
         * Used both as the request size and as the full-page test for hasMore.
         */
        private const val PAGE_SIZE = 20L
    }
}
