/*
 * Screen for creating a family. It lays out views under a translucent status bar, attaches the
 * edit and select components, and loads the creation config, which enables the create button and
 * sets its price label. Tapping the cover opens the image picker. Each accepted pick becomes the
 * cover and is added to a history list, which is handed to the manage view model's clearFiles when
 * the activity is destroyed. On create, the fields are validated in order, the request is sent,
 * and the screen finishes on success.
 */
package com.lanlatix.weparty.family.create

import resource.Resource
import resource.toResource

import android.view.View

import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity

import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.BaseActivity
import com.lanlatix.frame.imageselect.SelectImageLifecycleObserver
import com.lanlatix.frame.imageselect.model.MediaType
import com.lanlatix.frame.util.ActivityUtil
import com.lanlatix.weparty.family.R
import com.lanlatix.weparty.family.create.comp.FamilyAnnouncementEditComp
import com.lanlatix.weparty.family.create.comp.FamilyJoinLeveRequirementSelectComp
import com.lanlatix.weparty.family.create.comp.FamilyJoinModeSelectComp
import com.lanlatix.weparty.family.create.comp.FamilyNameEditComp
import com.lanlatix.weparty.family.create.comp.FamilyTagEditComp
import com.lanlatix.weparty.family.viewmodel.info.FamilyInfoViewModel
import com.lanlatix.weparty.family.viewmodel.manage.FamilyManageViewModel
import com.lanlatix.weparty.level.LevelChecker
import com.lanlatix.weparty.module.wallet.WalletModule as WalletDialogHelper
import com.lanlatix.weparty.wallet.data.CurrencyNotSufficientError

import databinding.ActivityFamilyCreateBinding

import errors.ErrorUtil

import family.FamilyConfig
import com.lanlatix.weparty.module.family.data.FamilyInfo

import factory.FamilyInfoViewModelFactory

import statusbar.StatusBarUtil

import toast.ToastUtil

class FamilyCreateActivity : BaseActivity() {

    /**
     * Inflated on first access in initViews. NONE skips locking, so it must only be touched from
     * the main thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityFamilyCreateBinding.inflate(layoutInflater) }
    private val familyManageViewModel by viewModels<FamilyManageViewModel> { FamilyInfoViewModelFactory() }
    private val familyInfoViewModel by viewModels<FamilyInfoViewModel> { FamilyInfoViewModelFactory() }

    // 封面
    private var coverPath: String? = null

    // 名称
    private lateinit var familyNameEditComp: FamilyNameEditComp

    // 标签
    private lateinit var familyTagEditComp: FamilyTagEditComp

    // 公告
    private lateinit var familyAnnouncementEditComp: FamilyAnnouncementEditComp

    // 历史缓存
    private val imageHistory = mutableListOf<String>()

    /**
     * Created lazily on first access in loadData. It must be added as a lifecycle observer before
     * selectImage is called.
     */
    private val selectImageObserver by lazy {
        object : SelectImageLifecycleObserver(activityResultRegistry) {
            override fun onImageSelected(source: String, id: Int, originPath: String?, cropPath: String?, mediaType: MediaType) {
                if (mediaType == MediaType.IMAGE) {
                    // Non-image media results are ignored, so they leave the cover unchanged.
                    setCoverImage(originPath, cropPath)
                }
            }
        }
    }

    override fun initViews() {
        super.initViews()
        StatusBarUtil.setTranslucent(this)
        setContentView(binding.root)

        val statusBarHeight = StatusBarUtil.getStatusBarHeight(this)

        // 顶部让出状态栏高度
        val titleLp = binding.topBar.layoutParams as ConstraintLayout.LayoutParams
        // The top bar's margin is replaced with the status bar height, which pushes it below the
        // translucent status bar.
        titleLp.topMargin = statusBarHeight
        binding.topBar.setToWhiteMode()
        binding.topBar.setTransparentBg()
        binding.topBar.backCallback = { finish() }

        // 封面
        val coverLp = binding.familyCover.layoutParams as ConstraintLayout.LayoutParams
        // The status bar height is added to the cover's existing margin. For example, a 16px
        // margin with a 24px status bar becomes 40px.
        coverLp.topMargin += statusBarHeight
        binding.familyCover.setOnClickListener { onSelectImageClick(it) }

        // The button stays disabled until the config loads successfully in onLoadObserver.
        binding.createBtn.isEnabled = false
        binding.createBtn.setOnClickListener { onCreateClick(it) }
    }

