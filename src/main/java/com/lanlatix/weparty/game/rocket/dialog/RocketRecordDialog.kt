/*
 * Shows a centered, fixed-size dialog that lists rocket records in a vertical RecyclerView with
 * pull-to-refresh and load-more. Both gestures call into RocketRecordsViewModel, and its
 * recordsLiveData carries the resulting list back. Each emission stops both refresh indicators and
 * replaces the adapter contents. A separate LiveData returned by each load-more call reports when
 * paging is exhausted. The load-more footer's accent color is set during setup if the refresh
 * layout is already attached, and otherwise on its first attach.
 */
package com.lanlatix.weparty.game.rocket.dialog

import viewext.DimenUtil
import app.common.lazyFactory
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.Window
import androidx.core.view.ViewCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.commonui.recycleview.adapter.MultiTypeListAdapter
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.weparty.game.R
import databinding.DialogRocketRecordBinding
import com.lanlatix.weparty.game.rocket.adapter.RocketRecordItemViewBinder
import com.lanlatix.weparty.game.rocket.viewmodel.RocketRecordsViewModel
import com.lanlatix.weparty.game.viewmodel.DefaultViewModelFactory
import com.scwang.smart.refresh.footer.ClassicsFooter
import model.RocketRecordItem
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class RocketRecordDialog : BaseDialogFragment(R.layout.dialog_rocket_record) {

    private val binding by viewBinding(DialogRocketRecordBinding::bind)

    private val listAdapter by lazyFactory { MultiTypeListAdapter<RocketRecordItem>() }

    private val recordsViewModel by viewModels<RocketRecordsViewModel> {
        DefaultViewModelFactory()
    }

    // Configures the refresh footer once the refresh layout gets attached, then unregisters itself.
    private class AttachStateListener(private val targetView: View, private val dialog: RocketRecordDialog) : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            // Removing the listener before doing the work makes the tinting run once, even if the
            // refresh layout later detaches and reattaches.
            targetView.removeOnAttachStateChangeListener(this)
            val footer = dialog.binding.refreshLayout.refreshFooter
            if (footer is ClassicsFooter) {
                // -1 is opaque white as an ARGB color int.
                footer.setAccentColor(-1)
            }
        }
        override fun onViewDetachedFromWindow(v: View) { }
    }

    override fun initViews() {
        super.initViews()
        binding.closeButton.setOnClickListener {
            dismiss()
        }

        listAdapter.register(RocketRecordItem::class.java, RocketRecordItemViewBinder())
        binding.recyclerView.adapter = listAdapter
        binding.recyclerView.layoutManager = LinearLayoutManager(binding.recyclerView.context, RecyclerView.VERTICAL, false)

        // An attach listener added to a view that is already attached would never fire, so in that
        // case the footer is tinted directly.
        if (ViewCompat.isAttachedToWindow(binding.refreshLayout)) {
            val footer = binding.refreshLayout.refreshFooter
            if (footer is ClassicsFooter) {
                footer.setAccentColor(-1)
            }
        } else {
            binding.refreshLayout.addOnAttachStateChangeListener(AttachStateListener(binding.refreshLayout, this))
        }
        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                refreshData()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
               loadMoreData()
            }

        })
    }

    override fun loadData() {
        super.loadData()
        refreshData()
    }

    override fun observeViewModel() {
        super.observeViewModel()

        // One observer serves both gestures, so it ends whichever indicator is running. submitList
        // replaces the whole list, so each emission must hold every record to show, not just the
        // newest page.
        recordsViewModel.recordsLiveData.observe(this) { result ->
            binding.refreshLayout.finishRefresh()
            binding.refreshLayout.finishLoadMore()
            listAdapter.submitList(result)
        }

    }

    private fun refreshData() {
        recordsViewModel.refreshRecords();
    }
    private fun loadMoreData() {
        // The returned LiveData reports true when no further pages exist, which turns off
        // load-more; false leaves it enabled.
        val result = recordsViewModel.loadMoreRecords();
        result.observe(this) {
            if (it) binding.refreshLayout.setNoMoreData(true)
        }
    }

    override fun resetWindowAttributes(window: Window) {
        super.resetWindowAttributes(window)
        // setLayout takes pixels, so the 310 by 354 dp size is converted first.
        window.setLayout(DimenUtil.dpToPx(310f), DimenUtil.dpToPx(354f))
        window.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        val params = window.attributes
        params.gravity = Gravity.CENTER
        params.dimAmount = 0.7f
        // Reassigning the attributes is what applies the gravity and dim changes to the window.
        window.attributes = params
    }
}
