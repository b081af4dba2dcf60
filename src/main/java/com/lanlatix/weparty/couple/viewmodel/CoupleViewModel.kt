/*
 * Connects the couple manager to UI observers. It registers itself as a manager listener when
 * created and unregisters in onCleared. Invite, level and notify callbacks are forwarded into
 * shared LiveData fields. A page load fetches intimacy info, gathers the uids of couples and
 * friends, looks up their profiles and attaches them before publishing to pageLiveData. The
 * invite, unlock, dissolve and getCp actions each create a fresh MutableEventLiveData, run the
 * manager call in viewModelScope and post the result into it, while hangingIntimacy posts into a
 * LiveData the caller passes in.
 */
package com.lanlatix.weparty.couple.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lanlatix.frame.base.CommonDataNullError
import com.lanlatix.frame.mvvm.livedata.MutableEventLiveData
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.weparty.module.couple.data.CoupleHangingStatus
import com.lanlatix.weparty.couple.data.CoupleInfo
import com.lanlatix.weparty.module.couple.data.IntimacyOnMicNotify as CoupleNotify
import com.lanlatix.weparty.couple.data.CoupleType
import com.lanlatix.weparty.couple.data.IntimacyDissolveRequest
import com.lanlatix.weparty.couple.data.IntimacyHangingRequest
import com.lanlatix.weparty.couple.data.IntimacyInfo
import com.lanlatix.weparty.couple.data.IntimacyInviteRequest
import com.lanlatix.weparty.module.couple.data.IntimacyStatus
import com.lanlatix.weparty.couple.manager.getCoupleManager
import com.lanlatix.weparty.profile.ProfileManager
import kotlinx.coroutines.launch
import listener.CoupleListener
import resource.Resource

class CoupleViewModel : BaseViewModel(), ICoupleViewModel, CoupleListener {
  override val notifyLiveData: LiveData<CoupleNotify> = MutableLiveData()

  val pageLiveData: LiveData<Resource<IntimacyInfo>> = MutableLiveData()

  /**
   * Holds the latest (uid, level) pair from onLevelChanged; each callback replaces the previous
   * pair, so observers only ever see the most recent change.
   */
  val levelLiveData: LiveData<Pair<Long, Int>> = MutableLiveData()

  /**
   * Holds the latest (uid, value) pair from onInviteChanged, replaced on every callback.
   */
  val inviteLiveData: LiveData<Pair<Long, Int>> = MutableLiveData()

  init {
    // This registration is undone in onCleared; without that removal the manager would keep
    // calling back into a cleared view model.
    getCoupleManager().addListener(this)
  }

  override fun onInviteChanged(uid: Long, value: Int) {
    setLiveDataValue(inviteLiveData, uid to value)
  }

  override fun onCoupleNotify(notify: CoupleNotify) {
    super.onCoupleNotify(notify)
    setLiveDataValue(notifyLiveData, notify)
  }

  ///////////////////////////////////////////   CoupleViewModel   /////////////////////////////////////////

  override fun refreshIntimacyInfo(uid: Long, type: CoupleType?, status: IntimacyStatus) {
    viewModelScope.launch {
      when (val result = getCoupleManager().getIntimacyInfo(uid, type?.type, status.status)) {
        is Resource.Success -> {
          // A Success whose inner data is null is published as a Failure with CommonDataNullError,
          // so pageLiveData never carries a Success without info.
          val info = result.data.data ?: return@launch setLiveDataValue(
            pageLiveData,
            Resource.Failure(CommonDataNullError())
          )

          // Couple uids are added before friend uids; a uid in both lists is merged by toSet
          // before the lookup.
          val uids = arrayListOf<Long>()
          uids.addAll(info.couples.orEmpty().map { it.uid })
          uids.addAll(info.friends.orEmpty().map { it.uid })
          // With no couples and no friends, the profile lookup is skipped and the info is
          // published unchanged.
          if (uids.isEmpty()) {
            setLiveDataValue(pageLiveData, Resource.Success(info))
            return@launch
          }

          // Attach the values looked up by uid; a failed lookup still publishes the info
          val resource = ProfileManager.getUserInfos(uids.toSet())
          // If the lookup fails, the info is still published without profile values; an entry
          // whose uid is missing from the map gets null passed to setProfileValue.
          if (resource is Resource.Success) {
            val profileMap = resource.data
            info.couples?.forEach {
              it.setProfileValue(profileMap[it.uid])
            }
            info.friends?.forEach {
              it.setProfileValue(profileMap[it.uid])
            }
          }
          setLiveDataValue(pageLiveData, Resource.Success(info))
        }

        is Resource.Failure -> {
          // The manager's Failure is forwarded as is, keeping its original error.
          setLiveDataValue(pageLiveData, result)
        }
      }
    }
  }

