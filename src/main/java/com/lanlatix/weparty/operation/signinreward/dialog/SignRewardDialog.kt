/*
 * Shows a daily sign-in reward dialog. It loads rewards through an activity-scoped SignInViewModel
 * and either lists them in a four-column grid or, once the user has signed in, shows only today's
 * reward. The sign-in button calls the view model and, on success, reveals today's reward with a
 * scale-and-fade animation plus an SVGA effect. A skin view model supplies the top background
 * image, with a bundled drawable as fallback, and the window size, gravity and dimming are
 * reapplied each time the dialog starts.
 */
package com.lanlatix.weparty.operation.signinreward.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import binder.SignRewardItemBinder
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.commonui.recycleview.adapter.MultiTypeListAdapter
import com.lanlatix.frame.effect.svga.parser
import com.lanlatix.frame.mvvm.view.FragmentViewBindings
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.operation.R
import com.lanlatix.weparty.operation.databinding.FragmentSignInRewardBinding
import com.lanlatix.weparty.module.operation.signinreward.data.DailySignInRewardsInfo
import com.lanlatix.weparty.operation.signinreward.datasource.local.SignInRewardLocalService
import com.lanlatix.weparty.operation.signinreward.viewmodel.SignInViewModel
import com.lanlatix.weparty.skin.SkinManager2
import com.lanlatix.weparty.module.skin.data.SkinResourceType
import com.lanlatix.weparty.skin.viewmodel.SkinViewModel2
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import diff.RewardDiffCallback
import factory.SignInViewModelFactory
import toast.ToastUtil
import resource.Resource
import app.common.lazyFast
import java.util.EnumMap

class SignRewardDialog : BaseDialogFragment(R.layout.fragment_sign_in_reward) {
    private val binding: FragmentSignInRewardBinding by FragmentViewBindings.viewBinding(
        this,
        FragmentSignInRewardBinding::bind
    )
    /**
     * Scoped to the activity, so other fragments of the same activity that ask for SignInViewModel
     * this way get the same instance.
     */
    private val signInViewModel: SignInViewModel by viewModels(ownerProducer = {
        requireActivity()
    }, factoryProducer = {
        SignInViewModelFactory()
    })
    private val listAdapter: MultiTypeListAdapter<DailySignInRewardsInfo> by lazyFast {
        MultiTypeListAdapter(RewardDiffCallback())
    }
    /**
     * Nullable: when SkinManager2 returns no view model, both skin observations are skipped
     * through the safe calls and updateTopSkin never runs.
     */
    private val skinViewModel: SkinViewModel2? by lazyFast {
        SkinManager2.getSkinViewModel(requireActivity())
    }

