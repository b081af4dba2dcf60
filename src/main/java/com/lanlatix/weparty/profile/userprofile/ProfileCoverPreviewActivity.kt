/*
 * Shows the current user's cover image full screen and lets users at level 20 or above pick a new
 * one. The edit button starts image selection through a lifecycle observer added in initView. Its
 * callback records the chosen path and, for source "3", sends a copy of the user info plus that
 * path to the view model. The result comes back on the other-user-info LiveData, which hides the
 * loading view and either finishes on success or shows a toast. Paths gathered during the session
 * are deleted in a background task when the activity is destroyed.
 */
package com.lanlatix.weparty.profile.userprofile

import resource.Resource
import androidx.activity.viewModels
import com.lanlatix.frame.commonui.BaseActivity
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.imageselect.SelectImageLifecycleObserver
import com.lanlatix.frame.imageselect.model.MediaType
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.FileUtils
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.profile.viewmodel.ProfileViewModel
import com.lanlatix.weparty.profile.viewmodel.ProfileViewModelFactory
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.weparty.profile.R
import com.lanlatix.weparty.R as AppR
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.drawable.ProgressBarDrawable
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.interfaces.DraweeController
import java.io.File
import statusbar.StatusBarUtil
import databinding.ActivityProfileCoverPreviewBinding
import toast.ToastUtil
import kotlin.LazyThreadSafetyMode

class ProfileCoverPreviewActivity : BaseActivity() {

    /**
     * Built without synchronization because it is only touched on the main thread; the
     * setContentView call in initView is what first creates it.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityProfileCoverPreviewBinding.inflate(layoutInflater)
    }

    /**
     * Read once and cached for the activity's lifetime; a null result counts as level 0 and makes
     * saveCover return early.
     */
    private val userInfo by lazy {
        ProfileManager.Defaults.getUserInfo()
    }

    /**
     * Keeps every accepted path, duplicates included, so onDestroy can delete each one.
     */
    private val selectedImagePath: MutableList<String> by lazy {
        mutableListOf()
    }

    private val profileViewModel by viewModels<ProfileViewModel> { ProfileViewModelFactory() }

    private val selectImageObserver by lazy {
        object : SelectImageLifecycleObserver(activityResultRegistry) {
            override fun onImageSelected(source: String, index: Int, imageUrl: String?, imagePath: String?, mediaType: MediaType) {
                handleSelectedImage(source, imageUrl, imagePath)
            }
        }
    }

    override fun bindRouter() {
        super<BaseActivity>.bindRouter()
        Router.inject(this)
    }

    override fun initView() {
        StatusBarUtil.setTransparent(this)
        setStatusBarColor(AppR.color.black)
        setContentView(binding.root)
        binding.topBar.setToTransparentMode()
        bindCoverImage()
        binding.btnEditCover.setOnClickListener {
            // Changing the cover requires at least user level 20
            val level = userInfo?.level ?: 0
            // Example: a level of 19, or missing user info treated as 0, shows the tip with "20"
            // and never opens the picker.
            if (level < 20) {
                ToastUtil.showText(ResourceUtil.getString(R.string.profile_edit_cover_level_limit_tips, "20"))
                return@setOnClickListener
            }
            selectImageObserver.selectImage("3")
        }
        // Adding the observer ties it to this activity's lifecycle; it was given the activity's
        // result registry when first created.
        lifecycle.addObserver(selectImageObserver)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        profileViewModel.getOtherUserInfoLiveData().observe(this) { data ->
            hideLoading()
            // Anything that is neither Success nor Failure falls through to the generic
            // save-failed toast.
            if (data is Resource.Success) {
                ToastUtil.showRes(R.string.profile_save_success, 0)
                finish()
            } else if (data is Resource.Failure) {
                ToastUtil.showFailure(data)
            } else {
                ToastUtil.showRes(R.string.profile_save_fail, 0)
            }
        }
    }

    private fun bindCoverImage() {
        // Prefer the personal cover, fall back to the avatar url
        val imageUrl = if (!userInfo?.personalCover.isNullOrBlank()) {
            userInfo?.personalCover
        } else if (!userInfo?.url.isNullOrBlank()) {
            userInfo?.url
        } else {
            null
        }
        // A null url leaves only the placeholder background visible, center-cropped like the real
        // image.
        val controller: DraweeController = Fresco.newDraweeControllerBuilder()
            .setUri(imageUrl)
            .setAutoPlayAnimations(true)
            .build()
        val hierarchy = GenericDraweeHierarchyBuilder(resources)
            .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
            .setPlaceholderImage(R.drawable.profile_header_bg)
            .setPlaceholderImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
            .setProgressBarImage(ProgressBarDrawable())
            .build()
        binding.ivCover.setController(controller)
        binding.ivCover.setHierarchy(hierarchy)
    }

    private fun handleSelectedImage(source: String, imagePath: String?, risk: String?) {
        // The second and third arguments must both be non-empty; otherwise the selection is
        // ignored, and nothing is saved or tracked for deletion.
        if (imagePath.isNullOrEmpty() || risk.isNullOrEmpty()) return
        selectedImagePath.add(imagePath)
        if (source == "3") {
            saveCover(imagePath)
        }
    }

    private fun saveCover(filePath: String) {
        // The view model gets a copy rather than the cached userInfo; with no user info, no
        // loading view is shown and nothing is sent.
        val copyInfo = userInfo?.copy() ?: return
        showLoading()
        profileViewModel.updateProfileCover(copyInfo, filePath)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Delete the selected local image files off the main thread
        Dispatcher.wenextThreadPoolExecutor.execute {
            selectedImagePath.forEach {
                FileUtils.deleteFile(File(it))
            }
        }
    }
}
