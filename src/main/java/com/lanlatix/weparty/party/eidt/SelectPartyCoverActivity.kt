/*
 * Lets the user pick a party activity cover from an official list or from a picked image, attach a
 * banner, toggle fan notification, and then submit the edited or new activity. Every choice is
 * written in place into statusInfo.configInfo, which drives the preview, the confirm button state
 * and the final request. Local image paths wait in coverPath and bannerPath until confirm. Then
 * onFinishClick uploads them, swaps the returned tokens into configInfo and only after that calls
 * doEditOrCreate. The grid list keeps a PartyBannerDiffCallback entry or a custom cover at index 0
 * with the official covers after it, so list indexes run one past coverList indexes.
 */
package com.lanlatix.weparty.party.eidt

import app.ui.decoration.GridSpacingDecoration
import resource.Resource
import app.common.createLazy
import android.content.Intent
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.BaseActivity
import com.lanlatix.frame.commonui.recycleview.adapter.MultiTypeListAdapter
import com.lanlatix.frame.commonui.widget.CommonDialog
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.imageselect.SelectImageLifecycleObserver
import com.lanlatix.weparty.imageselect.clip.ClipParamData
import com.lanlatix.frame.imageselect.model.MediaType
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.FileUtils
import com.lanlatix.frame.util.ViewUtils
import com.lanlatix.weparty.party.R
import com.lanlatix.weparty.party.adapter.PartyItemDiffCallback
import com.lanlatix.weparty.party.data.CoverItem
import com.lanlatix.weparty.module.party.data.PartyActivityStatusInfo
import com.lanlatix.weparty.party.data.PartyBannerDiffCallback
import com.lanlatix.weparty.party.data.PartyEditType
import com.lanlatix.weparty.party.data.PartyListItem
import com.lanlatix.weparty.party.manager.partyActivityManager
import com.lanlatix.weparty.party.viewmodel.PartyViewModel
import com.lanlatix.weparty.party.viewmodel.PartyViewModelFactory
import databinding.SelectPartyCoverBinding
import binder.BannerItemBinder
import binder.CoverItemBinder
import binder.CoverSelectListener
import dialog.ImageSourceDialog
import statusbar.StatusBarUtil
import toast.ToastUtil

/**
 * Receives selectCover, deleteCover and openCoverPicker calls from the item binders, which are
 * given this activity as their listener.
 */
