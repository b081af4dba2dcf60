/*
 * Exposes theme actions to the UI as LiveData by passing each request to the theme manager and,
 * where needed, the OSS upload service. Each add, download, update or delete call creates its own
 * MutableEventLiveData and launches a coroutine in getScope that sets one Resource on it when the
 * work ends; most failures are rewrapped with ThemeErrors.wrap first. Adding a theme uploads local
 * files, then hands the uploaded paths to addTheme. Two shared LiveData fields hold the theme list
 * and the latest theme resource and are written only through their setters. The view model
 * registers as a theme listener when built and removes itself in onCleared.
 */
package com.lanlatix.weparty.theme.viewmodel

import resource.Resource
import resource.toResource
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lanlatix.frame.imageselect.util.getVideoThumbnail
import com.lanlatix.frame.mvvm.livedata.MutableEventLiveData
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.frame.oss.data.UploadFile
import com.lanlatix.frame.util.FileUtils
import com.lanlatix.weparty.App
import com.lanlatix.weparty.module.theme.data.DynamicThemeResourceType
import com.lanlatix.weparty.theme.data.ThemeInfo
import com.lanlatix.weparty.theme.data.ThemePreFetchType
import com.lanlatix.weparty.theme.manager.getThemeManager
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import log.Logger
import themelistener.ThemeListener as ThemeEventListener
import theme.ThemeErrors
import com.lanlatix.weparty.module.theme.data.ThemeResource as ThemeUpdateEvent

internal class ThemeViewModel : BaseViewModel(), IThemeViewModel, ThemeEventListener {

    /**
     * Declared as read-only LiveData, but holds a MutableLiveData written by setThemeList;
     * getThemeList returns this same instance, so observers also see later updates.
     */
    private val themeList: LiveData<List<ThemeInfo>> = MutableLiveData<List<ThemeInfo>>()

    /**
     * Written by setThemeResource and returned as the same instance by getThemeResource.
     */
    private val themeResource: LiveData<ThemeUpdateEvent> = MutableLiveData<ThemeUpdateEvent>()

    /**
     * Registration here is paired with removeThemeListener in onCleared; keep the two calls
     * together if either moves.
     */
    init {
        // 主题监听
        getThemeManager().addThemeListener(this)
    }

    override fun addStaticTheme(imgPath: String): LiveData<Resource<List<ThemeInfo>>> {

        // A new LiveData per call means each caller observes only the result of its own request,
        // set once when the coroutine finishes.
        return MutableEventLiveData<Resource<List<ThemeInfo>>>().also {
            getScope.launch {
                val uploadResult = App.instance.getOssService().suspendUploadFile(
                    UploadFile.LocalFile(
                        path = imgPath,
                        fileType = UploadFile.FileType.IMAGE,
                        compress = true
                    )
                ).toResource()

                // An upload failure returns early, so addTheme is never reached without an
                // uploaded path.
                if (uploadResult is Resource.Failure) {
                    val errorResult = Resource.Failure(ThemeErrors.wrap(uploadResult.exception))
                    it.setLiveValue(errorResult)
                    Logger.error("tag_theme", "addStaticTheme", errorResult)

                    return@launch
                }

                // After the failure check the result is treated as Success; its data is the
                // uploaded image path that addTheme receives.
                val ossImgPath = (uploadResult as Resource.Success<String>).data
                // The second argument is empty here, where addDynamicTheme passes the uploaded
                // video path.
                val result = getThemeManager().addTheme(ossImgPath, "")

                // A successful result passes through unchanged; a failure gets its exception
                // wrapped with ThemeErrors.wrap.
                val sendError = when (result) {
                    is Resource.Success -> {
                        result
                    }

                    is Resource.Failure -> {
                        Resource.Failure(ThemeErrors.wrap(result.exception))
                    }
                }

                it.setLiveValue(sendError)

                Logger.error("tag_theme", "addStaticTheme", sendError)
            }
        }
    }

    override fun downloadTheme(
        themeResUrl: String,
        dynamicThemeResourceType: DynamicThemeResourceType
    ): LiveData<Resource<String>> {
        return MutableEventLiveData<Resource<String>>().also {
            getScope.launch {
                val result = getThemeManager().suspendDownloadTheme(themeResUrl, dynamicThemeResourceType)

                when (result) {
                    is Resource.Success -> {
                        it.setLiveValue(result)
                    }

                    is Resource.Failure -> {
                        it.setLiveValue(Resource.Failure(ThemeErrors.wrap(result.exception)))
                    }
                }
            }
        }
    }

    /**
     * Returns nothing; the optional type, which may be null, is passed straight to loadThemes.
     */
    override fun preFetchTheme(type: ThemePreFetchType?) {
        getThemeManager().loadThemes(type)
    }

