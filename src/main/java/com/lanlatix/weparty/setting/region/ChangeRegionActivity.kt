/*
 * Lists the region codes supplied by ChangeRegionViewModel, marks the current one with an icon,
 * and asks for confirmation before switching. The calls form a chain: loadData requests the code
 * list, and the regionList observer stores it and then asks for the current region. The region
 * observer updates the header and rebuilds the list. A confirmed tap calls changeRegion, and the
 * loading observer either re-fetches the current region under a progress dialog or shows a failure
 * toast. The shared fields regions and currentRegion must both be set before inflateRegionList
 * runs.
 */
package com.lanlatix.weparty.setting.region

import android.view.View
import androidx.activity.viewModels
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.BaseActivity
import com.lanlatix.weparty.commonui.widget.CommonDialog
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.setting.R
import com.lanlatix.weparty.setting.SettingViewModelFactory
import com.lanlatix.weparty.setting.viewmodel.ChangeRegionViewModel
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView
import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView
import databinding.ChangeRegionBinding
import statusbar.StatusBarUtil
import toast.ToastUtil

class ChangeRegionActivity : BaseActivity() {
    private val binding: ChangeRegionBinding by lazy(LazyThreadSafetyMode.NONE) {
        ChangeRegionBinding.inflate(layoutInflater)
    }

    /**
     * The view model is created through SettingViewModelFactory and scoped to this activity.
     */
    private val viewModel: ChangeRegionViewModel by viewModels { SettingViewModelFactory() }

    /**
     * This stays null until a current region arrives, and becomes null again if fetching it fails;
     * onRegionItemClick compares taps against it.
     */
    private var currentRegion: String? = null
    private val regionItemViews = mutableListOf<QMUICommonListItemView>()
    private val regions = mutableListOf<String>()

    override fun initViews() {
        StatusBarUtil.setStatusBarLightTheme(this)
        setContentView(binding.root)
        // The header shows the label with an empty code until the first region result replaces it.
        binding.currentRegionText.text = ResourceUtil.getString(R.string.setting_current_region, "")
    }

    private fun inflateRegionList() {
        // Old rows are removed first, so that each region update rebuilds the section instead of
        // stacking a duplicate one.
        binding.groupList.removeAllViews()
        regionItemViews.clear()
        val height = ScreenUtil.dpToPx(64f)
        QMUIGroupListView.newSection(this)
            .setLeftIconSize(ScreenUtil.dpToPx(24f), ScreenUtil.dpToPx(24f))
            .setUseTitleViewForSectionSpace(false)
            .setShowSeparator(true)
            .apply {
                // Only the row equal to currentRegion gets the icon. For example, with regions
                // ["A", "B"] and currentRegion "B", only row B shows it.
                regions.forEach { name ->
                    val regionItemView = binding.groupList.createItemView(
                        if (currentRegion == name) ResourceUtil.getDrawable(R.drawable.setting_region_ic) else null,
                        name, "",
                        1, height
                    )
                    addItemView(regionItemView) {
                        onRegionItemClick(this@ChangeRegionActivity, name, it)
                    }
                    regionItemViews.add(regionItemView)
                }
            }
            .addTo(binding.groupList)

    }

    override fun observeViewModel() {
        viewModel.regionList.observe(this) {
            regions.clear()
            // A null list is treated as empty, which leaves a section with no rows.
            regions.addAll(it ?: emptyList())
            // The current region is requested only after the list is stored, so the rebuild in
            // onCurrentRegionChanged sees the new codes.
            viewModel.getCurrentRegion()
        }
        viewModel.region.observe(this) {
            onCurrentRegionChanged(it)
        }
        viewModel.loading.observe(this) {
            // true: the region was changed; its new value is fetched under the progress dialog,
            // which onCurrentRegionChanged closes.
            if (it) {
                AppUtil.showProgressDialog()
                viewModel.getCurrentRegion()
            } else {
                ToastUtil.showErrorToast(R.string.toast_change_region_fail)
            }
        }
    }

    private fun onCurrentRegionChanged(regionCode: String?) {
        hideLoading()
        currentRegion = regionCode
        // On a null result the list is not rebuilt, so the rows from the previous build stay on
        // screen.
        if (regionCode == null) {
            // get current region failed
            ToastUtil.showErrorToast(R.string.toast_get_current_region_fail)
        } else {
            binding.currentRegionText.text =
                ResourceUtil.getString(R.string.setting_current_region, regionCode)
            inflateRegionList()
        }
    }

    override fun loadData() {
        super.loadData()
        // This request starts the chain handled in observeViewModel.
        viewModel.getRegionCodeList()
    }

    companion object {
        private fun onRegionItemClick(activity: ChangeRegionActivity, region: String, view: View) {
            // Tapping the region that is already current opens no dialog.
            if (activity.currentRegion == region) return
            val dialog = CommonDialog.Builder()
                .setMessage(ResourceUtil.getString(R.string.setting_change_region_confirm, region))
                .setOnPositive { activity.viewModel.changeRegion(region) }
                .setCancelable(true)
                .build()
            dialog.show(activity.supportFragmentManager)
        }
    }
}
