/*
 * Holds the state of a multi-step user report flow and sends the final report. The step methods
 * store the chosen type or evidence and post true to one of three flag LiveData values, which the
 * screen observes to move on; reportResult carries the outcome of either send method. reportUser
 * sends item identifiers as JSON, while reportUserWithEvidences first uploads local picture and
 * video files and then sends the returned URLs. Uploaded URLs are kept per local path for the life
 * of the view model, so a retry after a partial failure uploads only the files still missing.
 */
package com.lanlatix.weparty.userprotect.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lanlatix.frame.data.json.toJson
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.frame.oss.data.UploadFile
import com.lanlatix.weparty.App
import com.lanlatix.weparty.error.CommonUploadResourceError
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.lanlatix.weparty.module.userprotect.data.ReportType
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import log.Logger
import reportapi.ReportService
import reportdata.ReportErrorMapper
import reportdata.ReportRequest
import resource.Resource
import resource.toResource

class ReportViewModel : BaseViewModel(), ReportEvidenceSubmitter {

    /**
     * These flags are exposed read-only and are only posted true; a post signals that its step is
     * done.
     */
    val evidenceSet: LiveData<Boolean> = MutableLiveData()
    val reportTypeSet: LiveData<Boolean> = MutableLiveData()
    val reportConfirmed: LiveData<Boolean> = MutableLiveData()
    val reportResult: LiveData<Resource<Boolean>> = MutableLiveData()

    var evidenceList: List<String>? = null
    /** The type the last step chose; ReportActivity hands it to the reason step with the evidence. */
    var reportType: ReportType = ReportType.OTHER
    var userInfo: UserInfo?= null


    /**
     * Resolved on the first report call rather than at construction, then reused.
     */
    private val reportService = lazy {
        App.instance.getNetworkService().getService(ReportService::class.java)
    }

    /**
     * Ends like confirmReport, but also keeps the evidence list so a later step can read it.
     */
    override fun submitEvidences(reportType: ReportType, list: List<String>?) {
        this@ReportViewModel.evidenceList = list
        this@ReportViewModel.reportType = reportType
        reportConfirmed.postResult(true)
    }

    fun selectReportType(reportType: ReportType) {
        reportTypeSet.postResult(true)
    }

    /** IM chat reports pick the reported messages first (the chat step). */
    fun selectReportTarget(reportType: ReportType) {
        evidenceSet.postResult(true)
    }

    private val pictureUrls = hashMapOf<String, String>()
    private val videoUrls = hashMapOf<String, String>()

    /**
     * The type is stored before signalling so that an observer of reportConfirmed reads the new
     * value.
     */
    fun confirmReport(reportType: ReportType) {
        this@ReportViewModel.reportType = reportType
        reportConfirmed.postResult(true)
    }

    fun reportUser(
        reportUid: Long,
        reportType: ReportType,
        reason: Int,
        itemList: List<String>?,
        reportFrom: Int?
    ) {
        // A zero uid is only logged; the report is still sent.
        if (reportUid == 0L) {
            Logger.e("tag_report", " report uid is 0, reportFrom:$reportFrom:")
        }
        scope().launch {
            val itemList = itemList.toJson() ?: ""
            // Chat reports put the JSON item list in the first request field and leave the second
            // empty; every other type swaps the two. The last field stays empty here, unlike the
            // evidence path, where it holds the video URLs.
            val request = when (reportType) {
                ReportType.IM_CHAT,
                ReportType.ROOM_CHAT ->
                    ReportRequest(itemList, "", reason.toString(), reportType.value, reportUid, "")

                else ->
                    ReportRequest("", itemList, reason.toString(), reportType.value, reportUid, "")
            }
            // A success is reduced to true; a failure is posted unchanged, unlike
            // reportUserWithEvidences, which wraps the error.
            when (val result = reportService.value.report(request).toResource()) {
                is Resource.Success -> {
                    reportResult.postResult(Resource.Success(true))
                }

                is Resource.Failure -> {
                    reportResult.postResult(result)
                }
            }
        }
    }

    fun reportUserWithEvidences(
        reportUid: Long,
        reportType: ReportType,
        reason: Int,
        reportFrom: Int?,
        evidencePictures: List<String>,
        evidenceVideos: List<String>
    ) {
        scope().launch {
            // Paths uploaded by an earlier call are skipped. For pictures [a, b, c] with a already
            // cached, only b and c are uploaded.
            val needUploadPictures = evidencePictures.filter { !pictureUrls.containsKey(it) }
            // Each upload starts at once in its own child coroutine, so pictures and videos run
            // concurrently; the later awaitAll calls only collect them.
            val uploadPictures = needUploadPictures.map {
                async {
                    App.instance.getOssService()
                        .suspendUploadFile(UploadFile.LocalFile(it, UploadFile.FileType.IMAGE, compress = true)).toResource()
                }
            }

            val needUploadVideos = evidenceVideos.filter { !videoUrls.containsKey(it) }
            val uploadVideos = needUploadVideos.map {
                async {
                    App.instance.getOssService()
                        .suspendUploadFile(UploadFile.LocalFile(it, UploadFile.FileType.VIDEO, compress = true)).toResource()
                }
            }

            val pictureResults = uploadPictures.awaitAll()
            var successPictureCount = 0
            // Results keep the order of needUploadPictures, so the index pairs each URL with its
            // local path; failures are dropped here and show up in the count below.
            pictureResults.forEachIndexed { index, result ->
                when (result) {
                    is Resource.Success -> {
                        // 需要过滤已经上传过的图片, 保存到字典里备用复用
                        successPictureCount++
                        pictureUrls[needUploadPictures[index]] = result.data
                    }
                    else -> {

                    }
                }
            }
            val videoResults = uploadVideos.awaitAll()
            var successVideoCount = 0
            videoResults.forEachIndexed { index, result ->
                when (result) {
                    is Resource.Success -> {
                        // 需要过滤已经上传过的视频, 保存到字典里备用复用
                        successVideoCount++
                        videoUrls[needUploadVideos[index]] = result.data
                    }
                    else -> {

                    }
                }
            }

            // Any failed upload ends the call, but the successful ones stay cached. If c failed
            // above, the count is 1 of 2, a failure is posted, and a retry uploads only c.
            if (needUploadPictures.size != successPictureCount) {
                reportResult.postResult(Resource.Failure(CommonUploadResourceError()))
                return@launch
            }
            if (needUploadVideos.size != successVideoCount) {
                reportResult.postResult(Resource.Failure(CommonUploadResourceError()))
                return@launch
            }

            // After both checks every path has a URL, so these lists follow the caller's order and
            // include cached files.
            val imageList = evidencePictures.map { pictureUrls[it] }
            val pictures = imageList.let {
                it.toJson()
            } ?: ""
            val videoList = evidenceVideos.map { videoUrls[it] }
            val videos = videoList.let {
                it.toJson()
            } ?: ""

            // Unlike reportUser, pictures always go in the second field and videos in the last,
            // whatever the report type.
            val reportRequest = ReportRequest("", pictures, reason.toString(), reportType.value, reportUid, videos)
            val result = reportService.value.report(reportRequest).toResource()
            when (result) {
                is Resource.Success -> {
                    reportResult.postResult(Resource.Success(true))
                }

                is Resource.Failure -> {
                    // The service error goes through ReportErrorMapper before it is posted.
                    reportResult.postResult(Resource.Failure(ReportErrorMapper.wrap(result.error)))
                }
            }
        }
    }
}