    override fun setThemeResource(themeResource: ThemeUpdateEvent) {
        this.themeResource.setLiveValue(themeResource)
    }

    override fun addDynamicTheme(videoPath: String): LiveData<Resource<List<ThemeInfo>>> {
        return MutableEventLiveData<Resource<List<ThemeInfo>>>().also {
            getScope.launch {
                // 获取视频缩略图
                val thumbnailRet = getVideoThumbnail(videoPath)
                // A thumbnail failure is posted as it is, without ThemeErrors.wrap, unlike the
                // upload failures below.
                if (thumbnailRet is Resource.Failure) {
                    it.setLiveValue(thumbnailRet)
                    return@launch
                }
                // 上传视频缩略图
                val thumbnailPath = (thumbnailRet as Resource.Success<String>).data

                // Both uploads start with async in the same scope and run at the same time. Since
                // both are awaited before any check, a failed thumbnail upload is only reported
                // once the video upload also ends: if the thumbnail fails after 1s and the video
                // takes 10s, the error appears after about 10s.
                val thumbnailUploadResultDef = async {
                    App.instance.getOssService().suspendUploadFile(
                        UploadFile.LocalFile(
                            path = thumbnailPath,
                            fileType = UploadFile.FileType.IMAGE,
                            compress = true
                        )
                    ).toResource()
                }
                // 上传视频
                val videoUploadResultDef = async {
                    App.instance.getOssService().suspendUploadFile(
                        UploadFile.LocalFile(
                            path = videoPath,
                            fileType = UploadFile.FileType.VIDEO,
                            compress = true
                        )
                    ).toResource()
                }

                val thumbnailUploadRet = thumbnailUploadResultDef.await()
                val videoUploadRet = videoUploadResultDef.await()

                // The thumbnail result is checked first, so when both uploads fail, only the
                // thumbnail error is posted.
                if (thumbnailUploadRet is Resource.Failure) {
                    it.setLiveValue(
                        Resource.Failure(
                            ThemeErrors.wrap(
                                thumbnailUploadRet.exception
                            )
                        )
                    )
                    return@launch
                }

                if (videoUploadRet is Resource.Failure) {
                    it.setLiveValue(
                        Resource.Failure(
                            ThemeErrors.wrap(
                                videoUploadRet.exception
                            )
                        )
                    )
                    return@launch
                }
                // 删除缓存中的视频缓存图
                FileUtils.deleteRecursively(thumbnailPath)

                val ossThumbnailPath = (thumbnailUploadRet as Resource.Success<String>).data
                val ossVideoPath = (videoUploadRet as Resource.Success<String>).data

                // The uploaded thumbnail path and the uploaded video path are passed together to
                // create the theme.
                val result = getThemeManager().addTheme(ossThumbnailPath, ossVideoPath)

                val sendError = when (result) {
                    is Resource.Success -> {
                        result
                    }

                    is Resource.Failure -> {
                        Resource.Failure(ThemeErrors.wrap(result.exception))
                    }
                }

                it.setLiveValue(sendError)
            }
        }
    }

    override fun getThemeList(): LiveData<List<ThemeInfo>> = themeList

    override fun setThemeList(themes: List<ThemeInfo>) {
        this.themeList.setLiveValue(themes)
    }

    /**
     * The manager's result is posted unchanged, so a failure here is not passed through
     * ThemeErrors.wrap.
     */
    override fun deleteTheme(themeId: Long): LiveData<Resource<Any>> {
        return MutableEventLiveData<Resource<Any>>().also {
            getScope.launch {
                val result = getThemeManager().deleteTheme(themeId)

                it.setLiveValue(result)
            }
        }
    }

    override fun getThemeResource(): LiveData<ThemeUpdateEvent> = themeResource

    override fun onCleared() {
        super.onCleared()

        // Unregisters the listener added in init, so the manager no longer calls back into this
        // view model once it is cleared.
        getThemeManager().removeThemeListener(this)
    }

    override fun updateTheme(themeInfo: ThemeInfo): LiveData<Resource<Any>> {
        return MutableEventLiveData<Resource<Any>>().also {
            getScope.launch {
                // Success is posted unchanged; a failure's exception is wrapped with
                // ThemeErrors.wrap, as in downloadTheme.
                val result = getThemeManager().updateRoomTheme(themeInfo)

                when (result) {
                    is Resource.Success -> {
                        it.setLiveValue(result)
                    }

                    is Resource.Failure -> {
                        it.setLiveValue(Resource.Failure(ThemeErrors.wrap(result.exception)))
                    }
                }
            }
        }
    }
}
