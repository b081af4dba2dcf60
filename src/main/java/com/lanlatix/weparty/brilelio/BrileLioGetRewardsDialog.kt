/*
 * Shows a full-screen dialog that reveals the winning rewards of a BrileLioData, optionally after
 * a VAP opening animation. initViews sets up tap-to-dismiss, registers the reward binder and sizes
 * a grid from the count of winning rewards. loadData looks up the level config and, through
 * BrileLioEffectViewModel, an effect file. playGetRewardEffect either plays that file and waits
 * for its destroy callback or goes straight to showRewards, which swaps the animation views for
 * the static treasure and fills the adapter registered in initViews.
 */
package com.lanlatix.weparty.brilelio

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.view.animation.AnimationUtils
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.MultiTypeAdapter
import com.lanlatix.frame.ext.isFragmentAlive
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.frame.util.runOnMainThread
import com.lanlatix.weparty.brilelio.data.BrileLioData
import app.brilelio.data.BrileLioLevelConfig
import com.lanlatix.weparty.brilelio.data.BrileLioRewardItem
import com.lanlatix.weparty.brilelio.databinding.DialogBrileLioGetRewardsBinding
import com.lanlatix.weparty.brilelio.manager.brileLioManager
import com.lanlatix.weparty.brilelio.viewmodel.BrileLioEffectViewModel
import com.tencent.qgame.animplayer.AnimConfig
import com.tencent.qgame.animplayer.inter.IAnimListener
import com.tencent.qgame.animplayer.util.ScaleType
import app.ui.decoration.GridSpacingDecoration
import app.common.createLazy
import viewbinder.GuardTreasureRewardItemViewBinder
import viewext.dp
import viewext.gone
import viewext.invisible
import viewext.visible
import java.io.File
import kotlin.math.max

class BrileLioGetRewardsDialog : BaseDialogFragment(R.layout.dialog_guard_treasure_get_rewards) {

    companion object {
        private const val MAX_SPAN_COUNT = 4
    }

    /**
     * Read null-safely throughout: when null, the grid gets one column, no level config is looked
     * up and the reward list is empty.
     */
    var brileLio: BrileLioData? = null

    private val binding: DialogBrileLioGetRewardsBinding by viewBinding(DialogBrileLioGetRewardsBinding::bind)

    private val effectViewModel: BrileLioEffectViewModel by viewModels()

    /**
     * Created on first use; initViews registers BrileLioRewardItem with it before showRewards sets
     * any items.
     */
    private val rewardAdapter: MultiTypeAdapter by createLazy { MultiTypeAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Router.inject(this)
        setStyle(STYLE_NO_TITLE, com.lanlatix.weparty.R.style.BottomDialog)
    }

    override fun onStart() {
        super.onStart()
        resetDialogAttributes()
    }

    /**
     * Runs on every onStart so the window fills the screen over a transparent background with a
     * 0.7 dim, and touches outside it do not cancel it.
     */
    private fun resetDialogAttributes() {
        val dialog = dialog ?: return
        val window = dialog.window ?: return
        val attrs = window.attributes
        attrs.gravity = Gravity.CENTER
        attrs.width = WindowManager.LayoutParams.MATCH_PARENT
        attrs.height = WindowManager.LayoutParams.MATCH_PARENT
        attrs.dimAmount = 0.7F
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.attributes = attrs
        dialog.setCanceledOnTouchOutside(false)
    }

