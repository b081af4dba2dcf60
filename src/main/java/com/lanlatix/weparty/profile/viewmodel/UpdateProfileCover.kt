/*
 * Uploads a new profile cover and, on success, saves a copy of the user info with the returned
 * cover through updateUserInfo; a missing path or a failed upload posts a failure to the
 * other-user-info live data instead.
 */
package com.lanlatix.weparty.profile.viewmodel

import resource.Resource
import com.lanlatix.frame.base.CommonDataNullError
import com.lanlatix.weparty.profile.data.ProfileFilePartlyUploadError
import com.lanlatix.weparty.module.profile.data.UserInfo

private suspend fun ProfileViewModel.updateProfileCover(coverPath: String?, userInfo: UserInfo) {
    if (coverPath.isNullOrEmpty()) {
        setLiveDataValue(
            getOtherUserInfoLiveData(),
            Resource.Failure(CommonDataNullError())
        )
        return
    }
    val newUserInfo = userInfo.copy()
    val coverUploadResult = uploadPhotoWallAccess(coverPath)
    if (coverUploadResult is Resource.Failure) {
        setLiveDataValue(
            getOtherUserInfoLiveData(),
            Resource.Failure(ProfileFilePartlyUploadError())
        )
        return
    }
    // A Success carrying null data leaves the cover empty.
    val cover = (coverUploadResult as? Resource.Success)?.data ?: ""
    newUserInfo.personalCover = cover
    updateUserInfo(newUserInfo)
}
