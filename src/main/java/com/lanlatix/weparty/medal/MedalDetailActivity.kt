/*
 * Shows one medal's details in a screen with a horizontal strip of related medals, and lets the
 * user share a medal once it has been achieved. The medal and list fields are read in loadData and
 * handed to MedalDetailViewModel. Three LiveData streams from the view model then drive the
 * screen: the selected medal fills the header and share button, the item list refills the adapter,
 * and the selected position scrolls the strip. Tapping a strip item goes back to the view model
 * through onItemClick, which closes the loop.
 */
package com.lanlatix.weparty.medal

import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanlatix.frame.commonui.BaseActivity
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.MultiTypeAdapter
import com.lanlatix.frame.commonui.recycleview.layoutmanager.CenterLayoutManager
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.frame.util.ViewUtils
import com.lanlatix.weparty.medal.R
import com.lanlatix.weparty.module.medal.data.MedalData
import com.lanlatix.weparty.module.medal.data.MedalType
import com.lanlatix.weparty.medal.view.MedalView2
import com.lanlatix.weparty.medal.viewbinder.MedalViewBinder
import com.lanlatix.weparty.medal.viewmodel.MedalDetailViewModel
import databinding.ActivityMedalDetailBinding
import app.ui.decoration.EdgeSpacingDecoration as SpaceItemDecoration
import kotlin.LazyThreadSafetyMode
import medal.MedalItem
import statusbar.StatusBarUtil

/**
 * Acts as its own click listener for MedalViewBinder, so taps on strip items reach onItemClick.
 */
class MedalDetailActivity : BaseActivity(), MedalViewBinder.OnItemClickListener {

    // 数据绑定
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        // Lazy with NONE skips locking, so the binding must only be touched from the main thread.
        ActivityMedalDetailBinding.inflate(layoutInflater)
    }

    // 当前的勋章信息
    var medalData: MedalData? = null

    // 勋章列表
    var medalList: ArrayList<MedalData>? = null

    // 适配器
    private val adapter = MultiTypeAdapter()

    // ViewModel
    private val viewModel by viewModels<MedalDetailViewModel>()

    override fun initView() {
        // 设置顶部的状态栏
        StatusBarUtil.setImmersive(this)
        // 设置布局
        setContentView(binding.root)
        // 设置顶部
        binding.topBar.run {
            // The cast assumes the top bar sits directly in a ConstraintLayout; any other parent
            // makes it throw.
            val params = layoutParams as ConstraintLayout.LayoutParams
            params.topMargin = StatusBarUtil.getStatusBarHeight(this@MedalDetailActivity)
            // Reassigning the params makes the view lay out again with the status-bar-height top
            // margin, so the bar is not drawn under the immersive status bar.
            this@run.layoutParams = params
        }
        // 设置Adapter
        adapter.register(MedalItem::class.java, MedalViewBinder(this))
        binding.rvMedals.run {
            // The qualifier is needed because a bare adapter inside run means the RecyclerView's
            // own property.
            this.adapter = this@MedalDetailActivity.adapter
            // 线性布局
            layoutManager = CenterLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // 间距
            addItemDecoration(
                SpaceItemDecoration(
                    16f,
                    17f,
                    17f
                )
            )
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Each emission redraws the header and share button for the newly chosen medal.
        viewModel.selectedMedal.observe(this) { medalDetail ->
            medalDetail.medal.run {
                // 绑定勋章
                MedalView2.MedalViewHelper.bind(
                    binding.vMedalView,
                    level,
                    getUserSubLevel(),
                    url,
                    dynamicUrl
                )
                // 勋章名字
                binding.tvMedalName.text = name
                // 勋章描述
                binding.tvMedalDesc.text = getDescStr()
                // 勋章时间
                if (type == MedalType.ACTIVITY.type) {
                    ViewUtils.setDrawableStart(binding.tvMedalExp, R.drawable.ic_medal_expire_time)
                } else {
                    // Passing 0 as the drawable clears the icon that an earlier activity-type
                    // medal may have set.
                    ViewUtils.setDrawableStart(binding.tvMedalExp, 0)
                }
                binding.tvMedalExp.text = getExpStr()
            }
            if (!medalDetail.isAchieved()) {
                binding.btnShare.run {
                    isEnabled = false
                    alpha = 0.3f
                    setText(R.string.medal_detail_not_achieve)
                    // The listener is cleared so that a share handler from an earlier, achieved
                    // medal cannot fire.
                    setOnClickListener(null)
                }
            } else {
                binding.btnShare.run {
                    isEnabled = true
                    alpha = 1.0f
                    setText(R.string.medal_detail_share)
                    setOnClickListener {
                        // The medal goes out under the same extra key that the binder reads on
                        // this screen.
                        Router.build(this@MedalDetailActivity, "/medal_share")
                            .putParcelableExtra("extra_medal_data", medalDetail.medal)
                            .navigate()
                    }
                }
            }
        }
        viewModel.medalItems.observe(this) { medalItems ->
            adapter.items = medalItems
            // The whole list is redrawn, since the items are swapped in one go.
            adapter.notifyDataSetChanged()
        }
        viewModel.selectedPosition.observe(this) { position ->
            binding.rvMedals.postDelayed({
                binding.rvMedals.smoothScrollToPosition(position)
            }, 100)
        }
    }

    override fun injectRouter() {
        super.injectRouter()
        // 注入参数
        Router.inject(this)
    }

    override fun loadData() {
        super.loadData()
        // If these fields were never filled from the intent, the view model gets nulls.
        viewModel.loadMedalDetail(medalData, medalList)
    }

    // 选择其他勋章
    override fun onItemClick(position: Int, item: MedalItem) {
        viewModel.chooseMedalLevel(position, item)
    }

    companion object
}
