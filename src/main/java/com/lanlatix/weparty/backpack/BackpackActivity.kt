/*
 * Shows the user's backpack as a two-column grid and sends each item's use or send click to a
 * dialog. initViews builds the grid with package cells and full-width error or empty cells, and
 * hooks up pull-to-refresh. observeViewModel then listens to the view model's package list and
 * replaces the adapter contents with package items, an Empty item or a NetError item. A forever
 * observer on successLiveData reloads the list; it is attached in observeViewModel and must be
 * detached in onDestroy.
 */
package com.lanlatix.weparty.backpack

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.BaseActivity
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.commonui.recycleview.adapter.MultiTypeListAdapter
import com.lanlatix.weparty.commonui.widget.CommonDialog
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.backpack.data.BackpackListErrorEmptyType
import com.lanlatix.weparty.backpack.viewmodel.BackpackViewModel
import com.lanlatix.weparty.module.backpack.PackageItemOpType
import com.lanlatix.weparty.module.backpack.PackageItemType
import com.lanlatix.weparty.module.backpack.UserPackageInfo
import com.lanlatix.weparty.skin.SkinManager2
import com.lanlatix.weparty.backpack.R
import com.lanlatix.weparty.R as CommonR
import tip.showError
import tip.showInfo
import binder.ErrorItemBinder
import binder.ItemDiffCallback
import binder.PackageItemBinder
import item.ErrorEmptyItem
import item.ListItem
import item.PackageItem
import databinding.BackpackBinding
import statusbar.StatusBarUtil
import listener.PackageActionListener
import app.ui.decoration.GridSpacingDecoration
import app.common.LazyFactory
import resource.Resource
import kotlin.LazyThreadSafetyMode

class BackpackActivity : BaseActivity(), PackageActionListener {

    /**
     * Built on first access, which is setContentView in initViews, so the views exist before the
     * list and refresh setup below touch them.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { BackpackBinding.inflate(layoutInflater) }

    private val viewModel: BackpackViewModel by viewModels()

    private val listAdapter by lazy { MultiTypeListAdapter<ListItem>(ItemDiffCallback()) }

    private val skinViewModel by LazyFactory.create {
        SkinManager2.getSkinViewModel(this)
    }

    override fun initViews() {
        super.initViews()
        StatusBarUtil.setTransparent(this)
        setContentView(binding.root)
        // Two spans per row: a PackageItem fills one span and anything else fills both, so a
        // single error or empty item stretches across the grid.
        val layoutManager = GridLayoutManager(this, 2, RecyclerView.VERTICAL, false).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Package items take one column, error/empty items span the whole row
                    return if (listAdapter.currentList.getOrNull(position) is PackageItem) 1 else 2
                }
            }
        }
        // Binders are chosen by item class, so every ListItem subtype submitted later needs a
        // registration here.
        listAdapter.register(PackageItem::class.java, PackageItemBinder(this))
        listAdapter.register(ErrorEmptyItem::class.java, ErrorItemBinder())
        binding.recyclerView.apply {
            adapter = listAdapter
            this.layoutManager = layoutManager
            // With no animator, whole-list swaps between items and the error or empty state redraw
            // at once.
            itemAnimator = null
            addItemDecoration(GridSpacingDecoration(2, ScreenUtil.dp(8f), ScreenUtil.dp(8f), true))
        }
        binding.refreshLayout.setOnRefreshListener { onRefresh() }
        // The backpack loads as one list, so only pull-to-refresh is enabled.
        binding.refreshLayout.setEnableLoadMore(false)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.packageList.observe(this) { rlt ->
            binding.refreshLayout.finishRefresh()
            when (rlt) {
                is Resource.Success -> {
                    // An empty success shows the Empty placeholder instead of an empty grid.
                    if (rlt.data.isEmpty()) {
                        showEmpty()
                    } else {
                        val packageList = rlt.data.map {
                            PackageItem(it)
                        }
                        listAdapter.submitList(packageList)
                    }
                }
                else -> {
                    // Every result that is not Success goes here: the message is shown and the
                    // grid is replaced by the NetError item.
                    rlt.showError()
                    showNetError()
                }
            }
        }
        // observeForever ignores the activity lifecycle, so the matching removeObserver in
        // onDestroy is what stops it from outliving the screen.
        viewModel.successLiveData.observeForever(skinObserver)
        // The list loads once as the screen opens; a pull or a change reloads it.
        viewModel.getMyBackpack(null)
    }

    override fun onRefresh() {
        super.onRefresh()
        viewModel.getMyBackpack(null)
    }

    override fun onUseClick(packageInfo: UserPackageInfo) {
        val itemType = PackageItemType.fromType(packageInfo.type)
        // Custom ID items use their own routed dialog. The op type in its arguments tells that
        // dialog whether to use or send the item.
        if (itemType == PackageItemType.CUSTOM_ID) {
            // The route can return null; the safe calls then skip both the arguments and show.
            val dialog = Router.getFragment("/custom_id_op_dialog") as BaseDialogFragment?
            dialog?.apply {
                val params = Bundle().apply {
                    putParcelable("extra_package_info", packageInfo)
                    putInt("extra_op_type", PackageItemOpType.Use.type)
                }
                arguments = params
            }
            dialog?.show(supportFragmentManager)
        } else {
            CommonDialog.Builder()
                .setMessage(ResourceUtil.getString(R.string.backpack_use_confirm))
                .setPositiveText(ResourceUtil.getString(CommonR.string.commonui_confirm))
                .setCancelable(true)
                .setOnPositive {
                    // A new result LiveData is observed each time the user confirms. Skin goods
                    // also reload the current skin so the new skin applies.
                    viewModel.usePackageGood(packageInfo).observe(this) {
                        if (packageInfo.goodsType == PackageItemType.SKIN.type) {
                            skinViewModel?.loadCurrentSkin(true)
                        }
                        it.showInfo()
                    }
                }
                .show(supportFragmentManager)
        }
    }

    /**
     * Declared below the methods, but its initializer runs when the activity is constructed, so it
     * already exists when observeViewModel attaches it. Only a true value triggers a reload.
     */
    private val skinObserver = Observer<Boolean> {
        if (it) viewModel.getMyBackpack(null)
    }

    override fun onPackageSendClick(packageInfo: UserPackageInfo) {
        val itemType = PackageItemType.fromType(packageInfo.type)
        if (itemType == PackageItemType.CUSTOM_ID) {
            val dialog = Router.getFragment("/custom_id_op_dialog") as BaseDialogFragment?
            dialog?.apply {
                val params = Bundle().apply {
                    putParcelable("extra_package_info", packageInfo)
                    putInt("extra_op_type", PackageItemOpType.Send.type)
                }
                arguments = params
            }
            dialog?.show(supportFragmentManager)
        } else {
            (Router.getFragment("/send_package_good") as BaseDialogFragment?)?.apply {
                val params = Bundle().apply {
                    putParcelable("extra_package_info", packageInfo)
                }
                arguments = params
                show(supportFragmentManager)
            }
        }
    }

    /**
     * Replaces the whole list with one item; the span lookup makes it fill both columns.
     */
    private fun showNetError() {
        listAdapter.submitList(listOf(ErrorEmptyItem(BackpackListErrorEmptyType.NetError)))
    }

    private fun showEmpty() {
        listAdapter.submitList(listOf(ErrorEmptyItem(BackpackListErrorEmptyType.Empty)))
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.successLiveData.removeObserver(skinObserver)
    }
}
