/*
 * Shows one BrileLioData as a bottom dialog. The title and image come from the level config found
 * by the data's level. The reward list puts the first reward across both rows. While the status is
 * GUARDING, a countdown text is refreshed every second. The brileLio property is read by
 * initViews, loadData and the timer, so it has to be set before the views are built; a null value
 * hides the countdown and leaves the reward list empty. onStart starts the self-reposting timer
 * and onStop removes it. The history and intro buttons open the same routed dialog on different
 * tabs.
 */
package com.lanlatix.weparty.brilelio

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.MultiTypeAdapter
import com.lanlatix.frame.locale.language.getLanguageManager
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.formatDuration
import com.lanlatix.frame.util.postDelayed
import com.lanlatix.frame.util.removeCallbacks
import com.lanlatix.weparty.brilelio.data.FirstRewardItem
import com.lanlatix.weparty.brilelio.data.BrileLioData
import com.lanlatix.weparty.brilelio.data.BrileLioRewardItem
import com.lanlatix.weparty.brilelio.data.BrileLioStatus
import com.lanlatix.weparty.brilelio.manager.getBrileLioManager
import databinding.DialogGuardTreasurePreviewBinding
import app.ui.decoration.GridSpacingDecoration
import com.lanlatix.weparty.module.brilelio.data.BrileLioStatus as ConfigStatus
import viewext.dp
import viewext.gone
import viewext.visible
import kotlin.math.max
import app.common.LazyFactory
import viewbinder.FirstRewardItemViewBinder
import viewbinder.GuardTreasureRewardItemViewBinder

