/*
 * Uploads a new avatar and any local photo-wall images in parallel, then saves a copy of the user
 * info with the uploaded values or posts a partial-upload failure. The model's extra params act as
 * a shared map from local path to uploaded value. Paths already in it are skipped. Successes are
 * stored even when the update is abandoned, so a retry re-uploads only what failed.
 */
package com.lanlatix.weparty.profile.viewmodel

import resource.Resource
import com.lanlatix.frame.data.json.toJson
import com.lanlatix.weparty.profile.data.ProfileFilePartlyUploadError
import com.lanlatix.weparty.module.profile.data.UserInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import profilephoto.PhotoWallItem as PhotoWallData

internal suspend fun CoroutineScope.updateUserInfoWithUploads(
    model: ProfileViewModel,
    userInfo: UserInfo,
    avatarFilePath: String?,
    photoWallDataList: List<PhotoWallData>?
) {
    val newUserInfo = userInfo.copy()
    // Skipped when no avatar path is given or an earlier call already uploaded it.
    val avatarUploadDeferred = if(avatarFilePath != null && !model.getExtraParams().containsKey(avatarFilePath)
    ) {
        async { model.uploadAvatarAccess(avatarFilePath) }
    } else {
        null
    }


    val photoWallPaths = photoWallDataList?.mapNotNull { it.localPath }
        ?.filter { !model.getExtraParams().containsKey(it) } ?: emptyList()
    // photoWallPaths and this deferred list share indices, which the result loop below relies on.
    val photoWallUploadDeferred = photoWallPaths.map { path ->
        async {
            model.uploadPhotoWallAccess(path)
        }
    }
    //等待结果
    val avatarUploadResult = avatarUploadDeferred?.await()
    val photoWallUploadResult = photoWallUploadDeferred.awaitAll()
    if (avatarFilePath != null && avatarUploadResult is Resource.Success) {
        model.getExtraParams()[avatarFilePath] = avatarUploadResult.data
    }
    var photoWallUploadCount = 0
    photoWallUploadResult.forEachIndexed { index, resource ->
        if (resource is Resource.Success) {
            photoWallUploadCount++
            model.getExtraParams()[photoWallPaths[index]] = resource.data
        }
    }

    //validate
    if (photoWallPaths.size == photoWallUploadCount && avatarUploadResult !is Resource.Failure) {
        val avatar = avatarFilePath?.let { model.getExtraParams()[it] }
        if (avatar != null) {
            newUserInfo.url = avatar
        }
        val photoWallList = photoWallDataList?.mapNotNull { data ->
            when {
                // Entries with neither a url nor a stored upload for their localPath are dropped;
                // uploaded entries get their url set in place on the caller's items.
                data.url != null -> data.url//none uploading data
                else -> model.getExtraParams()[data.localPath]?.also { newPath ->
                    data.url = newPath
                }
            }
        }
        if (!photoWallList.isNullOrEmpty()) {
            newUserInfo.photoWall = photoWallList.toJson() ?: ""
        } else {
            newUserInfo.photoWall = ""
        }
        model.updateUserInfo(newUserInfo)
    } else {
        //something may be uploaded
        model.setLiveDataValue(
            model.getOtherUserInfoLiveData(),
            Resource.Failure(ProfileFilePartlyUploadError())
        )
    }
}