class SelectPartyCoverActivity : BaseActivity(), CoverSelectListener {

    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        SelectPartyCoverBinding.inflate(layoutInflater)
    }

    val partyViewModel by viewModels<PartyViewModel> { PartyViewModelFactory() }
    private val coverListAdapter by createLazy { MultiTypeListAdapter(PartyItemDiffCallback()) }

    // 待上传封面路径
    private var coverPath: String? = null
    // 待上传 banner 路径
    private var bannerPath: String? = null

    private val coverClipParam by lazy { ClipParamData(0, 2.3, true) }
    private val bannerClipParam by lazy { ClipParamData(0, 3.0, true) }

    // 官方封面列表
    private val coverList = mutableListOf<String>()
    /**
     * Backs the grid: position 0 holds either the PartyBannerDiffCallback entry or the custom
     * CoverItem, followed by one CoverItem per coverList entry; it is mutated in place and
     * resubmitted after each change.
     */
    private var displayItems: MutableList<PartyListItem> = mutableListOf()

    /**
     * Shared edit state whose configInfo is changed by every selection, upload and toggle and is
     * the payload sent by doEditOrCreate; no line of this class assigns statusInfo or editType.
     */
    var statusInfo: PartyActivityStatusInfo? = null
    var editType: Int? = null
    /**
     * Every path delivered by the picker is recorded here so onDestroy can delete those files,
     * whether or not they were uploaded.
     */
    private val selectedImagePath:MutableList<String> by lazy {
        mutableListOf<String>()
    }

    override fun initViews() {
        super.initViews()

        StatusBarUtil.setTransparent(this)
        setContentView(binding.root)

        // 初始化CoverList
        coverListAdapter.register(CoverItem::class.java, CoverItemBinder(this))
        // PartyBannerDiffCallback is registered by its class and also inserted as an item itself,
        // so that object renders through BannerItemBinder.
        coverListAdapter.register(PartyBannerDiffCallback::class.java, BannerItemBinder(this))
        binding.rvCover.run {
            layoutManager = GridLayoutManager(this@SelectPartyCoverActivity, 2)
            adapter = coverListAdapter
            // 添加间隔
            addItemDecoration(
                GridSpacingDecoration(
                    spanCount = 2,
                    spacing = ResourceUtil.getDimension(R.dimen.party_cover_list_item_space).toInt(),
                    verticalSpacing = ResourceUtil.getDimension(R.dimen.party_cover_list_item_space).toInt(),
                    includeEdge = true
                )
            )
        }
        binding.btnConfirm.setOnClickListener {
            onFinishClick()
        }

        binding.btnBanner.setOnClickListener {
            // With no banner yet, the picker is launched after a source choice; otherwise the
            // existing banner is opened for preview instead of being replaced directly.
            val banner = statusInfo?.configInfo?.banner
            if (banner.isNullOrEmpty()) {
                ImageSourceDialog.show(supportFragmentManager) {
                    selectImageObserver.launch("source_banner", bannerClipParam)
                }
            } else {
                Router.build(this, "/party/banner_preview")
                    .putStringExtra(
                        "extra_banner_url", banner
                    )
                    .navigate()
            }
        }
        binding.btnNotifyFans.setOnClickListener {
            // Flips the flag in configInfo itself, so the next submit carries it; with no
            // configInfo the tap has no effect.
            statusInfo?.configInfo?.run {
                notifyFans = !notifyFans
                updateNotifyFansIcon()
            }

        }
        // Added here, before any click can call launch on the observer.
        lifecycle.addObserver(selectImageObserver)

        // 根据 statusInfo 回显
        refreshAll()

    }

    override fun injectRouter() {
        super.injectRouter()
        Router.inject(this)
    }

    private val selectImageObserver by lazy {
        object : SelectImageLifecycleObserver(activityResultRegistry) {
            override fun onImageSelected(source: String, index: Int, path: String?, uri: String?, mediaType: MediaType) {
                // A pick with an empty path or uri is ignored without touching any state.
                if (path.isNullOrEmpty() || uri.isNullOrEmpty()) {
                    return
                }
                selectedImagePath.add(path)
                when (source) {
                    "source_cover" -> {
                        // The local path is kept for upload while the uri is shown at once; the
                        // custom item replaces the entry at index 0, so [entry, a, b] becomes
                        // [custom, a, b] and selectCover(0) targets it.
                        coverPath = path
                        statusInfo?.configInfo?.activityCover = uri
                        val bannerIndex = displayItems.indexOfFirst { it is PartyBannerDiffCallback }
                        if (bannerIndex != -1) displayItems.removeAt(bannerIndex)
                        displayItems.add(0, CoverItem(uri, true))
                        selectCover(0)
                    }
                    "source_banner" -> {
                        bannerPath = path
                        // Only the uri is stored now; onFinishClick later replaces it with the
                        // uploaded token.
                        statusInfo?.configInfo?.banner = uri
                        updateBannerText()
                    }
                }
            }
        }
    }

    // 底部封面切换
    override fun selectCover(index: Int) {
        // Indexes are display positions, not coverList positions; a non-cover entry or an
        // out-of-range index returns without any change.
        val item = displayItems.getOrNull(index) as? CoverItem ?: return
        if (item.isSelected) {
            // 已点亮，就是选中，不需要再选中一下
            return
        }

        statusInfo?.configInfo?.activityCover = item.url
        // 更新封面预览图
        binding.partyPreview.updateActivityCover(item.url)
        // Only the item at index gets isSelected true, so at most one cover stays lit.
        displayItems.forEachIndexed { i, any ->
            val check = i == index
            (any as? CoverItem)?.run {
                isSelected = check
            }
        }
        coverListAdapter.submitList(displayItems, true)
    }

    // 删除自定义封面，并在首位恢复添加入口
    override fun deleteCover() {
        // 底部封面删除
        val targetPosition = displayItems.indexOfFirst {
            (it as? CoverItem)?.isCustom == true
        }
        // Finds the custom cover by its isCustom flag rather than by position.
        val removed = displayItems.removeAt(targetPosition) as? CoverItem
        coverPath = null
        // 在第一个位置添加 bannerDiffCallback
        displayItems.add(0, PartyBannerDiffCallback)
        coverListAdapter.submitList(displayItems)
        // Only when the deleted cover was the current one: the cover is cleared and the first
        // official cover is selected; with no official covers selectCover(1) returns early and the
        // confirm button ends up disabled.
        if (removed?.isSelected == true) {
            statusInfo?.configInfo?.activityCover = ""
            binding.partyPreview.updateActivityCover("")
            selectCover(1)
        }
        updateConfirmButton()
    }

    /**
     * 打开封面选择
     *
     */
    override fun openCoverPicker() {
        selectImageObserver.launch("source_cover", coverClipParam)
    }

    /**
     * 点击完成按钮
     *
     */
    private fun onFinishClick() {
        // 如果上传没有值就直接提交
        // 显示加载中
        showLoading()
        // Pending paths are captured before the async upload so the result can be matched against
        // the exact paths that were sent.
        val toUploadCover = coverPath
        val toUploadBanner = bannerPath
        val toUploadList = mutableListOf<String>()
        if (!coverPath.isNullOrEmpty()) {
            toUploadCover?.let {
                toUploadList.add(it)
            }
        }
        if (!bannerPath.isNullOrEmpty()) {
            toUploadBanner?.let {
                toUploadList.add(it)
            }
        }
        // Nothing local is pending, for example an official cover with an already uploaded banner,
        // so the current configInfo is submitted as is.
        if (toUploadList.isEmpty()) {
            // 没有需要上传的图片，直接创建或编辑活动
            doEditOrCreate( )
            return
        }
        // 上传所有图片
        partyViewModel.uploadPartyImage(toUploadCover, toUploadBanner)
            .observe(this) {
                // Counts must match: sending both cover and banner but getting one entry back
                // counts as partial failure; the pending paths stay set, so the next confirm
                // uploads both again.
                if (it.size != toUploadList.size) {
                    // 部分文件上传失败
                    hideLoading()
                    ToastUtil.show(
                        ResourceUtil.getString(com.lanlatix.weparty.R.string.common_file_partly_upload_fail)
                    )
                    return@observe
                }else{
                    // 全部上传成功，用返回的地址替换本地路径并清空待上传路径
                    for ((path, token) in it) {
                        // Each returned entry pairs a sent local path with its token; clearing the
                        // pending path keeps a later confirm from uploading the same file twice.
                        if (path == toUploadCover) {
                            statusInfo?.configInfo?.activityCover = token
                            coverPath = null
                        }
                        if (path == toUploadBanner) {
                            statusInfo?.configInfo?.banner = token
                            bannerPath = null
                        }
                    }
                    doEditOrCreate()
                }
            }
    }
    /**
     * 通知粉丝图标切换
     */
    private fun updateNotifyFansIcon() {
        val isNotify = statusInfo?.configInfo?.notifyFans == true
        if (isNotify) {
            ViewUtils.setDrawableStart(binding.btnNotifyFans, R.drawable.party_notify_selected_ic)
        } else {
            ViewUtils.setDrawableStart(binding.btnNotifyFans, R.drawable.party_notify_no_select_ic)
        }
    }

    /**
     * banner 按钮文本切换
     * 区分 "去上传" / "已上传" 两态。
     */
    private fun updateBannerText() {
        // The label follows configInfo.banner, which holds either a local uri before upload or a
        // token after it.
        val hasBannerToken = !statusInfo?.configInfo?.banner.isNullOrEmpty()
        if (hasBannerToken) {
            binding.tvBannerStatus.text = ResourceUtil.getString(R.string.party_banner_uploaded)
        } else {
            binding.tvBannerStatus.text = ResourceUtil.getString(R.string.party_banner_go_upload)
        }
        updateConfirmButton()
    }

    /**
     * 构建底部封面列表
     * 根据 statusInfo.activityCover 回显当前选中封面；封面库为空时尝试从管理器补取。
     */
    private fun rebuildCoverItems() {
        displayItems = mutableListOf<PartyListItem>()
        // Falls back to the manager's cached official covers when the network list has not arrived
        // yet; a later loadData success rebuilds the list anyway.
        if (coverList.isEmpty()) {
            val config = partyActivityManager.getCachedOfficialConfig()?.officialActivityCovers
            if (config != null) {
                coverList.clear()
                coverList.addAll(config)
            }
        }
        val selectedUrl = statusInfo?.configInfo?.activityCover
        // For example, coverList [a, b, c] with activityCover b gives selectIndex 1, and
        // selectCover(2) picks b past the entry at index 0.
        var selectIndex = coverList.indexOfFirst { it == selectedUrl }
        displayItems.add(PartyBannerDiffCallback)
        for (fileName in coverList) {
            displayItems.add(CoverItem(fileName))
        }
        // 没有已选封面时默认选中第一个官方封面
        if (selectedUrl.isNullOrEmpty()) selectIndex = 0
        coverListAdapter.submitList(displayItems)
        selectCover(selectIndex + 1)
        updateConfirmButton()
    }

    private fun refreshAll() {
        // rebuildCoverItems may write a default activityCover, so the banner, fan and confirm
        // updates that follow all read the final configInfo.
        statusInfo?.let(binding.partyPreview::updateStatus)
        rebuildCoverItems()
        updateBannerText()
        updateNotifyFansIcon()
        updateConfirmButton()
    }

    /**
     * 完成按钮可用态
     * 需要已有封面（statusInfo.configInfo.activityCover）才允许点击。
     */
    private fun updateConfirmButton() {
        // Only the cover is required; a missing banner leaves the button enabled.
        val hasCover = !statusInfo?.configInfo?.activityCover.isNullOrEmpty()
        binding.btnConfirm.isEnabled = hasCover
    }

    override fun loadData() {
        super.loadData()
        // 获取封面库
        partyViewModel.getPartyActivityOfficialConfig(true).observe(this) { result ->
            if (result is Resource.Success) {
                coverList.clear()
                coverList.addAll(result.data.officialActivityCovers)
                rebuildCoverItems()
            }
        }
    }

    /**
     * 编辑或者创建
     *
     */
    private fun doEditOrCreate(){
        // An editType matching neither Edit nor Create submits nothing.
        if (editType == PartyEditType.Edit.type) {
            // 编辑活动
            val info = statusInfo ?: return
            val activityInfo = info.configInfo ?: return
            val activityId = info.activityId

            // Edit sends the whole configInfo under the existing activityId, then returns to that
            // activity's detail page with FLAG_ACTIVITY_CLEAR_TOP.
            partyViewModel.editPartyActivity(activityId, activityInfo).observe(this) { result ->
                ToastUtil.showResult(result)
                hideLoading()
                if (result is Resource.Success) {
                    Router.build(this, "/party/party_detail")
                        .putLongExtra("extra_activity_id", activityId)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .navigate()
                }
            }
        } else if (editType == PartyEditType.Create.type) {
            // 创建活动
            val activityInfo = statusInfo?.configInfo ?: return
            partyViewModel.createPartyActivity(activityInfo).observe(this) { result ->
                ToastUtil.showResult(result)
                hideLoading()
                if (result is Resource.Success) {
                    // The dialog cannot be dismissed except through its positive action, which
                    // opens the party square with tab id 1.
                    CommonDialog.Builder()
                        .message(ResourceUtil.getString(R.string.party_create_activity_submit_review_msg))
                        .cancelable(false)
                        .onPositive {
                            Router.build(this, "/party/party_square")
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                .putIntExtra("extra_tab_id", 1)
                                .navigate()
                        }.show(supportFragmentManager)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Files are deleted on a worker thread so disk work does not block the main thread during
        // teardown.
        Dispatcher.wenextThreadPoolExecutor.execute {
            selectedImagePath.forEach {
                FileUtils.deleteRecursively(it)
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Both extras must be present; the path becomes the pending banner upload and the uri is
        // shown until onFinishClick swaps in a token.
        val replacePath = intent?.getStringExtra("extra_replace_banner_path")
        val token = intent?.getStringExtra("extra_replace_banner_uri")
        if (!replacePath.isNullOrEmpty() && !token.isNullOrEmpty()) {
            bannerPath = replacePath
            statusInfo?.configInfo?.banner = token
            updateBannerText()
        }
    }
}