class BrileLioPreviewDialog :
    BaseDialogFragment(R.layout.dialog_guard_treasure_preview) {

    private val binding: DialogGuardTreasurePreviewBinding by viewBinding(DialogGuardTreasurePreviewBinding::bind)

    private val rewardAdapter by LazyFactory.create {
        MultiTypeAdapter()
    }

    /**
     * Each run redraws the countdown and then posts itself again one second later. This loop only
     * ends through stopRefreshTimer, and it keeps reposting even while updateRefreshTime is just
     * hiding the text.
     */
    private val refreshTimerRunnable = Runnable {
        updateRefreshTime()
        startRefreshTimer()
    }

    var brileLio: BrileLioData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Router.inject(this)
        // setStyle has to run here in onCreate, before the dialog is created, or the style and
        // no-title flag are not applied.
        setStyle(DialogFragment.STYLE_NO_TITLE, com.lanlatix.weparty.R.style.BottomDialog)
    }

    override fun onStart() {
        super.onStart()
        // Window attributes are set in onStart, when the dialog's window exists: bottom gravity,
        // full width, wrap height and a 0.7 dim. The transparent background lets the layout draw
        // its own.
        resetDialogAttributes()
        // The first tick comes one second later, because initViews has already written the
        // starting countdown text.
        startRefreshTimer()
    }

    override fun onStop() {
        super.onStop()
        // Removing the runnable here stops the loop from touching the views after the dialog
        // stops; onStart posts it again.
        stopRefreshTimer()
    }

    private fun resetDialogAttributes() {
        // With no dialog or window, the method returns without changing anything.
        val dialog = this.dialog ?: return
        val window = dialog.window ?: return
        val params = window.attributes
        params.gravity = Gravity.BOTTOM
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        params.dimAmount = 0.7F
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.attributes = params
        dialog.setCanceledOnTouchOutside(true)
    }

    override fun initViews() {
        super.initViews()
        binding.btnClose.setOnClickListener { dismiss() }
        binding.btnHistory.setOnClickListener {
            showTreasureHistory()
        }
        binding.btnIntro.setOnClickListener {
            showTreasureIntro()
        }
        val brileLio = this.brileLio
        // This is null when brileLio is null, and the title and image then receive null.
        val treasureConfig = brileLio?.let { getBrileLioManager().findItemByType(it.level) }
        val treasureStatus = brileLio?.guardStatus ?: BrileLioStatus.UN_START
        binding.tvTitle.text = treasureConfig?.getNameByLanguage(getLanguageManager().currentLanguage())
        // The data's status code is mapped to the config's status enum. An unknown code falls back
        // to the UN_START image.
        binding.ivTreasure.setImageUrl(treasureConfig?.getUrlForStatus(ConfigStatus.getStatusBy(treasureStatus.status) ?: ConfigStatus.UN_START))
        if (brileLio != null) {
            binding.tvGuardTime.visible()
            // updateRefreshTime hides the text again unless the status is GUARDING, so the
            // visible() above only holds for guarding data.
            updateRefreshTime()
        } else {
            binding.tvGuardTime.gone()
        }

        rewardAdapter.register(FirstRewardItem::class.java, FirstRewardItemViewBinder())
        rewardAdapter.register(BrileLioRewardItem::class.java, GuardTreasureRewardItemViewBinder())
        binding.rvRewards.adapter = rewardAdapter
        // In a horizontal grid with 2 spans, each column holds two rows and items fill a column
        // top to bottom.
        binding.rvRewards.layoutManager = GridLayoutManager(context, 2, RecyclerView.HORIZONTAL, false).apply {
            // The first reward takes both spans
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val item = rewardAdapter.items.getOrNull(position)
                    // Example: for rewards [a, b, c], a takes both rows of column 0, and b and c
                    // share column 1. getOrNull returns 1 for positions outside the items.
                    return if (item is FirstRewardItem) 2 else 1
                }
            }
        }
        binding.rvRewards.addItemDecoration(GridSpacingDecoration(2, 4.dp, 4.dp, false))
    }

    override fun loadData() {
        super.loadData()
        setRewards()
    }

    private fun setRewards() {
        // Index 0 becomes FirstRewardItem, which is the type the span lookup gives both spans.
        // Null data or null rewards give an empty list.
        rewardAdapter.items = brileLio?.rewards?.mapIndexed { index, data ->
            if (index == 0) FirstRewardItem(data) else BrileLioRewardItem(data)
        } ?: emptyList()
        rewardAdapter.notifyDataSetChanged()
    }

    private fun showTreasureHistory() {
        val activity = activity ?: return
        // If the route gives no fragment or there is no activity, the button does nothing.
        val dialog = Router.getFragment("/brileLioHistoryIntro") as BaseDialogFragment? ?: return
        dialog.arguments = bundleOf("extra_tab" to 0)
        dialog.show(activity.supportFragmentManager, "brileLioHistoryIntro")
    }

    private fun showTreasureIntro() {
        val activity = activity ?: return
        val dialog = Router.getFragment("/brileLioHistoryIntro") as BaseDialogFragment? ?: return
        // The same route opens on tab 1 here, while the history button uses tab 0.
        dialog.arguments = bundleOf("extra_tab" to 1)
        dialog.show(activity.supportFragmentManager, "brileLioHistoryIntro")
    }

    private fun startRefreshTimer() {
        postDelayed(refreshTimerRunnable, 1000L)
    }

    private fun stopRefreshTimer() {
        removeCallbacks(refreshTimerRunnable)
    }

    private fun updateRefreshTime() {
        val treasure = brileLio
        val treasureStatus = treasure?.guardStatus ?: BrileLioStatus.UN_START
        // Missing data or any status other than GUARDING hides the countdown.
        if (treasure == null || treasureStatus != BrileLioStatus.GUARDING) {
            binding.tvGuardTime.gone()
            return
        }
        // guardTime is multiplied by 1000 and receiveTime is used as epoch milliseconds. Example:
        // guardTime 3600 received 600,000 ms ago leaves 3,600,000 − 600,000 = 3,000,000 ms. Past
        // the end, max clamps the value to 0.
        val elapsedTime = System.currentTimeMillis() - treasure.receiveTime
        binding.tvGuardTime.text = ResourceUtil.getString(
            R.string.guard_treasure_guard_time_left,
            formatDuration(max(treasure.guardTime * 1000 - elapsedTime, 0L))
        )
    }
}
