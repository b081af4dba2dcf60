/*
 * Shows a shareable card for one medal, with the current user's avatar, name and id, and lets the
 * user save the card to the album or share a link to it. Router.inject in initData fills
 * medalData, and initViews reads it once to fill the card. Both buttons pass the same
 * clShareContent view to MedalViewModel and observe the result it returns, with showLoading and
 * hideLoading around the wait. The link from a successful upload is kept in shareLink, so later
 * share taps skip the upload, and share outcomes come back through shareListener.
 */
package com.lanlatix.weparty.medal

import android.Manifest
import android.content.Intent
import android.net.Uri
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.BaseActivity
import com.lanlatix.weparty.commonui.widget.CommonDialog
import com.lanlatix.frame.permission.PermissionUtils
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.share.ShareCallback
import com.lanlatix.frame.share.data.ShareChannel
import com.lanlatix.frame.share.getShareManager
import com.lanlatix.frame.util.formatDateTime
import com.lanlatix.weparty.module.medal.data.MedalData
import com.lanlatix.weparty.medal.viewmodel.MedalViewModel
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.share.ShareChannelUtil
import com.lanlatix.weparty.share.data.ShareLinkSource
import databinding.ActivityMedalShareBinding
import share.ShareBuilder as ShareDialogBuilder
import statusbar.StatusBarUtil
import toast.ToastUtil

/**
 * 勋章分享页。
 */
class MedalShareActivity : BaseActivity() {

    /**
     * Filled by routing from the intent extra; if it stays null, the card gets an empty url, level
     * 0, sub-level 0 and a blank name.
     */
    var medalData: MedalData? = null

