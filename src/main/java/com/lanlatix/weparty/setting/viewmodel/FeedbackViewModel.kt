/*
 * Submits a user feedback report, first uploading any attached local images to object storage and
 * then sending their URLs with the report. The feedback call launches one coroutine that builds
 * the request from device id, issue type and channel, uploads pending images in parallel, fills in
 * the image URLs and posts the outcome to sendResult. Upload URLs are kept in uploadedUrls across
 * calls, so a retry after a partial failure reuses earlier successes.
 */
package com.lanlatix.weparty.setting.viewmodel

import androidx.lifecycle.viewModelScope
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lanlatix.frame.data.json.toJson
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.frame.oss.data.UploadFile
import com.lanlatix.weparty.App
import com.lanlatix.weparty.module.setting.data.FeedBackIssueType
import com.lanlatix.weparty.setting.data.FeedbackPhotoPartlyUploadError
import feedback.FeedbackIntent
import image.ImageItem
import http.HttpService
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import log.Logger.debug as logDebug
import resource.Resource
import resource.toResource
import app.common.AppConfig

class FeedbackViewModel : BaseViewModel() {

    val sendResult: LiveData<Resource<Boolean>> = MutableLiveData()

    private val feedbackHttpService: HttpService by lazy { App.instance.getNetworkService().getService(HttpService::class.java)}

    /**
     * Lives as long as the view model; getUnuploadedPaths reads it so paths uploaded by an earlier
     * call are not uploaded again.
     */
    var uploadedUrls = HashMap<String, String>() // 本地路径：上传后返回的url

    /**
     * 提交反馈
     */
    fun feedback(issueType: FeedBackIssueType, problemDesc: String, imageList: List<ImageItem>?, contact: String?) {
        viewModelScope.launch {
            val identifier = App.instance.getDeviceIdService().fetchDeviceId()
            val serverCode = issueType.value
            val channel = AppConfig.getChannel()
            val feedbackIntent = FeedbackIntent(contact, problemDesc, null, serverCode, channel, identifier)

            // 若有待上传的图片，上传
            val unuploadedImagePathList = getUnuploadedPaths(imageList)
            // Every upload is started before any is awaited, so they run concurrently; this list
            // keeps the order of unuploadedImagePathList, which lets the index map each result
            // back to its path.
            val deferredList = mutableListOf<Deferred<Resource<String>>>()
            unuploadedImagePathList.forEach { path ->
                deferredList.add(async {
                    val uploadFile = UploadFile.LocalFile(
                        path = path,
                        fileType = UploadFile.FileType.IMAGE,
                        public = true,
                    )
                    App.instance.getOssService().suspendUploadFile(uploadFile).toResource()
                })
            }
            var count = 0
            deferredList.map { it.await() }.forEachIndexed { index, resource ->
                if (resource is Resource.Success) {
                    count++
                    uploadedUrls[unuploadedImagePathList[index]] = resource.data
                }
            }
            // Example: with three pending images where the second fails, count ends at 2, not 3,
            // so submission stops with a failure, yet the two successful URLs stay recorded and a
            // retry uploads only the second image.
            if (count != unuploadedImagePathList.size) {
                // 部分图片上传失败
                sendResult.postResult(Resource.Failure(FeedbackPhotoPartlyUploadError()))
                return@launch
            }

            // 填充所有oss图片url
            val urlList = mutableListOf<String>()
            // Items already carrying an uploadedUrl are used as they are; others take the URL just
            // recorded for their path, which is also written back onto the item. An item with
            // neither adds nothing.
            imageList?.forEach {
                val ossUrl = it.uploadedUrl
                if (ossUrl != null) {
                    urlList.add(ossUrl)
                } else {
                    val uploadedUrl = uploadedUrls[it.path]
                    if (uploadedUrl != null) {
                        it.uploadedUrl = uploadedUrl
                        urlList.add(uploadedUrl)
                    }
                }
            }
            if (urlList.isNotEmpty()) {
                // Uses an empty string if JSON conversion yields null; with no URLs, imageUrls is
                // left as the constructor set it.
                feedbackIntent.imageUrls = urlList.toJson() ?: ""
            }
            val resource = feedbackHttpService.submit(feedbackIntent).toResource()
            logDebug("tag_feedback", "send feedback", resource)
            when(resource) {
                is Resource.Success -> {
                    sendResult.postResult(Resource.Success(true))
                }
                is Resource.Failure -> {
                    sendResult.postResult(resource)
                }
            }
        }
    }

    // 获取所有待上传的文件（从未上传过且未成功记录过）
    private fun getUnuploadedPaths(imageList: List<ImageItem>?): List<String> {
        val uploadPathList = mutableListOf<String>()
        imageList?.forEach {
            val localPath = it.path
            // Returns only the paths this call still has to upload, in imageList order; a null or
            // empty list gives an empty result.
            if (it.isUploaded || localPath == null || uploadedUrls.contains(localPath)) {
                // 已经上传过或者上次已经被成功上传过，就不再上传
                return@forEach
            }
            uploadPathList.add(localPath)
        }
        return uploadPathList
    }
}
