/*
 * Lets the user pick which items of a reward package to use, then submits a use request for each
 * picked item. The package arrives as a parcelable argument that onCreate reads into
 * littlePackageData. initViews fills the grid from that field, minus coin and diamond rewards.
 * Each tap on an item runs the binder callback, which restyles the confirm button. On confirm,
 * usePackage sends all requests concurrently, waits for every reply and then closes the dialog.
 */
package com.lanlatix.weparty.module.level.dialog

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.weparty.R
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.commonui.recycleview.adapter.MultiTypeListAdapter
import com.lanlatix.frame.commonui.recycleview.layoutmanager.CenterGridLayoutManger
import com.lanlatix.weparty.databinding.DialogCommonPackageGoodsUseBinding
import com.lanlatix.weparty.module.level.data.LittlePackageData
import com.lanlatix.weparty.module.level.data.PackagePreviewData
import com.lanlatix.weparty.module.level.data.PackageRewardItemList
import com.lanlatix.weparty.module.operation.activity.ProductTypeConstant
import com.lanlatix.weparty.module.store.StoreModule
import com.lanlatix.weparty.module.store.data.UserGoodOpType
import view.click.bindClick
import app.common.Result2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import store.StoreRepository
import kotlin.coroutines.resume
import app.ui.toast.showResToast

class CommonPackageGoodsUseDialog : BaseDialogFragment(R.layout.dialog_common_package_goods_use) {

    /**
     * 缓存的礼包数据
     */
    private var littlePackageData: LittlePackageData? = null
    private val binding: DialogCommonPackageGoodsUseBinding by viewBinding(DialogCommonPackageGoodsUseBinding::bind)

    private val listAdapter: MultiTypeListAdapter<PackagePreviewData> by lazy {
        MultiTypeListAdapter()
    }

    /**
     * May be null; when it is, each item's async block yields null instead of a result, and no
     * request is sent.
     */
    val storeViewModel: StoreRepository? by lazy {
        StoreModule.bindStoreViewModel(this)
    }

    /**
     * Must run before initViews reads littlePackageData, which is why onCreate calls it.
     */
    private fun getArgument() {
        arguments?.let {
            littlePackageData = it.getParcelable(EXTRA_USE_DATA)
        }
    }

    /**
     * An item counts as selected when its isUse flag is 1; adapter items of other types are
     * skipped.
     */
    private fun getSelectItemList(): List<PackageRewardItemList> {
        val selectItemList = listAdapter.items.filterIsInstance<PackageRewardItemList>().filter { it.isUse == 1 }
        return selectItemList
    }

    /**
     * Only the background changes, so the button stays clickable; the confirm click handler checks
     * the selection itself.
     */
    private fun setConfigBtn() {
        if (getSelectItemList().isEmpty()) {
            binding.tvConfirm.setBackgroundResource(R.drawable.package_dialog_un_confirm_ic_bg)
        } else {
            binding.tvConfirm.setBackgroundResource(R.drawable.package_dialog_confirm_ic_bg)
        }
    }

    /**
     * Selects from the package's own rewardItemList, not from the adapter items, so any coin or
     * diamond entry flagged with isUse 1 is also sent.
     */
    private fun usePackage() {
        val packageData = littlePackageData ?: return
        val originData = packageData.rewardItemList ?: return
        val list = originData.filter { it.isUse == 1 }

         // Builds one async job per selected item, so the requests run in parallel and awaitAll
         // returns their results in item order.
         lifecycleScope.launch(Dispatcher.WENEXT_THREAD_POOL) {
             // 并发等待所有操作
             val results: List<Result2<Boolean>?> = list.map { item ->
                 async {
                     // Each request's result arrives later on its own LiveData; it is awaited on the main thread.
                     storeViewModel?.applyGoodOp(item.rewardResourceId.toLong(), UserGoodOpType.USE)?.let { liveData ->
                         withContext(Dispatchers.Main) {
                             // Suspends until the LiveData delivers its first value to this dialog
                             // as lifecycle owner, then resumes with that Result2.
                             suspendCancellableCoroutine<Result2<Boolean>> { cont ->
                                 liveData.observe(this@CommonPackageGoodsUseDialog) { cont.resume(it) }
                             }
                         }
                     }
                 }
             }.awaitAll()
             // 统计结果
             val failList = results.filterIsInstance<Result2.Failure>()
             // For example, with three items and one Failure, no toast is shown, but the dialog
             // still closes. The success toast needs a non-empty result list with no Failure.
             withContext(Dispatchers.Main) {
                 if (failList.isEmpty() && results.isNotEmpty()) {
                     showResToast(R.string.common_success)
                 }
                 dismiss()
             }
        }
    }

    override fun initViews() {
        binding.packageList.layoutManager = CenterGridLayoutManger(3)
        listAdapter.register(PackagePreviewData::class.java, CommonPackageUseItemBinder {
            setConfigBtn()
        })
        binding.packageList.adapter = listAdapter
        littlePackageData?.let {
            val list = it.rewardItemList ?: return@let
            // Coin and diamond rewards are never shown, so the user cannot select them.
            val dataList = list.filter {
                it.rewardResourceType != ProductTypeConstant.Coin.type && it.rewardResourceType != ProductTypeConstant.Diamond.type
            }
            listAdapter.submitList(dataList)
            setConfigBtn()
        }

        binding.tvConfirm.bindClick {
            // Ignores taps while nothing is selected, so usePackage never starts with an empty
            // selection from this path.
            if (getSelectItemList().isEmpty()) return@bindClick
            usePackage()
        }
        binding.ivClose.bindClick {
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.EffectPreviewDialogStyle)
        getArgument()
    }

    companion object {
        const val EXTRA_USE_DATA = "extra_use_data"
    }
}