    override fun initViews() {
        super.initViews()
        binding.root.setOnClickListener {
            dismiss()
        }
        // Empty listeners make these views clickable, so taps on them are consumed instead of
        // reaching the root listener that dismisses the dialog.
        binding.ivTreasure.setOnClickListener { }
        binding.tvTitle.setOnClickListener { }
        val rewardItemWidth = ScreenUtil.screenWidth() - 32.dp
        rewardAdapter.register(BrileLioRewardItem::class.java, GuardTreasureRewardItemViewBinder())
        binding.rvRewards.adapter = rewardAdapter
        // One column per winning reward, capped at MAX_SPAN_COUNT
        val spanCount = max(brileLio?.rewards?.count { it.isWinning() } ?: 1, 1).run {
            if (this < MAX_SPAN_COUNT) {
                this
            } else {
                MAX_SPAN_COUNT
            }
        }
        binding.rvRewards.layoutManager = GridLayoutManager(context, spanCount, GridLayoutManager.VERTICAL, false)
        binding.rvRewards.addItemDecoration(GridSpacingDecoration(spanCount, 8.dp, 8.dp, false))
        // This animation plays on the items when showRewards fills the grid.
        binding.rvRewards.layoutAnimation = AnimationUtils.loadLayoutAnimation(context, R.anim.treasure_get_reward_item_anim)
    }

    override fun loadData() {
        super.loadData()

        val levelConfig = brileLio?.run {
            brileLioManager.findItemByType(level)
        }
        if (levelConfig != null) {
            // The result is observed against the view lifecycle, so each emission reruns
            // playGetRewardEffect while the view exists.
            val rsp = effectViewModel.checkGetRewardEffect(levelConfig.dynamicUrl)
            // A state stores its URL on the config and starts playback; with none (the effect could not be had)
            // the rewards show directly.
            rsp.observe(viewLifecycleOwner) { state ->
                levelConfig.resolvedUrl = state?.path
                playGetRewardEffect(levelConfig)
            }
        } else {
            // With no config there is neither an effect nor an open icon, so showRewards gets
            // null.
            playGetRewardEffect(null)
        }
    }

    // Plays the opening animation first when an effect file is available, otherwise shows the rewards directly
    fun playGetRewardEffect(levelConfig: BrileLioLevelConfig?) {
        // resolvedUrl is used as a local file path; when it is null or empty, including when the
        // state had no path, the animation is skipped.
        val effectPath = levelConfig?.resolvedUrl
        if (effectPath.isNullOrEmpty()) {
            showRewards(levelConfig?.openUrl)
            return
        }
        // Hides the static treasure, SVGA view and title while the muted, fit-centred VAP player
        // runs; showRewards reverses these four visibilities.
        binding.ivTreasure.invisible()
        binding.svgaTreasure.gone()
        binding.flVapTreasure.visible()
        binding.tvTitle.gone()
        binding.vapTreasure.setMute(true)
        binding.vapTreasure.setScaleType(ScaleType.FIT_CENTER)
        binding.vapTreasure.setAnimListener(object : IAnimListener {
            override fun onVideoStart() {
            }

            override fun onVideoRender(frameIndex: Int, config: AnimConfig?) {
            }

            override fun onVideoComplete() {
            }

            // Only this callback moves on to the rewards; it is posted to the main thread because
            // it touches views, and is skipped when isFragmentAlive() fails.
            override fun onVideoDestroy() {
                runOnMainThread {
                    if (!isFragmentAlive()) {
                        return@runOnMainThread
                    }
                    showRewards(levelConfig?.openUrl)
                }
            }

            override fun onFailed(errorType: Int, errorMsg: String?) {
            }
        })
        binding.vapTreasure.startPlay(File(effectPath))
    }

    private fun showRewards(openIconUrl: String?) {
        binding.ivTreasure.visible()
        binding.svgaTreasure.visible()
        binding.flVapTreasure.gone()
        binding.tvTitle.visible()

        binding.ivTreasure.setImageUrl(openIconUrl)
        // Only winning rewards are listed, matching the span count from initViews; for example, 2
        // winners out of 5 rewards fill one two-column row.
        val items = brileLio?.rewards?.filter { it.isWinning() }?.map {
            BrileLioRewardItem(it)
        } ?: emptyList()
        rewardAdapter.setItems(items)
        rewardAdapter.notifyDataSetChanged()
    }
}
