/*
 * Shows the gift notice messages as a paged list with pull-to-refresh and load-more. Pages are
 * requested through MessageViewModel, and results come back through one shared LiveData. The
 * refreshing flag, set just before each request, tells the observer whether to replace or append
 * the list and which refresh-layout finish call to make. Each batch that arrives is then marked
 * read in a second request, and success of that request refreshes the unread count.
 */
package com.lanlatix.weparty.message.common.giftnotice

import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.common.LazyFactory
import resource.Resource
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.BaseActivity
import com.lanlatix.frame.commonui.recycleview.adapter.MultiTypeListAdapter
import com.lanlatix.weparty.commonui.widget.CommonDialog
import com.lanlatix.weparty.message.R
import com.lanlatix.weparty.message.data.CommonMessageType
import com.lanlatix.weparty.module.message.data.SessionListErrorEmptyType
import com.lanlatix.weparty.message.viewmodel.MessageViewModel
import com.lanlatix.weparty.message.viewmodel.MessageViewModelFactory
import kotlin.LazyThreadSafetyMode
import databinding.ActivityGiftNoticeBinding
import diff.ItemDiffCallback
import itembinder.EmptyStateItemBinder
import listitem.EmptyStateItem
import listitem.GiftNoticeItem
import listitem.ListItem
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import statusbar.StatusBarUtil

class GiftNoticeMessageActivity : BaseActivity() {

    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityGiftNoticeBinding.inflate(layoutInflater)
    }
    private val messageViewModel by viewModels<MessageViewModel> { MessageViewModelFactory() }
    /**
     * The adapter diffs with ItemDiffCallback and renders gift notices and the empty state through
     * the binders registered in onCreate.
     */
    private val listAdapter by LazyFactory.create {
        MultiTypeListAdapter<ListItem>(ItemDiffCallback())
    }

    /**
     * Holds the items shown so far; a refresh clears it and load-more appends to it.
     */
    private var messages = mutableListOf<ListItem>()

    // 是否是刷新 or 加载页
    private var refreshing = false
    /**
     * The last page accepted: refresh sets 1, and it grows only when load-more returns items.
     */
    private var page = 0

    override fun onCreate() {
        super.onCreate()
        StatusBarUtil.setStatusBarTransparent(this)
        setContentView(binding.root)

        // The title bar's right view opens a non-cancelable dialog with the gift notice rules.
        binding.titleBar.getRightView().setOnClickListener {
            CommonDialog.Builder()
                .setMessage(ResourceUtil.getString(R.string.message_gift_notice_rule_detail))
                .setCancelable(false)
                .show(supportFragmentManager)
        }

        listAdapter.register(GiftNoticeItem::class.java, GiftNoticeItemBinder())
        listAdapter.register(EmptyStateItem::class.java, EmptyStateItemBinder())

        binding.recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.adapter = listAdapter

        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                refreshMessages()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadNextPage()
            }
        })
    }

    override fun observeViewModel() {
        super.observeViewModel()
        messageViewModel.commonMessageLiveData.observe(this) {
            // Both spinners are stopped first, so they also stop on Failure or other states, which
            // are otherwise ignored.
            if (refreshing) binding.refreshLayout.finishRefresh() else binding.refreshLayout.finishLoadMore()
            when (it) {
                is Resource.Success -> {
                    val type = it.data.first
                    // The LiveData is shared across message types, so results for any other type
                    // are dropped, after the spinner has already been stopped.
                    if (type != CommonMessageType.GiftNotice) return@observe
                    val list = it.data.second
                    val newMessages = list.map { m -> GiftNoticeItem(m) }
                    if (refreshing) {
                        messages.clear()
                    } else {
                        // For example, with page 1, load-more asks for page 2; items make page 2,
                        // while an empty page leaves page 1 and disables further load-more.
                        if (newMessages.isNotEmpty()) {
                            page += 1
                        } else {
                            binding.refreshLayout.finishLoadMoreWithNoMoreData()
                        }
                    }

                    // Only an empty page on an empty list shows the placeholder, and it returns
                    // before any read request is sent.
                    if (newMessages.isEmpty() && messages.isEmpty()) {
                        // 刷新之后列表为空，显示空列表错误页面
                        showEmptyList()
                        return@observe
                    }

                    // 消息中的ID列表，以ID列表为参数进行已读操作
                    val ids = list.map { item -> item.id }
                    // The ids come from the raw page, so only the messages just received are
                    // marked read.
                    readMessage(ids)

                    messages.addAll(newMessages)
                    // A copy is submitted, so later appends to messages don't change the list the
                    // adapter is diffing.
                    listAdapter.submitList(messages.toList())
                }
                is Resource.Failure -> {}
                else -> {}
            }
        }
    }

    private fun showEmptyList() {
        // Replaces the list with a single empty-state item rather than clearing it.
        messages = mutableListOf<ListItem>().apply {
            add(EmptyStateItem(SessionListErrorEmptyType.ListEmpty))
        }
        listAdapter.submitList(messages)
    }

    private fun refreshMessages() {
        refreshing = true
        // Reset before the request because the observer does not increment page on refresh.
        page = 1
        messageViewModel.loadCommonMessageList(CommonMessageType.GiftNotice, page, 20)
    }

    override fun loadData() {
        super.loadData()
        refreshMessages()
    }

    private fun loadNextPage() {
        refreshing = false
        // Requests page + 1 without changing page; the observer advances it only if items arrive.
        messageViewModel.loadCommonMessageList(CommonMessageType.GiftNotice, page + 1, 20)
    }

    private fun readMessage(messageIdList: List<Long>) {
        val data = messageViewModel.batchUpdateCommonMessageStatus(
            messageIdList, CommonMessageType.GiftNotice, 1)
        // Each call observes a new LiveData bound to this activity's lifecycle.
        data.observe(this) {
            when (it) {
                is Resource.Success -> messageViewModel.refreshUnreadCount()
                is Resource.Failure -> {}
                else -> {}
            }
        }
    }
}
