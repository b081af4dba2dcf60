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
import com.lanlatix.weparty.gift.data.GiftErrorConverter
import com.lanlatix.weparty.module.level.data.VipBlockType
import com.lanlatix.weparty.operation.brironix.data.UserBriroNixInfo
import com.lanlatix.weparty.operation.brironix.manager.getBriroNixManager
import com.lanlatix.weparty.room.RoomManager
import gift.SendGiftWishResult
import kotlinx.coroutines.launch
import listener.BriroNixListener
import resource.Resource

class BriroNixViewModel : BaseViewModel(), IBriroNixViewModel, BriroNixListener {
    override val wishLiveData: LiveData<Map<Long, Int>> = MutableLiveData()

    init {
        getBriroNixManager().addListener(this)
    }

    override fun onCleared() {
        super.onCleared()
        // Balances the registration in init so the manager stops calling a cleared view model.
        getBriroNixManager().removeListener(this)
    }

    /**
     * Every manager update replaces the whole map.
     */
    override fun onWishesChanged(map: HashMap<Long, Int>) {
        setResult(wishLiveData, map)
    }

    override fun getUserBriroNixInfo(uid: Long, cache: Boolean): LiveData<Resource<UserBriroNixInfo?>> {
        // Each call gets its own LiveData, so parallel requests never share a result.
        return MutableEventLiveData<Resource<UserBriroNixInfo?>>().also { liveData ->
            scope.launch {
                val resource = getBriroNixManager().getUserBriroNixInfo(uid, cache)
                setResult(liveData, resource)
            }
        }
    }

    fun setMyBriroNix(giftIds: List<Long>): LiveData<Resource<Any>> {
        return MutableEventLiveData<Resource<Any>>().also { liveData ->
            scope.launch {
                // Outside a room, 0 is sent as the room id.
                val roomId = RoomManager.getRoomId() ?: 0L
                val resource = getBriroNixManager().submitGiftWishes(giftIds, roomId)
                when (resource) {
                    is Resource.Success<*> -> {
                        // The server payload is dropped; callers only learn that submitting
                        // succeeded.
                        setResult(liveData, Resource.Success(true))
                    }

                    is Resource.Failure -> {
                        setResult(liveData, resource)
                    }
                }
            }
        }
    }

    fun sendBriroNix(giftId: Long, receiver: Long, roomId: Long): LiveData<Resource<Int>> {
        return MutableEventLiveData<Resource<Int>>().also { liveData ->
            scope.launch {
                val resource = getBriroNixManager().sendBriroNix(giftId, receiver, roomId)
                when (resource) {
                    is Resource.Success<*> -> {
                        // Success data is cast as an ApiResponse holding a SendGiftWishResult; any
                        // other type throws here.
                        val apiResponse = resource.data as ApiResponse<*>
                        val countModel = apiResponse.data as SendGiftWishResult?
                        // Falls back to 1 when the response carries no result
                        val count = countModel?.count ?: 1
                        setResult(liveData, Resource.Success(count))
                    }

                    is Resource.Failure -> {
                        // The converted error is posted before the VIP guide is tried, so the
                        // caller always gets the failure, even when no guide can be shown.
                        setResult(
                            liveData,
                            Resource.Failure(GiftErrorConverter.convert(resource.error))
                        )
                        // The gift needs a VIP level: guide the user to the VIP page
                        if (resource.error.serverCode == ServerCode.VIP_GIFT_LIMIT.code) {
                            val currentActivity = AppUtil.currentActivity() as? FragmentActivity
                            val fragmentManager = currentActivity?.supportFragmentManager
                                ?: return@launch
                            val fragment = Router.getFragment("/vip_guide") as BaseDialogFragment?
                            if (fragment != null) {
                                val bundle = Bundle()
                                // Tells the guide that sending a VIP gift was the blocked action.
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
