/*
 * Shows a centered dialog listing rocket rewards in two lists: the user's own rewards in a
 * horizontal row and the rewarded users in a vertical list. Router.inject in onCreate fills level
 * and rewardUserList from the arguments. The view model then turns them into item lists that the
 * observers send to the two adapters. Tapping a user in the detail list calls back into clickUser,
 * which opens that user's profile.
 */
package com.lanlatix.weparty.game.rocket.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.Window
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.commonui.recycleview.adapter.MultiTypeListAdapter
import com.lanlatix.frame.ext.isFragmentAlive
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.game.R
import com.lanlatix.weparty.game.rocket.RocketLevel
import com.lanlatix.weparty.game.rocket.RocketUserRewardItem
import com.lanlatix.weparty.game.rocket.viewmodel.EmptyRewardItem
import com.lanlatix.weparty.game.rocket.viewmodel.RewardDetailItem
import com.lanlatix.weparty.game.rocket.viewmodel.RewardHeaderItem
import com.lanlatix.weparty.game.rocket.viewmodel.RewardListItem
import com.lanlatix.weparty.game.rocket.viewmodel.RocketUserItem
import com.lanlatix.weparty.game.rocket.viewmodel.RocketRewardViewModel
import com.lanlatix.weparty.game.viewmodel.DefaultViewModelFactory
import rocket.util.RocketAssets
import rocketcallback.RocketRewardDialogCallback
import databinding.DialogRocketUserRewardBinding
import rocketbinder.ConsumeRecord
import rocketbinder.RocketRewardEmptyBinder
import rocketbinder.RocketRewardHeaderBinder
import rocketbinder.RocketRewardUserBinder
import app.ui.decoration.BottomSpacingDecoration
import viewext.DimenUtil
import app.common.LazyFactory

class RocketUserRewardDialog : BaseDialogFragment(R.layout.dialog_rocket_user_reward), RocketRewardDialogCallback {

    private val binding: DialogRocketUserRewardBinding by viewBinding(DialogRocketUserRewardBinding::bind)
    private val rocketViewModel: RocketRewardViewModel by viewModels(factoryProducer = ::DefaultViewModelFactory)

    /**
     * Filled from arguments by the generated binder; while null, the icon falls back to the first
     * level and no reward data is loaded.
     */
    var level: Int? = null

    var rewardUserList: ArrayList<RocketUserRewardItem>? = null

    private val myRewardAdapter by LazyFactory.create { MultiTypeListAdapter<RewardListItem>() }
    private val rewardDetailAdapter by LazyFactory.create { MultiTypeListAdapter<RewardListItem>() }

    override val canceledOnTouchOutside: Boolean
        get() = false

    /**
     * Does nothing once the fragment is no longer alive, so a late tap after dismissal cannot
     * navigate.
     */
    override fun clickUser(uid: Long) {
        super.clickUser(uid)
        if (!isFragmentAlive()) return
        activity?.let {
            Router.build(it, "/userProfile")
                .putLongExtra("extra_uid", uid)
                .navigate()
        }
    }

    override fun initViews() {
        super.initViews()
        binding.closeBtn.setOnClickListener { dismiss() }
        // Shows the icon of the injected level, or of RocketLevel.LEVE1 when none was passed.
        binding.levelImage.setImageResource(RocketAssets.getRocketSmallIcon(level ?: RocketLevel.LEVE1.level))

        // Uses the same width formula as the dialog window, scaled to 90%. For example, with
        // dp(315)=945 and a 1080 px screen, min(945, 907)=907 and 907*0.9 gives 816 px per item.
        val listWidth = minOf(DimenUtil.dp(315), (ScreenUtil.screenWidth() * 0.84f).toInt()) * 0.9f
        // Each item class gets its own binder, and both are given the computed width.
        myRewardAdapter.register(RewardDetailItem::class.java, ConsumeRecord(listWidth.toInt()))
        myRewardAdapter.register(EmptyRewardItem::class.java, RocketRewardHeaderBinder(listWidth.toInt()))
        binding.myRewardRecycler.apply {
            adapter = myRewardAdapter
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        }

        rewardDetailAdapter.register(RewardHeaderItem::class.java, RocketRewardEmptyBinder())
        // Passes this dialog as the callback so user rows can reach clickUser.
        rewardDetailAdapter.register(RocketUserItem::class.java, RocketRewardUserBinder(this))
        binding.rewardDetailRecycler.apply {
            adapter = rewardDetailAdapter
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(BottomSpacingDecoration(DimenUtil.dp(12)))
        }
    }

    override fun loadData() {
        super.loadData()
        // Skipped entirely when no level was injected, leaving both lists empty.
        level?.let { rocketViewModel.loadRewardUserList(RocketLevel.fromLevel(it), rewardUserList) }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Observes with the fragment as lifecycle owner; every emitted list replaces the adapter's
        // current contents.
        rocketViewModel.myRewardLiveData.observe(this) { myRewardAdapter.submitList(it) }
        rocketViewModel.rewardUserLiveData.observe(this) { rewardDetailAdapter.submitList(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs in onCreate, so the fields are set before the later setup steps read
        // them.
        Router.inject(this)
    }

    override fun resetWindowAttributes(window: Window) {
        val windowParams = window.attributes.apply {
            gravity = Gravity.CENTER
            // Caps the width at 315 dp or 84% of the screen width, whichever is smaller.
            width = minOf(DimenUtil.dp(315), (ScreenUtil.screenWidth() * 0.84f).toInt())
            // Keep the 315x526 design ratio, capped by the height below the status bar
            val designHeight = (width / 315f * 526f).toInt()
            val aviHeight = ScreenUtil.screenHeight() - ScreenUtil.getStatusBarHeight(window)
            // For example, a width of 907 gives a design height of 1514; with 1400 px available
            // the height becomes 1400.
            height = if (designHeight > aviHeight) aviHeight else designHeight
            dimAmount = 0.7f
        }
        // The transparent window background leaves only the layout's own background visible.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.attributes = windowParams
        dialog?.setCanceledOnTouchOutside(false)
    }
}