    /**
     * Created on first access, when initViews sets the content view; LazyThreadSafetyMode.NONE
     * skips locking, so this must only be touched from the main thread.
     */
    private val binding: ActivityMedalShareBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityMedalShareBinding.inflate(layoutInflater)
    }

    private val viewModel: MedalViewModel by viewModels()

    /** 缓存上传成功后的分享链接，避免重复上传 */
    private var shareLink: String? = null

    // -------------------------------------------------------------------------
    // 初始化视图
    // -------------------------------------------------------------------------

    override fun initViews() {
        // The translucent status bar lets the layout draw beneath it, so the top bar gets the
        // status bar height as its top margin below.
        StatusBarUtil.setStatusBarTranslucent(this)
        setContentView(binding.root)

        // top bar 随状态栏下移
        binding.topBar.updateLayoutParams<ConstraintLayout.LayoutParams> {
            topMargin = StatusBarUtil.getStatusBarHeight(this@MedalShareActivity)
        }

        // ---- 勋章信息 ----
        binding.ivMedal.setMedal(
            medalData?.url ?: "",
            medalData?.level ?: 0,
            medalData?.curSubLevel ?: 0
        )
        binding.tvMedalName.text = medalData?.name

        // ---- 日期时间（createTime 为 0 或 null 时留空）----
        val createTime = medalData?.createTime
        if (createTime != null && createTime > 0L) {
            binding.tvTime.text = formatDateTime(createTime)
        } else {
            binding.tvTime.text = null
        }

        // ---- 用户信息 ----
        val userInfo = ProfileManager.getCurrentUserInfo()
        binding.ivAvatar.setImageUrl(userInfo?.url)
        binding.tvUserName.text = userInfo?.name
        // A null user or shortId leaves the id text empty rather than showing the word null.
        binding.tvUserId.text = userInfo?.shortId?.toString()

        // ---- 点击事件 ----
        binding.btnSave.setOnClickListener { checkStoragePermissionAndSaveImg() }
        binding.btnShare.setOnClickListener {
            val cachedLink = shareLink
            if (!cachedLink.isNullOrEmpty()) {
                // 已上传，直接复用链接，不再重复上传
                showShareDialog(cachedLink)
            } else {
                // The observer hides the loading indicator on both outcomes, so every way out of
                // the upload closes it.
                showLoading()
                viewModel.saveImgAndUpload(binding.clShareContent)
                    .observe(this@MedalShareActivity) { (isSuccess, shareUrl) ->
                        hideLoading()
                        if (isSuccess) {
                            // Only a successful upload is cached, so after a failure the next tap
                            // uploads again; a failed first tap and a successful second tap leave
                            // the second link reused on a third tap.
                            shareLink = shareUrl
                            showShareDialog(shareUrl)
                        } else {
                            ToastUtil.showToast(R.string.toast_medal_share_fail_retry_again)
                        }
                    }
            }
        }
    }

    override fun initData() {
        super.initData()
        // 绑定路由传入的参数（medalData）
        Router.inject(this)
    }

    // -------------------------------------------------------------------------
    // 权限检查 / 保存图片
    // -------------------------------------------------------------------------

    private fun checkStoragePermissionAndSaveImg() {
        // Saving needs WRITE_EXTERNAL_STORAGE; if it is already held the image is saved at once,
        // otherwise the request result chooses between saving and the settings dialog.
        if (PermissionUtils.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            saveImageToAlbum()
        } else {
            PermissionUtils.createPermissionRequester(this)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onResult { granted ->
                    if (granted) saveImageToAlbum() else showPermissionNoGrantedDialog()
                }
        }
    }

    private fun saveImageToAlbum() {
        showLoading()
        viewModel.saveImageToAlbum(binding.clShareContent)
            .observe(this) { (isSuccess, _) ->
                hideLoading()
                if (isSuccess) {
                    ToastUtil.showToast(R.string.toast_medal_share_page_save_img_success)
                } else {
                    ToastUtil.showToast(R.string.toast_medal_share_fail_retry_again)
                }
            }
    }

    private fun showPermissionNoGrantedDialog() {
        val tag = "storage_permission_dialog"
        // Any dialog still attached under this tag is removed synchronously first, so repeated
        // denials show one dialog instead of stacking them; the state-loss variant lets this run
        // even after state has been saved.
        supportFragmentManager.findFragmentByTag(tag)?.let {
            supportFragmentManager.beginTransaction().remove(it).commitNowAllowingStateLoss()
        }
        CommonDialog.Builder()
            .setMessage(ResourceUtil.getString(R.string.toast_storage_permission_no_granted))
            .setOnPositive {
                // 跳转系统权限设置页
                PermissionUtils.openAppSettings(this)
            }
            .setCancelable(true)
            .setCanceledOnTouchOutside(true)
            .build()
            .show(supportFragmentManager, tag)
    }

    // -------------------------------------------------------------------------
    // 分享
    // -------------------------------------------------------------------------

    private fun showShareDialog(shareUrl: String) {
        // The share carries both the uploaded web link and an app deep link to the /main route,
        // built with the router's scheme and host.
        val deepLink = Uri.parse(Router.addSchemeAndHost("/main")).toString()
        val shareDialog = ShareDialogBuilder()
            .setShareText(ResourceUtil.getString(R.string.medal_title))
            .setLink(shareUrl)
            .setDeeplink(deepLink)
            .setCallback(shareListener)
            .setSource(ShareLinkSource.MedalShare.source)
            .show()
        shareDialog?.show(supportFragmentManager)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every activity result is passed on to the share manager, so share channels that return
        // through activity results can complete.
        getShareManager().onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Each outcome calls hideLoading, so the indicator is cleared however the share ends.
     */
    private val shareListener = object : ShareCallback {
        override fun onShareSuccess(channel: ShareChannel) {
            hideLoading()
            ToastUtil.showToast(ResourceUtil.getString(com.lanlatix.weparty.R.string.common_thanks_share))
        }

        override fun onShareCancel() {
            hideLoading()
        }

        override fun onShareFailed(channel: ShareChannel, code: Int, errorMsg: String?) {
            hideLoading()
            // Only code 1 gets a message, reported as the channel's app not being installed and
            // named through ShareChannelUtil; any other failure code ends without a message.
            if (code == 1) {
                ToastUtil.showToast(
                    ResourceUtil.getString(
                        com.lanlatix.weparty.R.string.common_no_install,
                        ShareChannelUtil.channelName(channel)
                    )
                )
            }
        }
    }

    companion object
}
