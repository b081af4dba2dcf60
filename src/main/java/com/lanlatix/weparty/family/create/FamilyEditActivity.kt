/*
 * Lets the current user edit their family's cover, name, announcement, join mode and level
 * requirement. initViews lays out the screen under a transparent status bar, initComponents starts
 * the editing components, and loadData registers the image picker and fills the fields from the
 * user's family info. Picking an image makes its uploaded URL the new cover. Confirming checks the
 * name and announcement, sends the update, and closes the screen on success. Every uploaded URL is
 * collected and passed to clearFiles when the activity is destroyed.
 */
package com.lanlatix.weparty.family.create

import android.view.View
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.BaseActivity
import com.lanlatix.frame.commonui.fresco.NetworkImageView
import com.lanlatix.frame.imageselect.SelectImageLifecycleObserver
import com.lanlatix.frame.imageselect.model.MediaType
import com.lanlatix.weparty.family.R
import com.lanlatix.weparty.family.create.comp.FamilyAnnouncementEditComp
import com.lanlatix.weparty.family.create.comp.FamilyJoinLeveRequirementSelectComp
import com.lanlatix.weparty.family.create.comp.FamilyJoinModeSelectComp
import com.lanlatix.weparty.family.create.comp.FamilyNameEditComp
import com.lanlatix.weparty.family.data.FamilyJoinMode
import com.lanlatix.weparty.family.viewmodel.info.FamilyInfoViewModel
import com.lanlatix.weparty.family.viewmodel.manage.FamilyManageViewModel
import com.lanlatix.weparty.profile.ProfileManager
import factory.FamilyInfoViewModelFactory
import databinding.ActivityFamilyEditBinding
import toast.ToastUtil
import statusbar.StatusBarUtil
import resource.Resource
import resource.toResource

class FamilyEditActivity : BaseActivity() {

    /**
     * Only touched on the main thread, so the lazy needs no locking; setContentView in initViews
     * is its first use.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityFamilyEditBinding.inflate(layoutInflater) }

    private val familyManageViewModel: FamilyManageViewModel by viewModels { FamilyInfoViewModelFactory() }
    private val familyInfoViewModel: FamilyInfoViewModel by viewModels { FamilyInfoViewModelFactory() }

    /**
     * Holds every upload accepted by applyCoverImage, including covers later replaced by another
     * pick; onDestroy passes them all to clearFiles.
     */
    private val imageUrls = ArrayList<String>()

    /**
     * Stays null unless the user picks a new image, so updateFamily sends null when the cover was
     * left unchanged.
     */
    private var coverUrl: String? = null
    private lateinit var familyNameEditComp: FamilyNameEditComp
    private lateinit var familyAnnouncementEditComp: FamilyAnnouncementEditComp

    /**
     * Lazy so activityResultRegistry is read only once the activity exists; loadData adds it to
     * the lifecycle and the cover click launches it. Results of any media type other than IMAGE
     * are dropped.
     */
    private val selectImageObserver by lazy {
        object : SelectImageLifecycleObserver(activityResultRegistry) {
            override fun onImageSelected(source: String, index: Int, uploadedUrl: String?, displayUrl: String?, mediaType: MediaType) {
                if (mediaType == MediaType.IMAGE) {
                    applyCoverImage(uploadedUrl, displayUrl)
                }
            }
        }
    }

    override fun initViews() {
        super.initViews()
        StatusBarUtil.transparentStatusBar(this)
        setContentView(binding.root)
        val statusBarHeight = StatusBarUtil.getStatusBarHeight(this)
        (binding.titleBar.layoutParams as ConstraintLayout.LayoutParams).topMargin = statusBarHeight
        binding.titleBar.setToWhiteMode()
        binding.titleBar.setTransparentBg()
        binding.titleBar.setTitle(R.string.family_edit)
        binding.titleBar.backCallback = { finish() }

        (binding.familyCover.layoutParams as ConstraintLayout.LayoutParams).topMargin += statusBarHeight
        binding.familyCover.setOnClickListener { selectImageObserver.launch() }

        // 编辑时不展示这两项
        binding.placeholderOne.root.visibility = View.GONE
        binding.placeholderTwo.root.visibility = View.GONE

        binding.confirmButton.text = ResourceUtil.getString(com.lanlatix.weparty.R.string.commonui_confirm)
        binding.confirmButton.setOnClickListener { updateFamily() }
    }

    override fun initComponents() {
        super.initComponents()
        // These two comps are kept in fields because loadData fills them and updateFamily reads
        // them; the join mode and level comps are only started.
        familyNameEditComp = FamilyNameEditComp(this, binding.familyNameEdit).also { it.start() }
        familyAnnouncementEditComp = FamilyAnnouncementEditComp(this, binding.familyAnnouncementEdit).also { it.start() }
        FamilyJoinModeSelectComp(this, binding.joinModeSelect).start()
        FamilyJoinLeveRequirementSelectComp(this, binding.joinLevelRequirementSelect).start()
    }

    override fun loadData() {
        super.loadData()
        lifecycle.addObserver(selectImageObserver)

        // On failure a toast is shown and the fields keep their initial contents.
        familyInfoViewModel.getUserFamilyInfo(ProfileManager.Defaults.uid()).observe(this) {
            when (val result = it.toResource()) {
                is Resource.Success -> {
                    val data = result.data
                    binding.familyCover.setImageUrl(data.coverUrl)
                    familyNameEditComp.setName(data.name)
                    // A missing announcement is shown as an empty string.
                    familyAnnouncementEditComp.setAnnouncement(data.announcement?.text.orEmpty())
                    // The join mode and level limit are not set on the comps directly; they go
                    // into familyManageViewModel.
                    familyManageViewModel.setJoinMode(FamilyJoinMode.fromMode(data.joinMode))
                    familyManageViewModel.setMemberCount(data.levelLimit)
                }
                is Resource.Failure -> ToastUtil.showFailure(result)
            }
        }
    }

    /**
     * fieldName is a string resource id whose text is inserted into the common_must_fill message.
     */
    private fun showRequiredTip(fieldName: Int) {
        ToastUtil.showToast(
            ResourceUtil.getString(com.lanlatix.weparty.R.string.common_must_fill, ResourceUtil.getString(fieldName))
        )
    }

    /**
     * Checks the name first, then the announcement. The first empty field shows a toast and
     * returns, so no request is sent.
     */
    private fun updateFamily() {
        val name = familyNameEditComp.getName()
        if (name.isEmpty()) {
            showRequiredTip(R.string.family_name)
            return
        }
        val announcement = familyAnnouncementEditComp.getAnnouncement()
        if (announcement.isEmpty()) {
            showRequiredTip(R.string.family_announcement)
            return
        }

        familyManageViewModel.updateFamily(coverUrl, name, announcement).observe(this) { result ->
            when (result) {
                is Resource.Success -> finish()
                is Resource.Failure -> ToastUtil.showFailure(result)
            }
        }
    }

    private fun applyCoverImage(uploadedUrl: String?, displayUrl: String?) {
        // Both URLs are required; if either is null or empty the pick is ignored and the previous
        // cover stays.
        if (uploadedUrl.isNullOrEmpty() || displayUrl.isNullOrEmpty()) return
        imageUrls.add(uploadedUrl)
        coverUrl = uploadedUrl
        binding.familyCover.setImageUrl(displayUrl)
    }

    override fun onDestroy() {
        super.onDestroy()
        familyManageViewModel.clearFiles(imageUrls)
    }
}
