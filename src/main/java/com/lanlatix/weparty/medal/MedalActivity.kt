/*
 * Shows the user's medals in a two-column grid backed by MedalViewModel. onInitView makes the
 * status bar immersive, registers item and section binders, and sets span sizes and spacing, while
 * onInitHeader puts a header row above the list and hands it to MedalListHeaderComp. Each time the
 * page shows, medal info is reloaded. The loaded signal selects the OTHER type, and the selected
 * list then replaces the adapter's items.
 */
package com.lanlatix.weparty.medal

import android.view.LayoutInflater
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.lanlatix.frame.commonui.BaseActivity
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.module.medal.data.MedalType
import com.lanlatix.weparty.medal.viewbinder.MedalItemBinder
import com.lanlatix.weparty.medal.viewbinder.MedalSectionBinder
import com.lanlatix.weparty.medal.viewmodel.MedalViewModel
import databinding.ActivityMedalBinding
import medalbinding.MedalListHeaderBinding
import app.ui.decoration.SpacingItemDecoration
import viewext.DimenUtil
import medalitem.MedalItemType
import medallist.MedalListAdapter
import statusbar.StatusBarUtil
import toast.ToastUtil

class MedalActivity : BaseActivity() {

    /**
     * Inflated once, on first access, and shared by setContentView and the list setup. NONE skips
     * locking, so only one thread may touch it.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityMedalBinding.inflate(layoutInflater)
    }

    private val adapter by lazy { MedalListAdapter(this) }

    private val viewModel by viewModels<MedalViewModel>()

    companion object {
        private val MEDAL_SIZE = DimenUtil.dp2px(100f)
    }

    override fun onInitView() {
        StatusBarUtil.setImmersive(this)
        setContentView(binding.root)
        // Top padding equal to the status bar height keeps the top bar clear of the status bar,
        // which the immersive mode above draws over.
        binding.topBar.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0)
        adapter.register(MedalItemBinder.create())
        adapter.register(MedalSectionBinder.create())
        binding.rvMedal.apply {
            adapter = this@MedalActivity.adapter
            layoutManager = GridLayoutManager(context, 2).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        val viewType = this@MedalActivity.adapter.getItemViewType(position)
                        // View type 0 and the medal item type take the full row
                        return if (viewType == 0 || viewType == MedalItemType.viewType()) {
                            2
                        } else {
                            // Any other view type takes one of the two spans, so those items sit
                            // in pairs on a row.
                            1
                        }
                    }
                }
            }
            addItemDecoration(SpacingItemDecoration(2, ScreenUtil.dp2px(4f), ScreenUtil.dp2px(8f), ScreenUtil.dp2px(40f), -1, ScreenUtil.dp2px(12f), ScreenUtil.dp2px(12f)))
        }
    }

    override fun onInitHeader() {
        super.onInitHeader()
        val header = MedalListHeaderBinding.inflate(LayoutInflater.from(this))
        adapter.addHeaderView(header.root)
        MedalListHeaderComp(this, header).attach()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Reacts only to the loaded signal. Its value is ignored, and it always selects OTHER.
        viewModel.medalLoadedLiveData.observe(this) {
            viewModel.selectMedalListByType(MedalType.OTHER)
        }
        viewModel.selectedMedalListLiveData.observe(this) {
            adapter.setItems(it)
        }
        viewModel.equipResultLiveData.observe(this) {
            // A result of 0 is treated as a refused equip and shows the too-many-medals toast.
            if (it == 0) {
                ToastUtil.show(R.string.toast_equip_too_many_medal)
            }
        }

        viewModel.medalCountLiveData.observe(this) {
        }
    }


    override fun onPageShow() {
        super.onPageShow()
        // Runs on every show, so the list reloads whenever the page returns.
        Router.inject(this)
        viewModel.loadMedalInfo()
    }

    override fun onPageHide() {
        super.onPageHide()
    }

}
