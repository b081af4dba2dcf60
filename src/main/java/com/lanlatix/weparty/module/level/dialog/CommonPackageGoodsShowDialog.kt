/*
 * A dialog that lists the reward items of a package in a centred three-column grid. The
 * LittlePackageData it shows is read from the fragment arguments in onCreate, and initViews reads
 * that field only once, so the data must already be in place when initViews runs. The confirm
 * button passes the same data to CommonPackageGoodsUseDialog under "extra_use_data" and then
 * closes this dialog.
 */
package com.lanlatix.weparty.module.level.dialog

import android.os.Bundle
import view.click.bindClick
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.weparty.R
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.commonui.recycleview.adapter.MultiTypeListAdapter
import com.lanlatix.frame.commonui.recycleview.layoutmanager.CenterGridLayoutManger
import com.lanlatix.weparty.databinding.DialogCommonPackageGoodsShowBinding
import com.lanlatix.weparty.module.level.data.LittlePackageData
import com.lanlatix.weparty.module.level.data.PackagePreviewData
import app.common.lazyNone

class CommonPackageGoodsShowDialog : BaseDialogFragment(R.layout.dialog_common_package_goods_show) {

    companion object {
        const val EXTRA_PACKAGE_DATA = "extra_package_data"
    }

    private val binding by viewBinding(DialogCommonPackageGoodsShowBinding::bind)
    private val listAdapter by lazyNone { MultiTypeListAdapter<PackagePreviewData>() }
    private var littlePackageData: LittlePackageData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.EffectPreviewDialogStyle)
        getArgument()
    }

    private fun getArgument() {
        arguments?.apply {
            littlePackageData = getParcelable(EXTRA_PACKAGE_DATA)
        }
    }


    override fun initViews() {
        binding.packageList.layoutManager = CenterGridLayoutManger(3)
        // The binder has to be registered before submitList, so each PackagePreviewData item has a
        // view type when it is bound.
        listAdapter.register(PackagePreviewData::class.java, PackagePreviewAdapter())
        binding.packageList.adapter = listAdapter

        // If there is no package data or no item list, nothing is submitted and the grid stays
        // empty.
        littlePackageData?.rewardItemList?.let {
            listAdapter.submitList(it)
        }
        binding.tvConfirm.bindClick {
            // If the fragment is no longer attached to an activity, the click does nothing.
            val fragmentActivity = activity ?: return@bindClick
            CommonPackageGoodsUseDialog::class.java.newInstance()
                .apply {
                    arguments = Bundle().apply {
                        putParcelable("extra_use_data", littlePackageData)
                    }
                }
                .show(fragmentActivity.supportFragmentManager)
            // dismiss comes after show, so the use dialog takes this dialog's place.
            dismiss()
        }
    }
}