    /**
     * Both values are passed unchanged to getDailySignInRewards in loadData; nothing in this class
     * assigns them.
     */
    var rewardsInfoList: List<DailySignInRewardsInfo>? = null
    var isSignIn: Boolean? = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every creation of the dialog, including recreation after a configuration change,
        // so the stored time is that of the latest creation.
        SignInRewardLocalService.saveShowTime(System.currentTimeMillis())
        Router.inject(this)
    }

    override fun initViews() {
        super.initViews()

        binding.btnClose.setOnClickListener {
            dismiss()
        }
        binding.btnSignIn.setOnClickListener {
            signIn()
        }
        listAdapter.register(DailySignInRewardsInfo::class.java, SignRewardItemBinder())
        val layoutManager = GridLayoutManager(activity, 4, RecyclerView.VERTICAL, false)
        // Big-surprise rewards take two columns.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // With four columns, a big-surprise item takes 2 spans, so a row holds four
                // regular items, two regular items and one big surprise, or two big surprises.
                return if ((listAdapter.items.getOrNull(position) as DailySignInRewardsInfo).bigSurprise) 2 else 1
            }
        }
        binding.rvRewards.adapter = listAdapter
        binding.rvRewards.layoutManager = layoutManager
    }

    override fun loadData() {
        super.loadData()
        // The Success payload carries both the signed-in flag and the reward list that showContent
        // needs.
        signInViewModel.getDailySignInRewards(isSignIn, rewardsInfoList).observe(this) {
             when(it) {
                 is Resource.Success -> {
                     showContent(it.value.signedIn, it.value.rewards)
                 }
                 is Resource.Failure -> {
                     ToastUtil.showError(it)
                 }
             }
        }
        // Looks up the current SignInTopBg resource once; later skin changes arrive through the
        // LiveData observed in observeViewModel, and both paths feed updateTopSkin.
        skinViewModel?.getCurrentSkinResources(setOf(SkinResourceType.SignInTopBg))?.observe(viewLifecycleOwner, ::updateTopSkin)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        skinViewModel?.getSkinResourcesLiveData()?.observe(viewLifecycleOwner, ::updateTopSkin)
    }

    private fun resetDialogAttributes() {
        // Returns without changes when the dialog has no window.
        val window = dialog?.window ?: return
        window.setWindowAnimations(R.style.SignInDialogAnim)
        window.setLayout(ScreenUtil.dp2px(303F), WindowManager.LayoutParams.WRAP_CONTENT)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val layoutParams = window.attributes
        layoutParams.gravity = Gravity.CENTER
        // Dims the content behind the dialog to 70 percent.
        layoutParams.dimAmount = 0.7f
        window.attributes = layoutParams
    }

    private fun showContent(signedIn: Boolean, list: List<DailySignInRewardsInfo>) {
        if (signedIn) {
            // If no reward is flagged as today, find returns null and neither the grid nor a
            // reward is shown.
            getTodayRewardInfo(list)?.let(::showReward)
        } else {
            listAdapter.submitList(list)
        }
    }

    /**
     * animate is true only when called from signIn, so a user who had already signed in sees the
     * reward without the SVGA effect.
     */
    private fun showReward(info: DailySignInRewardsInfo, animate: Boolean = false) {
        binding.signInLayout.visibility = View.GONE
        binding.rewardContainer.alpha = 0F
        binding.rewardContainer.scaleX = 0.7F
        binding.rewardContainer.scaleY = 0.7F
        binding.rewardContainer.visibility = View.VISIBLE

        // Starting from alpha 0 and scale 0.7 set above, the container grows to full size and
        // opacity over 200 ms.
        binding.rewardContainer.animate().scaleX(1F).scaleY(1F).alpha(1F).setDuration(200).start()
        binding.ivReward.setImageUrl(info.url)
        binding.tvRewardDesc.text =
            ResourceUtil.getString(R.string.operation_sign_reward_desc, info.rewardDesc)
        if (animate) {
            parser.OooOOoo(
                "operation_sign_in_reward.svga",
                object : SVGAParser.ParseCallback {
                    override fun onComplete(videoItem: SVGAVideoEntity) {
                        // The parse callback can arrive after the view is destroyed, when binding
                        // can no longer be used, so the effect is applied only while the view
                        // exists.
                        if (isViewCreated) {
                            binding.svgaEffect.visibility = View.VISIBLE
                            val drawable = SVGADrawable(videoItem)
                            binding.svgaEffect.setImageDrawable(drawable)
                            binding.svgaEffect.OooOOOo()
                        }
                    }

                    // A parse failure is ignored; the reward container is already visible.
                    override fun onError() {
                    }
                })

        }
    }

    private fun getTodayRewardInfo(list: List<DailySignInRewardsInfo>): DailySignInRewardsInfo? {
        return list.find { it.today }
    }

    private fun signIn() {
        signInViewModel.signIn().observe(this) { rlt ->
            when(rlt) {
                is Resource.Success -> {
                    // The success value is the updated reward list; today's entry is shown with
                    // animate set to true.
                    getTodayRewardInfo(rlt.value)?.let {showReward(it, true) }
                }
                is Resource.Failure -> {
                    ToastUtil.showError(rlt)
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Applied in onStart because the dialog window exists by then: the width is fixed at 303
        // dp and the height wraps the content.
        resetDialogAttributes()
    }

    private fun updateTopSkin(typedFilePaths: EnumMap<SkinResourceType, Map<String, String>>?) {
        val path = typedFilePaths?.get(SkinResourceType.SignInTopBg)
        // A null map, meaning no skin data or no SignInTopBg entry, falls back to the bundled top
        // image.
        if (path != null) {
            binding.ivTopBg.setSkinFilePathMap(path)
        } else {
            binding.ivTopBg.setImageResource(R.drawable.operation_sign_in_reward_top_ic)
        }
    }

    override val fgTag: String get() {
        return "SignInRewardDialog"
    }
}
