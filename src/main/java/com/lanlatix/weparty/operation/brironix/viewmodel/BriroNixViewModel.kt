/*
 * Connects the UI to briroNixManager through LiveData. The ViewModel registers itself as a manager
 * listener when it is created and unregisters in onCleared, and it pushes each status map it
 * receives into wishLiveData. Each request method returns a new event LiveData and starts a
 * coroutine in getScope that posts a single result when the manager call finishes. sendBriroNix
 * also turns the response into a count, and on a VIP-limit failure it opens a guide dialog on the
 * current activity.
 */
package com.lanlatix.weparty.operation.brironix.viewmodel

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.socket.ApiResponse
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.mvvm.livedata.MutableEventLiveData
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.weparty.module.network.data.ServerCode
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.AppUtil
import errors.ErrorConverter
import com.lanlatix.weparty.module.level.data.VipBlockType
import com.lanlatix.weparty.module.operation.brironix.data.UserBriroNixInfo
import com.lanlatix.weparty.operation.brironix.manager.briroNixManager
import com.lanlatix.weparty.room.RoomManager
import brironix.data.SendBriroNixRes as SendGiftWishResult
import kotlinx.coroutines.launch
import listener.BriroNixListener
import resource.Resource

class BriroNixViewModel : BaseViewModel(), BriroNixViewModelContract, BriroNixListener {
    /**
     * Declared read-only, but it is filled only through send from onBriroNixStatusUpdate, so
     * observers see the latest map keyed by Long id.
     */
    override val wishLiveData: LiveData<Map<Long, Int>> = MutableLiveData()

    init {
        // Paired with removeListener in onCleared, so callbacks stop reaching this ViewModel once
        // it is cleared.
        briroNixManager.addListener(this)
    }

    override fun onCleared() {
        super.onCleared()
        briroNixManager.removeListener(this)
    }

    override fun onBriroNixStatusUpdate(map: HashMap<Long, Int>) {
        wishLiveData.send(map)
    }

    override fun getUserBriroNixInfo(uid: Long, cache: Boolean): LiveData<Resource<UserBriroNixInfo?>> {
        // Every call gets its own LiveData, so concurrent requests with different uid or cache
        // values never share results.
        return MutableEventLiveData<Resource<UserBriroNixInfo?>>().also { liveData ->
            getScope.launch {
                val resource = briroNixManager.getUserBriroNixInfo(uid, cache)
                liveData.send(resource)
            }
        }
    }

    fun setMyBriroNix(giftIds: List<Long>): LiveData<Resource<Any>> {
        return MutableEventLiveData<Resource<Any>>().also { liveData ->
            getScope.launch {
                // Outside a room, 0 is sent as the room id.
                val roomId = RoomManager.getRoomId() ?: 0L
                val resource = briroNixManager.submitGiftWishes(giftIds, roomId)
                when (resource) {
                    is Resource.Success<*> -> {
                        // The success payload is dropped and observers get only Success(true); a
                        // failure is forwarded unchanged, without conversion.
                        liveData.send(Resource.Success(true))
                    }

                    is Resource.Failure -> {
                        liveData.send(resource)
                    }
                }
            }
        }
    }

    fun sendBriroNix(giftId: Long, receiver: Long, roomId: Long): LiveData<Resource<Int>> {
        return MutableEventLiveData<Resource<Int>>().also { liveData ->
            getScope.launch {
                val resource = briroNixManager.sendBriroNix(giftId, receiver, roomId)
                when (resource) {
                    is Resource.Success<*> -> {
                        // The success data is expected to be an ApiResponse whose data is a
                        // SendGiftWishResult or null.
                        val apiResponse = resource.data as ApiResponse<*>
                        val countModel = apiResponse.data as SendGiftWishResult?
                        // Falls back to 1 when the response carries no result
                        val count = countModel?.totalNum ?: 1
                        // For example, totalNum 5 posts Success(5), and a null result posts
                        // Success(1).
                        liveData.send(Resource.Success(count))
                    }

                    is Resource.Failure -> {
                        // The converted failure is posted before any VIP dialog is attempted, so
                        // observers always get it.
                        liveData.send(Resource.Failure(ErrorConverter.convert(resource.error))
                        )
                        // The gift needs a VIP level: guide the user to the VIP page
                        if (resource.error.serverCode == ServerCode.VIP_GIFT_LIMIT.code) {
                            val currentActivity = AppUtil.currentActivity as? FragmentActivity
                            val fragmentManager = currentActivity?.supportFragmentManager
                                ?: return@launch
                            // If the router resolves no fragment for this path, nothing is shown.
                            val fragment = Router.getFragment("/vip_guide") as BaseDialogFragment?
                            if (fragment != null) {
                                val bundle = Bundle()
                                bundle.putInt("extra_block_type", VipBlockType.SendVipGift.type)
                                fragment.arguments = bundle
                                fragment.show(fragmentManager)
                            }
                        }
                    }
                }
            }
        }
    }

}
