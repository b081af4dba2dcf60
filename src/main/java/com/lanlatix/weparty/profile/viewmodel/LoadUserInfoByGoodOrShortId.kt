/*
 * Looks up a user by a single id through the profile manager and publishes the outcome to the
 * supplied event LiveData.
 */
package com.lanlatix.weparty.profile.viewmodel

import resource.Resource
import com.lanlatix.frame.mvvm.livedata.MutableEventLiveData
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.lanlatix.weparty.profile.data.UserInfoMapper
import com.lanlatix.weparty.profile.manager.getProfileManager

internal suspend fun ProfileViewModel.loadUserInfoByGoodOrShortId(
  id: Long,
  liveData: MutableEventLiveData<Resource<UserInfo>>
) {
  // Success is forwarded unchanged, while a failure's error is mapped through UserInfoMapper into
  // a new Failure, so observers get a Resource of UserInfo in both cases.
  when (val res = getProfileManager().getUserInfoById(id)) {
    is Resource.Success -> liveData.setLiveDataValue(res)
    is Resource.Failure -> liveData.setLiveDataValue(Resource.Failure(UserInfoMapper.toUserInfo(res.error)))
  }
}
