/*
 * Runs backpack actions for the UI: it loads the user's packages and sends, uses, accepts or
 * rejects items through the backpack manager. Each action launches a coroutine in the view model's
 * scope and sends one Resource result, either to packageList or to a new event LiveData that the
 * method returns at once, so callers must observe that LiveData rather than read it. Successful
 * sends and uses also push true to successLiveData, which lets observers reload the backpack,
 * while accepting or rejecting a gift does not.
 */
package com.lanlatix.weparty.backpack.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lanlatix.frame.mvvm.livedata.MutableEventLiveData
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.weparty.module.backpack.GiftGoodId
import com.lanlatix.weparty.module.backpack.GiftGoodIdOpType
import com.lanlatix.weparty.module.backpack.UserPackageInfo
import com.lanlatix.weparty.backpack.manager.getBackpackManager
import com.lanlatix.weparty.profile.ProfileManager
import error.rxToThrowable
import kotlinx.coroutines.launch
import resource.Resource

class BackpackViewModel : BaseViewModel(), IBackpackViewModel {
    /**
     * Only ever receives true here, from notifyPackageUpdated after a successful send or use, or
     * from onGiftSent.
     */
    override val successLiveData: LiveData<Boolean> = MutableLiveData()

    override val packageList: LiveData<Resource<List<UserPackageInfo>>> = MutableLiveData()

    /**
     * The scene argument is passed to the manager unchanged. A Success is rebuilt around its inner
     * data list, while a Failure is forwarded as is, so packageList holds either the bare list or
     * the manager's error.
     */
    override fun getMyBackpack(scene: Long?) {
        scope().launch {
            when (val info = getBackpackManager().getUserPackages(scene)) {
                // unwrap the response payload before publishing the list
                is Resource.Success -> packageList.send(Resource.Success(info.value.data!!))
                is Resource.Failure -> packageList.send(info)
            }
        }
    }

    /**
     * The manager takes roomId before goodId, with two null arguments between them, so the
     * argument order differs from this method's own parameters. Only a Success refreshes the
     * backpack through notifyPackageUpdated.
     */
    override fun batchSendMyPackage(userId: Long, packageInfo: UserPackageInfo, count: Int, receivers: List<Long>, goodId: Long?, roomId: Long?): LiveData<Resource<Any>> {
        val liveData = MutableEventLiveData<Resource<Any>>()
        scope().launch {
            liveData.send(
                when (val it = getBackpackManager().sendPackageGiftToUsers(userId, packageInfo, count, receivers, roomId, null, null, goodId)) {
                    is Resource.Success -> {
                        notifyPackageUpdated()
                        Resource.Success(true)
                    }
                    is Resource.Failure -> {
                        it
                    }
                }
            )
        }
        // The LiveData is returned before the coroutine finishes, so it is empty until the manager
        // answers.
        return liveData
    }

    fun sendPackageGood(
        packageInfo: UserPackageInfo,
        toUserId: Long
    ): LiveData<Resource<Any>> {
        val liveData = MutableEventLiveData<Resource<Any>>()
        scope().launch {
            // Passes the same leading 1 that every single-item send in this class uses, and sends
            // to the given user.
            when (val it = getBackpackManager().sendPackageGift(1, packageInfo, toUserId)) {
                is Resource.Success -> {
                    notifyPackageUpdated()
                    liveData.send(Resource.Success(true))
                }
                is Resource.Failure -> {
                    liveData.send(it)
                }
            }
        }
        return liveData
    }

    /**
     * Success is reduced to Success(true), and successLiveData is not notified.
     */
    fun receiveGiftGoodId(giftGoodId: GiftGoodId): LiveData<Resource<Any>> {
        val liveData = MutableEventLiveData<Resource<Any>>()
        scope().launch {
            when (val it = getBackpackManager().operateGiftGoodId(giftGoodId.id, GiftGoodIdOpType.Receive)) {
                is Resource.Success -> {
                    liveData.send(Resource.Success(true))
                }
                is Resource.Failure -> {
                    liveData.send(it)
                }
            }
        }
        return liveData
    }

    /**
     * Mirrors receiveGiftGoodId, with only the Reject operation type changed.
     */
    fun rejectGiftGoodId(giftGoodId: GiftGoodId): LiveData<Resource<Any>> {
        val liveData = MutableEventLiveData<Resource<Any>>()
        scope().launch {
            when (val it = getBackpackManager().operateGiftGoodId(giftGoodId.id, GiftGoodIdOpType.Reject)) {
                is Resource.Success -> {
                    liveData.send(Resource.Success(true))
                }
                is Resource.Failure -> {
                    liveData.send(it)
                }
            }
        }
        return liveData
    }

    fun usePackageGood(packageInfo: UserPackageInfo): LiveData<Resource<Any>> {
        val liveData = MutableEventLiveData<Resource<Any>>()
        scope().launch {
            // Using an item is carried out as a send to the signed-in user's id from
            // ProfileManager.
            when (val it = getBackpackManager().sendPackageGift(1, packageInfo, ProfileManager.currentUserId())) {
                is Resource.Success -> {
                    notifyPackageUpdated()
                    liveData.send(Resource.Success(true))
                }
                is Resource.Failure -> {
                    liveData.send(it)
                }
            }
        }
        return liveData
    }

    /**
     * Shared by every successful send or use and by onGiftSent, so observers need only one signal
     * to reload.
     */
    private fun notifyPackageUpdated() {
        successLiveData.send(true)
    }

    /** The gift panel sent a backpack item: its backpack page loads again. */
    fun onGiftSent(count: Long) = notifyPackageUpdated()

    fun sendPackageCustomId(
        packageInfo: UserPackageInfo,
        customId: String,
        toUserId: Long,
    ): LiveData<Resource<Any>> {
        val liveData = MutableEventLiveData<Resource<Any>>()
        scope().launch {
            // customId is parsed leniently: "42" becomes 42L, while "abc" or "" becomes null and
            // is passed on as null. Unlike the other senders, a Failure is rebuilt around
            // rxToThrowable of its exception instead of being forwarded unchanged.
            when (val it = getBackpackManager().sendPackageGift(1, packageInfo, toUserId, customId.toLongOrNull())) {
                is Resource.Success -> {
                    notifyPackageUpdated()
                    liveData.send(Resource.Success(true))
                }
                is Resource.Failure -> {
                    liveData.send(Resource.Failure(it.exception.rxToThrowable()))
                }
            }
        }
        return liveData
    }

    fun usePackageCustomId(packageInfo: UserPackageInfo, customId: String): LiveData<Resource<Any>> {
        val liveData = MutableEventLiveData<Resource<Any>>()
        scope().launch {
            // Combines usePackageGood's self-send with sendPackageCustomId's parsing of the id and
            // conversion of the error.
            when (val it = getBackpackManager().sendPackageGift(1, packageInfo, ProfileManager.currentUserId(), customId.toLongOrNull())) {
                is Resource.Success -> {
                    notifyPackageUpdated()
                    liveData.send(Resource.Success(true))
                }
                is Resource.Failure -> {
                    liveData.send(Resource.Failure(it.exception.rxToThrowable()))
                }
            }
        }
        return liveData
    }
}
