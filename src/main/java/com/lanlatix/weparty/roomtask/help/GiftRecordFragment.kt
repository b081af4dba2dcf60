/*
 * Shows a room's gift records in a list with pull-to-refresh and load-more, backed by
 * RoomGiftRecordViewModel. initViews registers one binder per row type, attaches the list and
 * connects both refresh-layout gestures to the view model. loadData requests the first records.
 * observeViewModel writes the total, replaces the list rows, and stops the refresh and load-more
 * spinners once loading ends.
 */
package com.lanlatix.weparty.roomtask.help

import app.ui.decoration.BottomSpacingDecoration
import android.graphics.Color
import android.view.View
import androidx.core.view.ViewCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanlatix.frame.commonui.BaseFragment
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.MultiTypeAdapter
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.roomtask.R
import com.lanlatix.weparty.roomtask.help.viewmodel.RoomGiftRecordViewModel
import com.scwang.smart.refresh.footer.ClassicsFooter
import databinding.FragmentGiftRecordBinding
import binder.GiftRecordBinder
import binder.GiftRecordHeaderBinder
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class GiftRecordFragment : BaseFragment(R.layout.fragment_gift_record) {

    private val binding: FragmentGiftRecordBinding by com.lanlatix.frame.mvvm.view.FragmentViewBindings.viewBinding(this, FragmentGiftRecordBinding::bind)
    /**
     * Header and record rows share this adapter, and each row is drawn by the binder registered
     * for its class. Registration in initViews therefore has to happen before any list reaches
     * setItems.
     */
    private var giftRecordAdapter = MultiTypeAdapter()
    private val roomGiftRecordViewModel: RoomGiftRecordViewModel by viewModels()

    override fun initViews() {
        super.initViews()
        giftRecordAdapter.register(GiftRecordHeader::class.java, GiftRecordHeaderBinder())
        giftRecordAdapter.register(GiftRecord::class.java, GiftRecordBinder())

        binding.recyclerView.adapter = giftRecordAdapter
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        // The 8dp gap is converted to pixels for the current screen density.
        binding.recyclerView.addItemDecoration(
            BottomSpacingDecoration(ScreenUtil.dp2px(8f))
        )

        binding.refreshLayout.setEnableRefresh(true)
        binding.refreshLayout.setEnableLoadMore(true)
        // The footer can only be styled once the refresh layout is attached
        if (ViewCompat.isAttachedToWindow(binding.refreshLayout)) {
            (binding.refreshLayout.refreshFooter as? ClassicsFooter)?.setAccentColor(Color.WHITE)
        } else {
            val targetView = binding.refreshLayout
            targetView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(view: View) {
                    // The listener removes itself first, so the footer colour is set only on the
                    // first attach.
                    targetView.removeOnAttachStateChangeListener(this)
                    (binding.refreshLayout.refreshFooter as? ClassicsFooter)?.setAccentColor(Color.WHITE)
                }
                override fun onViewDetachedFromWindow(view: View) {}
            })
        }

        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            // Pulling up asks the view model for more records, and pulling down calls
            // refreshRecords instead.
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                roomGiftRecordViewModel.loadGiftRecord()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                roomGiftRecordViewModel.refreshRecords()
            }
        })
    }

    override fun loadData() {
        super.loadData()
        // The first fetch uses the same call as load-more.
        roomGiftRecordViewModel.loadGiftRecord()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        roomGiftRecordViewModel.recordState.observe(this) { recordState ->
            binding.totalText.text = recordState.total.toString()
        }
        roomGiftRecordViewModel.giftRecords.observe(this) {
            // Each emitted list becomes the adapter's whole item list, and notifyDataSetChanged
            // then rebinds every visible row.
            giftRecordAdapter.setItems(it)
            giftRecordAdapter.notifyDataSetChanged()
            // Only the pull-down spinner stops here. A load-more spinner keeps running until
            // isLoading reports false.
            binding.refreshLayout.finishRefresh()
        }

        roomGiftRecordViewModel.isLoading.observe(this) {isLoading ->
            if (!isLoading) {
                // Both refresh-layout calls run once loading has ended.
                binding.refreshLayout.finishLoadMore()
                binding.refreshLayout.finishRefresh()
            }
        }
    }
}
