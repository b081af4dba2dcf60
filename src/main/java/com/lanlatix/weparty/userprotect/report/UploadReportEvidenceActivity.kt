/*
 * Collects image or video evidence for reporting a user and submits it through ReportViewModel.
 * Both upload widgets share one media-selection observer, which is registered with the lifecycle
 * in initComponents and fills the image or video widget depending on the returned media type.
 * Submitting gathers the local file paths from both widgets, shows loading, and waits for
 * reportResult; loading is hidden on every result, and the screen closes only on success.
 */
package com.lanlatix.weparty.userprotect.report

import androidx.activity.viewModels
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.BaseActivity
import com.lanlatix.weparty.commonui.widget.upload.UploadFileAddCallback
import com.lanlatix.weparty.commonui.widget.upload.UploadFileItem
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.imageselect.SelectImageLifecycleObserver
import com.lanlatix.frame.imageselect.model.MediaType
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.FileUtils
import com.lanlatix.frame.util.BitmapUtil as MediaUtils
import com.lanlatix.weparty.R
import com.lanlatix.weparty.module.image.data.VideoItem
import image.util.previewVideos
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.module.userprotect.data.ReportFrom
import com.lanlatix.weparty.userprotect.data.ReportReason
import com.lanlatix.weparty.module.userprotect.data.ReportType
import com.lanlatix.weparty.userprotect.viewmodel.ReportViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import databinding.ActivityUploadReportEvidenceBinding
import preview.ImagePreviewHelper
import statusbar.StatusBarUtil
import toast.ToastUtil
import resource.Resource
import java.io.File
import kotlin.LazyThreadSafetyMode

class UploadReportEvidenceActivity : BaseActivity() {

    /**
     * Inflated on first access without synchronization, so it should only be touched from the main
     * thread; initViews attaches its root as the content view.
     */
    private val binding: ActivityUploadReportEvidenceBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityUploadReportEvidenceBinding.inflate(layoutInflater)
    }

    private val viewModel by viewModels<ReportViewModel>()

    var targetUid: Long = 0L
    var reportFrom: ReportFrom? = ReportFrom.NO_INIT
    var reportReason: Int = ReportReason.PORN.value
    var reportType: ReportType? = ReportType.OTHER

    /**
     * Lazy so activityResultRegistry is read only when the observer is first used; one instance
     * serves both the image and video pickers.
     */
    private val selectMediaObserver by lazy {
        object : SelectImageLifecycleObserver(activityResultRegistry) {
            override fun onImageSelected(
                source: String,
                unId: Int,
                path: String?,
                uri: String?,
                mediaType: MediaType
            ) {
                // A result with a null or empty path or uri is ignored, so neither widget changes.
                if (path?.isNotEmpty() == true && uri?.isNotEmpty() == true) {
                    if (mediaType == MediaType.IMAGE) {
                        binding.imageUpload.setItems(listOf(UploadFileItem(uri, path)))
                    } else if (mediaType == MediaType.VIDEO) {
                        // The size is in KB and the threshold is 10 * 1024 = 10240, so a 10241 KB
                        // video shows the toast and is not added, while exactly 10240 KB is
                        // accepted.
                        if (FileUtils.getFileSizeKb(File(path)) > 10 * 1024) { // 限制10M
                            ToastUtil.showToast(ResourceUtil.getString(R.string.common_size_limited,"10M"))
                            return
                        }
                        binding.videoUpload.setItems(listOf(UploadFileItem(uri, path)))
                    }
                }
            }
        }
    }

    companion object {}

    override fun initComponents() {
        super.initComponents()
        // Registering here lets the observer hook into the activity lifecycle before the add
        // buttons can call launch.
        lifecycle.addObserver(selectMediaObserver)
    }

    override fun initViews() {
        super.initViews()
        StatusBarUtil.setTransparent(this)
        setContentView(binding.root)
        val activity = this

        binding.submitButton.setOnClickListener {
            submitReport()
        }

        binding.imageUpload.callback = (object : UploadFileAddCallback {
            override fun onAddClick() {
                selectMediaObserver.launch(mediaType = MediaType.IMAGE)
            }

            override fun onPreview(
                uriList: ArrayList<String>,
                pathList: ArrayList<String>,
                index: Int
            ) {
                ImagePreviewHelper.preview(
                    activity,
                    uriList,
                    index
                )
            }
        })

        binding.videoUpload.callback = (object : UploadFileAddCallback {
            override fun onAddClick() {
                selectMediaObserver.launch(mediaType = MediaType.VIDEO)
            }

            override fun onPreview(
                uriList: ArrayList<String>,
                pathList: ArrayList<String>,
                index: Int
            ) {
                // Video dimensions are read on a worker pool, and the preview opens back on the UI
                // dispatcher once every path has been measured.
                CoroutineScope(Dispatcher.UI).launch {
                    val videoList = arrayListOf<VideoItem>()
                    withContext(Dispatcher.WENEXT_THREAD_POOL) {
                        pathList.map {
                            val videoSize = MediaUtils.getVideoSize(it)
                            // A missing width or height becomes 0 instead of dropping the item, so
                            // the list stays the same size as pathList and index still points at
                            // the tapped video.
                            VideoItem(it, videoSize.first ?: 0, videoSize.second ?: 0)
                        }.toCollection(videoList)
                    }
                    previewVideos(
                        activity,
                        videoList,
                        index
                    )
                }
            }
        })
    }

    override fun observeViewModel() {
        super.observeViewModel()

        // Any result ends the loading state started in submitReport; a failure leaves the screen
        // open so the user can retry.
        viewModel.reportResult.observe(this) {
            hideLoading()
            ToastUtil.showResult(it)
            if (it is Resource.Success) {
                finish()
            }
        }
    }

    override fun initRouter() {
        super.initRouter()
        Router.inject(this)
    }

    private fun submitReport() {
        // Uploads use each item's local path rather than its uri; items without a path are
        // skipped.
        val imageUrlList = binding.imageUpload.items.mapNotNull {
            it.path
        }
        val videoUrlList = binding.videoUpload.items.mapNotNull {
            it.path
        }
        // At least one image or video is required; otherwise nothing is sent and the loading
        // indicator is never shown.
        if (imageUrlList.isEmpty() && videoUrlList.isEmpty()) {
            ToastUtil.showToast(R.string.common_must_upload_evidence)
            return
        }
        showLoading()
        // A null reportType falls back to OTHER, while a null reportFrom passes a null scene.
        viewModel.reportUserWithEvidences(
            targetUid,
            reportType ?: ReportType.OTHER,
            reportReason,
            reportFrom?.scene,
            imageUrlList,
            videoUrlList
        )
    }

}
