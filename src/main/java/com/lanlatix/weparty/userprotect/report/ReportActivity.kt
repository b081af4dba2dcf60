/*
 * Runs a multi-step report flow for one user inside the single container fl_content. loadData
 * requests that user's profile by uid, or closes the activity when uid is zero. A successful
 * profile result stores the UserInfo in ReportViewModel and shows the type step; any other result
 * shows the error view. After that, true values from three ReportViewModel flags open the photo,
 * chat and reason steps. Every step except the type step goes on the back stack, so Back returns
 * to the previous step.
 */
package com.lanlatix.weparty.userprotect.report

import android.os.Bundle
import androidx.activity.viewModels
import com.lanlatix.frame.commonui.BaseActivity
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.profile.getProfileViewModel
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.lanlatix.weparty.profile.viewmodel.ProfileViewModel2
import com.lanlatix.weparty.userprotect.R
import com.lanlatix.weparty.userprotect.viewmodel.ReportViewModel
import kotlin.LazyThreadSafetyMode
import resource.Resource
import app.common.fastLazy
import databinding.ActivityReportBinding
import statusbar.StatusBarUtil

class ReportActivity : BaseActivity() {

    /**
     * Zero means no reported user. ReportActivity_IBinder sets it from the intent's "extra_uid"
     * extra.
     */
    var uid: Long = 0

    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityReportBinding.inflate(layoutInflater) }
    private val viewModel: ReportViewModel by viewModels()
    /**
     * May be null. If so, no profile request is sent and no observer is attached, so no step is
     * ever shown.
     */
    private val profileViewModel: ProfileViewModel2? by fastLazy { ProfileManager.getProfileViewModel(this) }

    override fun initViews() {
        super.initViews()
        StatusBarUtil.setImmersive(this)
        setContentView(binding.root)
        binding.topBar.backCallback = { onBackPressed() }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // The three flag observers act only on true. A false value leaves the current step on
        // screen.
        viewModel.reportConfirmed.observe(this) {
            if (it) showSelectReportReason()
        }
        viewModel.evidenceSet.observe(this) {
            if (it) showSelectReportChat()
        }
        viewModel.reportTypeSet.observe(this) {
            if (it) showSelectReportPhoto()
        }
        // Only a Success result moves the flow on. Every other Resource state shows the error
        // view.
        profileViewModel?.getUserInfoLiveData()?.observe(this) {
            when(it) {
                is Resource.Success<*> -> {
                    viewModel.userInfo = it.data as UserInfo
                    showSelectReportType()
                }
                else -> showNetError()
            }

        }

    }

    override fun initParams() {
        super.initParams()
        Router.inject(this)
    }

    private fun showNetError() {
        binding.viewError.setContent(
            com.lanlatix.weparty.R.drawable.common_net_error_ic,
            com.lanlatix.weparty.R.string.common_net_error
        )
    }

    override fun loadData() {
        super.loadData()
        // A zero uid closes the screen without any request. The false and null arguments are
        // passed to getUidUserInfo unchanged.
        if (uid != 0L)
            uid.let { profileViewModel?.getUidUserInfo(it, false, null) }
        else
            finish()
    }

    private fun showSelectReportType() {
        val target = supportFragmentManager.findFragmentByTag("select_report_type") as? SelectReportTypeFragment
        // Each step reuses its fragment by tag. If that fragment exists but is detached, the step
        // is skipped.
        if (target is SelectReportTypeFragment && target.isDetached) return
        val showFragment = target ?: SelectReportTypeFragment.create()
        // The type step is the root step and is not added to the back stack. Back from it falls
        // through to the activity's own back handling.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_content, showFragment, "select_report_type")
            .commit()
    }

    private fun showSelectReportChat() {
        val target = supportFragmentManager.findFragmentByTag("select_report_chat") as? SelectReportChatFragment
        if (target is SelectReportChatFragment && target.isDetached) return
        // The chat step lists the reported user's messages: it reads that user from its arguments.
        val showFragment = target ?: SelectReportChatFragment.newInstance().apply {
            // Arguments are set only on a newly created fragment. A reused one keeps the uid it
            // was first given.
            arguments = Bundle().apply { putLong("extra_uid", this@ReportActivity.uid) }
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_content, showFragment, "select_report_chat")
            .addToBackStack("select_report_chat")
            .commit()
    }

    private fun showSelectReportPhoto() {
        val target = supportFragmentManager.findFragmentByTag("select_report_photo") as? SelectReportPhotoFragment
        if (target is SelectReportPhotoFragment && target.isDetached) return
        // Unlike the chat and reason steps, the photo step gets no arguments from the activity.
        val showFragment = target ?: SelectReportPhotoFragment.newInstance()
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_content, showFragment, "select_report_photo")
            .addToBackStack("select_report_photo")
            .commit()
    }

    private fun showSelectReportReason() {
        val target = supportFragmentManager.findFragmentByTag("select_report_reason") as? SelectReportReasonFragment
        if (target is SelectReportReasonFragment && target.isDetached) return
        val showFragment = target ?: SelectReportReasonFragment.create().apply {
            // The reason step reads the reported user, the chosen type and the evidence from its arguments.
            arguments = Bundle().apply {
                putLong("extra_uid", this@ReportActivity.uid)
                // reportType is passed with putSerializable, so its type must be Serializable.
                putSerializable("extra_report_type", viewModel.reportType)
                // A null evidence list leaves out the "extra_report_items" key. A non-null list is
                // copied into the ArrayList that putStringArrayList needs.
                viewModel.evidenceList?.let { putStringArrayList("extra_report_items", ArrayList(it)) }
            }
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_content, showFragment, "select_report_reason")
            .addToBackStack("select_report_reason")
            .commit()
    }

}