    override fun initComponents() {
        super.initComponents()
        familyNameEditComp = FamilyNameEditComp(this, binding.familyNameEdit).apply { attach() }
        familyTagEditComp = FamilyTagEditComp(this, binding.familyTagEdit, binding.familyTagPreview).apply { attach() }
        familyAnnouncementEditComp = FamilyAnnouncementEditComp(this, binding.familyAnnouncementEdit).apply { attach() }
        FamilyJoinModeSelectComp(this, binding.joinModeSelect).apply { attach() }
        FamilyJoinLeveRequirementSelectComp(this, binding.joinLevelRequirementSelect).apply { attach() }
    }

    override fun loadData() {
        super.loadData()
        // The observer is registered here, before any cover tap can trigger a selection.
        lifecycle.addObserver(selectImageObserver)

        // 获取创建默认配置
        familyInfoViewModel.getFamilyConfig().observe(this) {
            // Results that are neither Success nor Failure, such as loading, fall through
            // onLoadObserver without changing the button.
            onLoadObserver(it.toResource())
        }
    }

    private fun onLoadObserver(result: Resource<FamilyConfig>?) {
        if (result is Resource.Success) {
            binding.createBtn.isEnabled = true
            val data = result.data

            // A positive cost, say 500, shows the with-coins text formatted with 500. Zero or a
            // negative value shows the free text.
            if (data.createFamilyCoins > 0) {
                binding.createBtn.text = ResourceUtil.getString(R.string.family_create_with_coins, data.createFamilyCoins)
            } else {
                binding.createBtn.text = ResourceUtil.getString(R.string.family_create_for_free)
            }

            // The tip names the VIP title for freeVipLevel, as converted by LevelChecker.
            binding.requirementTip.text = ResourceUtil.getString(R.string.family_create_requirement_tip, LevelChecker.vipTitle(data.freeVipLevel))
        } else if (result is Resource.Failure) {
            ToastUtil.showFailure(result)
            binding.createBtn.isEnabled = false
        }
    }

    private fun onSelectImageClick(v: View) {
        selectImageObserver.selectImage()
    }

    private fun onCreateClick(v: View) {
        createFamily()
    }

    private fun createFamily() {
        // 参数校验
        if (coverPath.isNullOrEmpty()) {
            showMustFillToast(R.string.family_cover)
            return
        }
        val name = familyNameEditComp.getName()
        if (name.isEmpty()) {
            showMustFillToast(R.string.family_name)
            return
        }
        val tag = familyTagEditComp.getTagText()
        if (tag.isEmpty()) {
            showMustFillToast(R.string.family_tag)
            return
        }
        val announcement = familyAnnouncementEditComp.getAnnouncement()
        if (announcement.isEmpty()) {
            showMustFillToast(R.string.family_announcement)
            return
        }

        // 发起创建
        familyManageViewModel.createFamily(coverPath.orEmpty(), name, tag, announcement).observe(this) {
            onCreateObserver(it)
        }
    }

    private fun onCreateObserver(result: Resource<FamilyInfo>?) {
        if (result is Resource.Success) {
            finish()
        } else if (result is Resource.Failure) {
            val activity: FragmentActivity = this
            // The wallet dialog appears only for an unwrapped CurrencyNotSufficientError while the
            // activity is still alive. The failure toast below is shown in every failure case.
            if (ErrorUtil.unwrap(result.error) is CurrencyNotSufficientError && !ActivityUtil.isActivityFinishedOrDestroyed(activity)) {
                WalletDialogHelper.showWalletNotSufficientDialog(activity, activity.supportFragmentManager)
            }
            ToastUtil.showFailure(result)
        }
    }

    private fun showMustFillToast(id: Int) {
        // The must-fill message comes from the app-level R and is formatted with the field's
        // display name.
        ToastUtil.showToast(ResourceUtil.getString(com.lanlatix.weparty.R.string.common_must_fill, ResourceUtil.getString(id)))
    }

    private fun setCoverImage(originPath: String?, cropPath: String?) {
        // Both paths are required. The original path is the one submitted, while the cropped path
        // is only used for the preview. Every accepted pick is appended to the history, including
        // ones later replaced.
        if (!originPath.isNullOrEmpty() && !cropPath.isNullOrEmpty()) {
            imageHistory.add(originPath)
            coverPath = originPath
            binding.familyCover.setImageUrl(cropPath)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Every original path picked during this activity's life is passed, not just the final
        // cover.
        familyManageViewModel.clearFiles(imageHistory)
    }
}
