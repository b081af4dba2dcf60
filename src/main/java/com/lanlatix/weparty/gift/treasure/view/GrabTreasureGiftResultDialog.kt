/*
 * Shows the result of grabbing a treasure packet: a summary line with highlighted numbers, the
 * current user's reward or a finished notice, and the list of grab records. loadData first reuses
 * a grab result held by the treasure gift manager when its packet id matches packetId. Otherwise
 * it observes the activity-scoped view model's record request. Both paths end in
 * updateWithGrabRes, which must call updateGrabbedDesc first because that call sets
 * isGrabComplete.
 */
package com.lanlatix.weparty.gift.treasure.view

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.commonui.recycleview.adapter.MultiTypeListAdapter
import com.lanlatix.frame.ext.SpannableExt
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.R as AppR
import com.lanlatix.weparty.gift.R
import com.lanlatix.weparty.module.gift.data.PackageGrabRecord
import com.lanlatix.weparty.module.gift.data.TreasurePackageInfo
import com.lanlatix.weparty.gift.treasure.getTreasureGiftManager
import com.lanlatix.weparty.gift.treasure.viewmodel.TreasureGiftViewModel
import com.lanlatix.weparty.gift.viewmodel.GiftViewModelFactory
import com.lanlatix.weparty.profile.ProfileManager
import resource.Resource
import app.common.createLazy
import databinding.DialogGrabTreasureGiftResultBinding
import app.ui.decoration.BottomSpacingDecoration
import viewext.DimenUtil
import viewext.TextGradientUtil
import viewext.gone
import viewext.visible

class GrabTreasureGiftResultDialog : BaseDialogFragment(R.layout.dialog_grab_treasure_gift_result) {

    /**
     * When this is still null, loadData returns without loading or showing anything.
     */
    var packetId: String? = null

    private val binding by viewBinding { DialogGrabTreasureGiftResultBinding.bind(it) }

    private val listAdapter by createLazy { MultiTypeListAdapter<PackageGrabRecord>() }

    private val treasureGiftViewModel by viewModels<TreasureGiftViewModel>(
        ownerProducer = { requireActivity() },
        factoryProducer = { GiftViewModelFactory() }
    )

    private val selfUid by createLazy { ProfileManager.Defaults.currentUid() }

    /**
     * Written by updateGrabbedDesc and read immediately afterwards by updateWithGrabRes, so it
     * only reflects the latest packet info.
     */
    private var isGrabComplete = false

    override val canceledOnTouchOutside: Boolean
        get() = false

    private fun updateGrabbedDesc(info: TreasurePackageInfo?) {
        // A null info also leaves isGrabComplete at its previous value.
        info ?: return
        // 领取结束
        isGrabComplete = info.maxGrabNum > 0 && info.grabbedNum == info.maxGrabNum

        val descStrBuilder = SpannableStringBuilder(
            ResourceUtil.getString(
                R.string.gift_treasure_received,
                info.grabbedNum, info.maxGrabNum, info.grabbedValue, info.value
            )
        )

        // 染色，左边的数量
        SpannableExt.applySpanToText(
            descStrBuilder, ForegroundColorSpan(ResourceUtil.getColor(AppR.color.color_FFFFDC7B)), info.grabbedNum.toString()
        )

        // 染色，已领取的值（通过匹配“值/”定位）
        Regex("${info.grabbedValue}/").find(descStrBuilder)?.run {
            // The trailing slash in the pattern targets the grabbed value rather than an equal
            // number elsewhere, e.g. in "30/100" only the "30" is coloured, not the slash.
            var index = range.first
            if (index != -1) {
                SpannableExt.applySpan(
                    descStrBuilder, ForegroundColorSpan(ResourceUtil.getColor(AppR.color.color_FFFFDC7B)),
                    index, index + info.grabbedValue.toString().length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
        }
        binding.descTv.text = descStrBuilder
    }

    private fun updateWithGrabRes(info: TreasurePackageInfo?, list: List<PackageGrabRecord>?) {
        updateGrabbedDesc(info)

        // A missing record counts as zero, so the finished notice appears only when the user got
        // nothing and every share is taken; otherwise the reward panel shows, filled only if the
        // user has a record.
        val selfGrabRecord = list?.firstOrNull { it.grabUid == selfUid }
        // 不可领取的情况
        if ((selfGrabRecord?.grabbedValue ?: 0) == 0 && isGrabComplete) {
            binding.myRewardCl.gone()
            binding.grabFinishTv.visible()
        } else {
            binding.grabFinishTv.gone()
            binding.myRewardCl.visible()
            if (selfGrabRecord != null) {
                binding.rewardCountTv.text = "x${selfGrabRecord.grabbedValue}"
                binding.rewardIv.setImageUrl(info?.rewardImageUrl)
            }
        }

        // Each row gets the packet's reward image so the row binder can draw it; with no info the
        // field becomes an empty string.
        list?.forEach {
            it.rewardImageUrl = info?.rewardImageUrl ?: ""
        }
        // A null list is submitted as empty, which clears rows from any earlier submission.
        listAdapter.submitAsync(list ?: emptyList())
    }


    override fun initViews() {
        super.initViews()
        TextGradientUtil.applyGradient(
            binding.titleTv,
            listOf(
                ResourceUtil.getColor(AppR.color.color_FFFFF6C9),
                ResourceUtil.getColor(AppR.color.color_FFD18A1E)
            ),
            listOf(0F, 1F)
        )

        binding.closeIv.setOnClickListener {
            dismiss()
        }

        // The row type is registered before the adapter is attached, so the first submitted list
        // can be bound.
        listAdapter.register(PackageGrabRecord::class.java, PackageGrabRecordViewBinder())
        binding.recyclerView.layoutManager = LinearLayoutManager(binding.recyclerView.context)
        binding.recyclerView.adapter = listAdapter

        binding.recyclerView.addItemDecoration(BottomSpacingDecoration(DimenUtil.dp(1)))
    }

    override fun loadData() {
        super.loadData()
        val packetId = this.packetId ?: return

        // 优先使用已有的领取结果
        getTreasureGiftManager().getGrabResult()?.takeIf { it.packetInfo?.packetId == packetId }?.let {
            // A result the manager holds for this packet wins, so no request is made and no
            // observer is registered.
            updateWithGrabRes(it.packetInfo, it.grabRecord)
            return
        }

        // The view model belongs to the activity, while this observation follows the dialog's view
        // lifecycle, so updates stop once the view is destroyed.
        val recordLiveData = treasureGiftViewModel.getPacketGrabRecord(packetId)
        recordLiveData.observe(viewLifecycleOwner) { res ->
            if (res is Resource.Success) {
                updateWithGrabRes(res.data.packetInfo, res.data.grabRecord)
            } else if (res is Resource.Failure) {
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Router.inject(this)
    }

    override fun resetWindowAttributes(window: Window) {
        super.resetWindowAttributes(window)
        // Full width with height fitted to the content; the transparent background then lets the
        // layout's own shape show.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        // 背景透明
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.attributes = window.attributes.apply {
            gravity = Gravity.CENTER
            // Dims what lies behind the dialog to 70%.
            dimAmount = 0.7F
        }
    }

}