  override fun onLevelChanged(uid: Long, level: Int) {
    setLiveDataValue(levelLiveData, uid to level)
  }

  fun inviteIntimacy(uid: Long, type: CoupleType): LiveData<Resource<Any>> {
    // A new event LiveData per call means each caller observes only the result of its own request.
    val liveData = MutableEventLiveData<Resource<Any>>()
    viewModelScope.launch {
      val result = getCoupleManager().inviteIntimacy(IntimacyInviteRequest(uid, type.type))
      setLiveDataValue(liveData, result)
    }
    return liveData
  }

  fun unlockedFriendPosition(): LiveData<Resource<Any>> {
    val liveData = MutableEventLiveData<Resource<Any>>()

    viewModelScope.launch {
      val result = getCoupleManager().unlockFriendPosition()
      setLiveDataValue(liveData, result)
    }
    return liveData
  }

  fun dissolveIntimacy(
    uid: Long,
    intimacyId: String,
    type: CoupleType
  ): LiveData<Resource<Any>> {
    val liveData = MutableEventLiveData<Resource<Any>>()
    viewModelScope.launch {
      val result = getCoupleManager().dissolveIntimacy(
        IntimacyDissolveRequest(intimacyId, type.type),
        uid
      )
      setLiveDataValue(liveData, result)
    }
    return liveData
  }

  fun hangingIntimacy(
    liveData: LiveData<Resource<Any>>,
    intimacyId: String,
    status: CoupleHangingStatus,
    type: CoupleType,
    otherUid: Long
  ) {
    // The result goes into the LiveData supplied by the caller, not into a fresh one.
    viewModelScope.launch {
      val result = getCoupleManager().hangingIntimacy(
        IntimacyHangingRequest(intimacyId, status.status, type.type),
        otherUid
      )
      setLiveDataValue(liveData, result)
    }
  }

  ///////////////////////////////////////////   CoupleViewModel   /////////////////////////////////////////

  override fun onCleared() {
    super.onCleared()
    // Stops manager callbacks from reaching this instance once it is cleared.
    getCoupleManager().removeListener(this)
  }

  override fun getCp(uid: Long): LiveData<Resource<CoupleInfo>> {
    val liveData = MutableEventLiveData<Resource<CoupleInfo>>()
    viewModelScope.launch {
      val result = getCoupleManager().getIntimacyInfo(
        uid,
        CoupleType.Couple.type,
        IntimacyStatus.Confirmed.status
      )
      when (result) {
        is Resource.Success -> {
          // Only the first entry of the confirmed couple list is returned; a null or empty list
          // results in Failure(CommonDataNullError).
          val info = result.data.data?.couples?.getOrNull(0)
          if (info != null) {
            setLiveDataValue(liveData, Resource.Success(info))
          } else {
            setLiveDataValue(liveData, Resource.Failure(CommonDataNullError()))
          }
        }

        is Resource.Failure -> {
          setLiveDataValue(liveData, result)
        }
      }
    }
    return liveData
  }
}
