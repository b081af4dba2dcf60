/*
 * Loads the daily sign-in reward calendar and performs today's sign-in, posting each outcome once
 * to a fresh event LiveData per call and mirroring the signed-in flag in signedInLiveData.
 * getDailySignInRewards fills the shared signedIn and rewardList state, from caller values or a
 * server call, then flags today's entry and the final entry. signIn marks entries in that same
 * list, so with an empty list it marks nothing. Both log the raw response under one tag.
 */
package com.lanlatix.weparty.operation.signinreward.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lanlatix.frame.mvvm.livedata.MutableEventLiveData
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.weparty.App
import androidx.lifecycle.viewModelScope
import com.lanlatix.weparty.module.operation.signinreward.data.DailySignInRewardsInfo
import com.lanlatix.weparty.operation.signinreward.data.SignInStatus
import kotlinx.coroutines.launch
import log.Logger
import signinhttp.SignInRewardHttpService as SignInService
import resource.DownloadError
import resource.Resource
import resource.toResource

class SignInViewModel : BaseViewModel() {
    /**
     * Last sign-in state worked out by getDailySignInRewards.
     */
    private var signedIn = false
    private val signInRewardHttpService: SignInService by lazy {
        App.instance.getNetworkService().getSocketService(SignInService::class.java)
    }
    /**
     * Mutated in place and handed out as-is in both results, so observers hold this same list
     * instance.
     */
    private val rewardList = mutableListOf<DailySignInRewardsInfo>()
    val signedInLiveData = MutableLiveData<Boolean>()

    fun getDailySignInRewards(
        initIsSignIn: Boolean?,
        initRewardList: List<DailySignInRewardsInfo>?
    ): LiveData<Resource<DailySignInRewardsState>> {
        val result = MutableEventLiveData<Resource<DailySignInRewardsState>>()
        viewModelScope.launch {
            // Use the caller's state when both values are given, otherwise load it from the server
            if (initIsSignIn == null || initRewardList.isNullOrEmpty()) {
                val response = signInRewardHttpService.getDailySignInRewards().toResource()
                Logger.log(
                    "tag_operation_sign_in_reward",
                    "getDailySignInRewards",
                    response
                )
                when (response) {
                    is Resource.Failure -> {
                        // A failed load resets to not signed in with no entries before the error
                        // is posted.
                        signedIn = false
                        rewardList.clear()
                        signedInLiveData.post(signedIn)
                        result.post(response)
                        return@launch
                    }

                    is Resource.Success -> {
                        val data = response.data.data
                        // Null data or a null flag counts as not signed in; null rewards leave the
                        // list empty.
                        signedIn = data?.isSignedIn == true
                        rewardList.clear()
                        rewardList.addAll(data?.rewards?.toList().orEmpty())
                    }
                }
            } else {
                signedIn = initIsSignIn
                rewardList.clear()
                rewardList.addAll(initRewardList)
            }
            // With statuses [signed, signed, unsigned], a signed-in user gets today on index 1
            // (last signed), otherwise index 2 (first unsigned). Flags are only set to true, never
            // cleared.
            if (signedIn) {
                rewardList.findLast { it.status == SignInStatus.SIGNED_IN.status }?.today = true
            } else {
                rewardList.find { it.status == SignInStatus.UN_SIGNE_IN.status }?.today = true
            }
            // The final day is always the one flagged as the big surprise, if any entry exists.
            rewardList.lastOrNull()?.bigSurprise = true
            signedInLiveData.post(signedIn)
            result.post(
                Resource.Success(
                    DailySignInRewardsState(
                        signedIn,
                        rewardList
                    )
                )
            )
        }
        return result
    }

    fun signIn(): LiveData<Resource<List<DailySignInRewardsInfo>>> {
        val result = MutableEventLiveData<Resource<List<DailySignInRewardsInfo>>>()
        viewModelScope.launch {
            val response = signInRewardHttpService.signIn().toResource()
            Logger.log(
                "tag_operation_sign_in_reward",
                "signIn",
                response
            )
            when (response) {
                is Resource.Failure -> {
                    result.post(response)
                }

                is Resource.Success -> {
                    // Only an explicit true counts as signed in; false or null data is posted as a
                    // DownloadError failure.
                    if (response.data.data == true) {
                        // Today's entry is the first one not yet signed in
                        rewardList.find { it.status == SignInStatus.UN_SIGNE_IN.status }?.today =
                            true
                        signedInLiveData.post(true)
                        result.post(
                            Resource.Success(
                                rewardList
                            )
                        )
                    } else {
                        result.post(
                            Resource.Failure(
                                DownloadError()
                            )
                        )
                    }
                }
            }
        }
        return result
    }
}
