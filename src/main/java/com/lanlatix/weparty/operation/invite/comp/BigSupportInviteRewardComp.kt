/*
 * Renders the reward section as a horizontal list of rewards, plus a line showing how many records
 * are rewarded out of the total, plus a detail button that opens the record dialog. onCreate sets
 * up the list and click handling before it observes stateLiveData. Each emission rebuilds the
 * whole list, recomputes the styled count line and calls notifyChanged on the view model. The
 * detail background drawable is swapped for right-to-left layouts.
 */
package com.lanlatix.weparty.operation.invite.comp

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.MultiTypeAdapter
import com.lanlatix.frame.commonui.recycleview.layoutmanager.ScrollLinearLayoutManager
import com.lanlatix.frame.ext.safeSetSpan
import com.lanlatix.frame.mvvm.view.ViewComponent
import com.lanlatix.frame.mvvm.viewmodel.viewModels
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.operation.R
import com.lanlatix.weparty.operation.invite.BigSupportRewardRecordDialog
import com.lanlatix.weparty.operation.invite.viewmodel.BigSupportInviteViewModel
import com.lanlatix.weparty.R as CommonR
import databinding.RewardBinding
import reward.RewardItem
import rewardview.MemberActionListener
import viewext.DimenUtil
import app.ui.decoration.EdgeSpacingDecoration as SpaceItemDecoration

class BigSupportInviteRewardComp(
    lifecycleOwner: LifecycleOwner,
    private val binding: RewardBinding,
) : ViewComponent(lifecycleOwner) {

    private val viewModel by viewModels<BigSupportInviteViewModel>()

    /**
     * A single adapter is kept for the component's lifetime, and its items are replaced wholesale
     * on every state change.
     */
    private val adapter = MultiTypeAdapter()

    private fun initRecyclerView() {
        if (ScreenUtil.isRtl()) {
            binding.detail.setBackgroundResource(R.drawable.operation_big_support_invite_reward_detail_rtl_bg)
        } else {
            binding.detail.setBackgroundResource(R.drawable.operation_big_support_invite_reward_detail_bg)
        }
        // RewardItem is the only registered type, so every list entry must be a RewardItem; the
        // binder is built with the screen width.
        adapter.register(RewardItem::class.java, MemberActionListener(ScreenUtil.screenWidth()))
        binding.rewardList.adapter = adapter
        val llm = ScrollLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        // The speed value is scaled by display density, so a density of 2.75 gives 8.25.
        llm.setSpeedPerPixel(3f * ScreenUtil.getDisplayMetrics().density)
        binding.rewardList.layoutManager = llm
        binding.rewardList.addItemDecoration(SpaceItemDecoration(8f, 12f, 12f))
        binding.detail.setOnClickListener {
            showRecordDialog()
        }
    }

    private fun observeViewModel() {
        viewModel.stateLiveData.observe(lifecycleOwner!!) {
            // Each reward becomes a RewardItem built from its resource URL and count description;
            // a null state or a null list yields an empty list, which clears the list.
            val rewards: List<RewardItem> = it?.rewardList?.map { r -> RewardItem(r.data.rewardResourceUrl, r.data.getCountDesc()) } ?: emptyList()
            setRewardList(rewards)
            // Count is the number of records whose record.rewarded is true, and total is the list
            // size; for example, 5 records with 2 rewarded gives showRecordCount(2, 5), and both
            // values are 0 when there is no record list.
            showRecordCount(it?.recordList?.count { r -> r.record.rewarded } ?: 0, it?.recordList?.size ?: 0)
            viewModel.notifyChanged()
        }
    }

    private fun showRecordCount(count: Int, total: Int) {
        val countText = count.toString()
        val timesStr = ResourceUtil.getString(R.string.operation_big_support_invite_record_count, countText, total.toString())
        val span = SpannableStringBuilder(timesStr)
        // indexOf finds the first place the count digits appear in the formatted text, so the
        // styling lands there.
        val start = timesStr.indexOf(countText)
        // When the digits are not found (index -1), the text is shown without any styling.
        if (start >= 0) {
            // Colour and a 14sp size cover exactly the count digits, and the exclusive-exclusive
            // flags keep text inserted at either edge unstyled.
            span.safeSetSpan(
                ForegroundColorSpan(ResourceUtil.getColor(CommonR.color.color_FFC7AF34)),
                start,
                start + countText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            span.safeSetSpan(
                AbsoluteSizeSpan(DimenUtil.sp(14f)),
                start,
                start + countText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        binding.recordCount.text = span
    }

    private fun setRewardList(rewardList: List<RewardItem>) {
        adapter.items = rewardList
        // Every row is rebound because the whole item list was swapped.
        adapter.notifyDataSetChanged()
    }

    private fun showRecordDialog() {
        // The dialog opens only when this component is hosted by a fragment, using that fragment's
        // child manager; otherwise the tap does nothing.
        fragment?.let {
            BigSupportRewardRecordDialog().show(it.childFragmentManager)
        }
    }
    override fun onCreate() {
        super.onCreate()
        // The list is set up before observing so the first emission already has an adapter and
        // layout manager.
        initRecyclerView()
        observeViewModel()
    }
}
