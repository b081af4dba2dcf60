/*
 * Shows a vertical list of activity reward messages. initView inflates the layout, attaches a
 * linear layout manager and registers SessionDetailBinder for ActivityRewardItem rows. loadData
 * then observes the view model's reward list, submits each non-empty update to the adapter and
 * jumps to the last row. initView must run before loadData because the observer uses the lateinit
 * layout manager that initView assigns.
 */
package com.lanlatix.weparty.message.activity

import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanlatix.frame.commonui.BaseActivity
import com.lanlatix.frame.commonui.recycleview.adapter.MultiTypeListAdapter
import com.lanlatix.weparty.message.sessiondetail.SessionDetailBinder
import com.lanlatix.weparty.message.viewmodel.MessageViewModel
import com.lanlatix.weparty.message.viewmodel.MessageViewModelFactory
import databinding.ActivityRewardBinding
import app.chat.message.ActivityRewardItem
import statusbar.StatusBarUtil

class MessageRewardActivity : BaseActivity() {

    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityRewardBinding.inflate(layoutInflater)
    }

    private val messageViewModel by viewModels<MessageViewModel> { MessageViewModelFactory() }

    private lateinit var linearLayoutManager: LinearLayoutManager

    private val listAdapter by lazy { MultiTypeListAdapter<ActivityRewardItem>() }

    override fun initView() {
        StatusBarUtil.applyStatusBar(this)
        setContentView(binding.root)
        linearLayoutManager = LinearLayoutManager(this)
        binding.recyclerView.layoutManager = linearLayoutManager
        listAdapter.register(ActivityRewardItem::class.java, SessionDetailBinder(this@MessageRewardActivity))
        binding.recyclerView.adapter = listAdapter
    }

    override fun loadData() {
        messageViewModel.activityRewardList.observe(this) {items ->
            if (!items.isNullOrEmpty()) {
                listAdapter.submitAsync(items.toList())
                // itemCount is read only when the posted runnable runs 10 ms later, giving the
                // async submit time to apply; for example, 5 items scroll to position 4.
                binding.recyclerView.postDelayed({
                    // 滑到最后，没有动画
                    linearLayoutManager.scrollToPositionWithOffset(listAdapter.itemCount - 1, 0)
                }, 10)
            }
        }
    }
}
