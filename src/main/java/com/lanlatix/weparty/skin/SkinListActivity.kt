/*
 * Shows a two-column grid of skins with a synthetic default entry prepended, and lets the user
 * equip or unequip one. initViews builds the grid, binders and pull-to-refresh, and
 * observeViewModel subscribes to the skin list plus a loading flag that triggers reloads. A click
 * sends useSkin and, on success, applySkin. defaultInfo and currentInfo are shared state that each
 * list load rewrites and each successful click updates, tracking which entry is equipped.
 */
package com.lanlatix.weparty.skin

import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.commonui.BaseActivity
import com.lanlatix.frame.commonui.recycleview.adapter.MultiTypeListAdapter
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.skin.data.SkinListInfo
import com.lanlatix.weparty.module.skin.data.SkinUseStatus
import com.lanlatix.weparty.module.skin.data.UserSkinOpType
import com.lanlatix.weparty.skin.viewmodel.SkinViewModel
import skinbinder.SkinHeaderBinder
import skinbinder.SkinItemBinder
import skinlistener.SkinItemListener
import databinding.ActivitySkinListBinding
import statusbar.StatusBarUtil
import resource.Resource
import toast.ToastUtil
import app.ui.decoration.GridSpacingDecoration

class SkinListActivity : BaseActivity(), SkinItemListener {

    private val binding: ActivitySkinListBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivitySkinListBinding.inflate(layoutInflater)
    }

    private val viewModel by viewModels<SkinViewModel>()

    private val listAdapter: MultiTypeListAdapter<SkinListItem> by lazy {
        MultiTypeListAdapter(SkinItemDiff())
    }

    /**
     * The default entry uses goodsId -1 and starts as IN_USE until a loaded list shows a real skin
     * in use.
     */
    private var defaultInfo: SkinListInfo = SkinListInfo(-1, SkinUseStatus.IN_USE.status)

    /**
     * Holds the equipped entry, so choosing the default knows which goodsId to send with NO_USE.
     */
    private var currentInfo: SkinListInfo = defaultInfo

    override fun onSkinClick(skinInfo: SkinListInfo) {
        // 已装备
        if (skinInfo.status == SkinUseStatus.IN_USE.status) {
            return
        }
        // UN_UNS entries are equipped with USE, and any other non-in-use status is sent as NO_USE.
        val opType = if (skinInfo.status == SkinUseStatus.UN_UNS.status) {
            UserSkinOpType.USE
        } else {
            UserSkinOpType.NO_USE
        }
        // Picking the default never sends -1: it sends the current skin's id with NO_USE,
        // unequipping it.
        val useDefaultSkin = skinInfo.goodsId == -1L
        val data = viewModel.useSkin(
            if (useDefaultSkin) currentInfo.goodsId else skinInfo.goodsId,
            if (useDefaultSkin) UserSkinOpType.NO_USE else opType
        )
        // Each click observes a fresh LiveData from useSkin, and local state changes only on
        // Success.
        data.observe(this) { result ->
            ToastUtil.handle(result)
            if (result is Resource.Success) {
                viewModel.applySkin(skinInfo)
                currentInfo = if (useDefaultSkin) {
                    defaultInfo
                } else {
                    skinInfo
                }
            }
        }
    }

    override fun initViews() {
        StatusBarUtil.transparentStatusBar(this)
        setContentView(binding.root)
        val gridLayoutManager = GridLayoutManager(this, 2, RecyclerView.VERTICAL, false)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // Out of two spans, a SkinItem takes 1, so skins sit two per row; any other type or an
            // out-of-range position takes the full row.
            override fun getSpanSize(position: Int): Int {
                // 皮肤项占一列，其余占满一行
                val item = listAdapter.items.getOrNull(position) ?: return 2
                return if (item is SkinItem) 1 else 2
            }
        }
        listAdapter.register(SkinItem::class.java, SkinItemBinder(this))
        listAdapter.register(SkinHeader::class.java, SkinHeaderBinder())
        binding.recyclerView.apply {
            adapter = listAdapter
            layoutManager = gridLayoutManager
            itemAnimator = null
            addItemDecoration(GridSpacingDecoration(2, ScreenUtil.dp(8f), ScreenUtil.dp(8f), true))
        }
        binding.refreshLayout.setOnRefreshListener {
            refreshData()
        }
        binding.refreshLayout.setEnableLoadMore(false)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        val data = viewModel.loadSkinList()
        // Every result ends the refresh spinner; a failure still shows the default entry alone.
        data.observe(this, { result ->
            binding.refreshLayout.finishRefresh()
            if (result is Resource.Success) {
                listAdapter.submitList(prependDefaultSkin(result.data).map {
                    SkinItem(it)
                })
            } else if (result is Resource.Failure) {
                listAdapter.submitList(listOf(SkinItem(defaultInfo)))
            }
        })
        // observeForever is not tied to the lifecycle, so onDestroy must remove this observer.
        viewModel.loadSkinLoading().observeForever(refreshObserver)
    }

    private val refreshObserver = Observer<Boolean> {
        // A true loading flag reloads the list; false is ignored.
        if (it) {
            viewModel.getAppSkinList()
        }
    }

    override fun refreshData() {
        super.refreshData()
        viewModel.getAppSkinList()
    }

    // 在列表前插入默认皮肤，并记录当前使用的皮肤
    private fun prependDefaultSkin(list: List<SkinListInfo>): List<SkinListInfo> {
        val newList = ArrayList<SkinListInfo>()
        // Only the first in-use skin counts as equipped.
        val linkedSkin = list.firstOrNull { it.status == SkinUseStatus.IN_USE.status }
        // A new object is built so list items already submitted are not changed by the status
        // writes below.
        defaultInfo = SkinListInfo(-1, SkinUseStatus.IN_USE.status)
        if (linkedSkin != null) {
            // 检查皮肤是否一致
            val status = viewModel.skinState
            status?.run {
                // When the stored skin state has a different id than the server's in-use skin,
                // that skin is removed.
                if (id != linkedSkin.goodsId) {
                    viewModel.removeSkin(linkedSkin)
                }
            }
            currentInfo = linkedSkin
            defaultInfo.status = SkinUseStatus.UN_UNS.status
        } else {
            currentInfo = defaultInfo
            defaultInfo.status = SkinUseStatus.IN_USE.status
        }
        // Example: [A(5, IN_USE), B(7)] becomes [default(-1, UN_UNS), A, B] with currentInfo = A.
        newList.add(defaultInfo)
        newList.addAll(list)
        return newList
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.loadSkinLoading().removeObserver(refreshObserver)
    }

}
