/*
 * Shows the user's block list in a refreshable list and lets each row be removed. Pull-to-refresh
 * calls getBlackList, and the list observer fills the adapter or swaps in one empty or
 * network-error placeholder. A delete tap records the row's uid and asks the view model to remove
 * it. The status observer drops that row only when the reply's uid matches.
 */
package com.lanlatix.weparty.setting.blacklist

import resource.Resource
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanlatix.frame.commonui.BaseActivity
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.MultiTypeAdapter
import com.lanlatix.frame.statistics.CommonEventValue
import com.lanlatix.weparty.module.follow.FollowModule
import com.lanlatix.weparty.follow.viewModelOf
import com.lanlatix.weparty.follow.viewmodel.FollowViewModel2
import com.lanlatix.weparty.setting.R
import com.lanlatix.weparty.setting.data.BlackListEmptyErrorType
import com.lanlatix.weparty.setting.stat.BlackListStatEvent
import toast.ToastUtil
import listitem.BlackListItem
import listitem.EmptyStateItem
import databinding.ActivityBlackListBinding
import statusbar.StatusBarUtil

class BlackListActivity : BaseActivity(), BlackListItemBinder.OnDeleteClickListener {

    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityBlackListBinding.inflate(layoutInflater)
    }

    private var adapter = MultiTypeAdapter()
    /**
     * Rows currently shown, kept in step with the adapter so click positions and removals index
     * the same list.
     */
    private var items: MutableList<BlackListItem> = mutableListOf()

    override fun onDeleteClick(position: Int) {
        BlackListStatEvent(CommonEventValue.Action.BTN_CLICK).apply {
            button.setValue(BlackListStatEvent.Btn.DELETE)
        }.report()
        // getOrNull turns an out-of-range position into a no-op instead of throwing.
        val item = items.getOrNull(position)
        item?.let {
            // Stored so the status observer can match the reply; a later tap before the reply
            // replaces it.
            pendingDeleteUid = it.data.uid
            followViewModel?.deleteBlackList(pendingDeleteUid)
        }
    }

    private var pendingDeleteUid: Long = 0

    /**
     * Resolved on first use; a null result turns loading and deleting into no-ops.
     */
    private val followViewModel: FollowViewModel2? by lazy {
        FollowModule.viewModelOf(this)
    }

    override fun initView() {
        StatusBarUtil.setTranslucent(this)
        setContentView(binding.root)
        adapter.register(BlackListItem::class.java, BlackListItemBinder(this))
        adapter.register(EmptyStateItem::class.java, EmptyStateBinder())
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(binding.recyclerView.context)

        binding.refreshLayout.setOnRefreshListener {
            reload()
        }
        binding.refreshLayout.setEnableLoadMore(false)
    }

    override fun observeViewModel() {
        // Each emission first stops the refresh indicator. A success with users then replaces all
        // rows, and any other result shows the error placeholder.
        followViewModel?.getBlackListLiveData()?.observe(this) { result ->
            binding.refreshLayout.finishRefresh()
            when (result) {
                is Resource.Success -> {
                    if ((result.data).isEmpty()) {
                        showEmpty()
                    } else {
                        // The whole list is rebuilt, so a full dataset change is signalled rather
                        // than per-item updates.
                        items = result.data.map { userInfo -> BlackListItem(userInfo) }.toMutableList()
                        adapter.setItems(items)
                        adapter.notifyDataSetChanged()
                    }
                }
                else -> {
                    showNetErrorState()
                }
            }
        }

        followViewModel?.getBlackListStatusLiveData()?.observe(this) { result ->
            when (result) {
                is Resource.Success -> {
                    val uid = result.data.first
                    val follow = result.data.second
                    // Ignores replies for another uid or with a true second value; e.g. pending 42
                    // with reply (42, false) proceeds.
                    if (uid != pendingDeleteUid || follow) {
                        return@observe
                    }
                    ToastUtil.show(R.string.setting_toast_remove_success, 0)
                    // Looked up by uid rather than the clicked position, since a reload may have
                    // replaced the rows meanwhile.
                    val position = items.indexOfFirst { it.data.uid == pendingDeleteUid}
                    if (position != -1) {
                        items.removeAt(position)
                        adapter.notifyItemRemoved(position)
                        // Removing the last row switches to the empty placeholder.
                        if (items.isEmpty()) {
                            showEmpty()
                        }
                    }
                }
                else -> {}
            }
        }
    }

    override fun reload() {
        super.reload()
        // 刷新数据
        followViewModel?.getBlackList()
    }

    private fun showEmpty() {
        // 显示空状态
        this.items = mutableListOf()
        // The field is cleared so stale users can't be matched, while the adapter gets a separate
        // list holding only the placeholder.
        val items = mutableListOf<Any>()
        items.add(EmptyStateItem(BlackListEmptyErrorType.BlackListEmpty))
        adapter.setItems(items)
        adapter.notifyDataSetChanged()

    }

    private fun showNetErrorState() {
        // 显示网络加载失败状态
        this.items = mutableListOf()
        // Same reset as showEmpty, but with the network-error placeholder.
        val items = mutableListOf<Any>()
        items.add(EmptyStateItem(BlackListEmptyErrorType.NetError))
        adapter.setItems(items)
        adapter.notifyDataSetChanged()
    }

}
