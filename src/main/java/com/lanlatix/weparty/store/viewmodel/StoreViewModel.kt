/*
 * Wraps the store server calls made through getStoreManager() as LiveData results for screens,
 * each call running in a getScope coroutine and delivered with postValue. Some methods publish
 * into one of three shared holders that observers keep watching, while others return a fresh
 * MutableEventLiveData that answers only that call. Several handlers turn a successful reply whose
 * inner data is null into a Failure carrying CommonDataNullError, and purchase and use failures
 * are rebuilt with toStoreError from the server code. The class also serves as StoreRepository by
 * reusing these same calls and converting Resource into Result2.
 */
package com.lanlatix.weparty.store.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.socket.ApiResponse
import com.lanlatix.frame.base.CommonDataNullError
import com.lanlatix.frame.mvvm.livedata.MutableEventLiveData
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.module.store.data.GoodIdInfo
import com.lanlatix.weparty.module.store.data.StoreGoodType
import com.lanlatix.weparty.module.store.data.StoreGoodsInfo
import com.lanlatix.weparty.module.store.data.StoreType
import com.lanlatix.weparty.module.store.data.UserGoodOpType
import com.lanlatix.weparty.store.manager.getStoreManager
import com.lanlatix.weparty.store.util.getGoodTypeName
import com.lanlatix.weparty.module.wallet.WalletModule as WalletDialogHelper
import com.lanlatix.weparty.module.wallet.data.Currency
import com.lanlatix.weparty.wallet.data.CurrencyNotSufficientError
import kotlinx.coroutines.launch
import resource.Resource
import resource.Resource.Success
import store.StoreRepository
import app.common.Result2
import androidx.lifecycle.map
import store.goods.BuyGoodIdReq as BuyGoodIdRequest
import store.goods.toStoreError
import com.lanlatix.weparty.module.store.data.GiftGoodsInfo as GiftGoodInfo
import store.goods.GiftGoodReq as GiftGoodRequest
import store.goods.GetUserGoodsListRes as UserGoodListResponse
import store.goods.UserGoodIdInfoRes

class StoreViewModel : BaseViewModel(), StoreViewModelApi, StoreRepository {
    /**
     * Requests for every store and good type share this one holder, so each posted value carries
     * the StoreType and StoreGoodType it was asked for, letting an observer tell which list has
     * arrived.
     */
    private val storeGoodListLiveData = MutableLiveData<Triple<StoreType, StoreGoodType, Resource<List<StoreGoodsInfo>>>>()
    private val userGoodListLiveData = MutableLiveData<Resource<UserGoodListResponse>>()
    private val userGoodIdInfoLiveData = MutableLiveData<Resource<ApiResponse<UserGoodIdInfoRes>>>()

    fun getStoreGoodListLiveData(): LiveData<Triple<StoreType, StoreGoodType, Resource<List<StoreGoodsInfo>>>> = storeGoodListLiveData

    fun getUserGoodListLiveData(): LiveData<Resource<UserGoodListResponse>> = userGoodListLiveData

    fun getUserGoodIdInfoLiveData(): LiveData<Resource<ApiResponse<UserGoodIdInfoRes>>> = userGoodIdInfoLiveData


    /**
     * Returns nothing; the outcome shows up only in storeGoodListLiveData, and the Triple always
     * echoes the request's arguments, whether it succeeds, fails or has null data.
     */
    fun getStoreGoodList(type: StoreGoodType, storeType: StoreType) {
        getScope.launch {
            when (val result = getStoreManager().getStoreGoodList(type, storeType)) {
                is Success -> {
                    result.data.data?.let { data ->
                        postValue(storeGoodListLiveData, Triple(storeType, type, Success(data)))
                    } ?: postValue(storeGoodListLiveData, Triple(storeType, type, Resource.Failure(CommonDataNullError())))
                }
                is Resource.Failure -> {
                    postValue(storeGoodListLiveData, Triple(storeType, type, Resource.Failure(result.error)))
                }
            }
        }
    }

    /**
     * Each call gets its own event LiveData, so one use result never reaches another caller. On
     * failure, only the server code is kept, combined with the name getGoodTypeName gives for
     * goodType to build the store error.
     */
    override fun useGood(goodId: Long, opType: UserGoodOpType, goodType: Int): LiveData<Resource<Boolean>> {
        val liveData = MutableEventLiveData<Resource<Boolean>>()
        getScope.launch {
            when (val result = getStoreManager().useGood(goodId, opType)) {
                is Success -> {
                    postValue(liveData, Success(true))
                }

                is Resource.Failure -> {
                    postValue(liveData, Resource.Failure(toStoreError(getGoodTypeName(goodType), result.error.serverCode)))
                }
            }
        }
        return liveData
    }

    /**
     * A null payload becomes CommonDataNullError, but a Failure from the manager is posted as the
     * same object, without the toStoreError mapping used by the purchase and use calls.
     */
    override fun getGiftGoodsInWindow(uid: Long, coupleUid: Long): LiveData<Resource<Map<String, List<GiftGoodInfo>>>> {
        val liveData = MutableEventLiveData<Resource<Map<String, List<GiftGoodInfo>>>>()
        getScope.launch {
            when (val response = getStoreManager().getGiftGoodsInWindow(uid, coupleUid)) {
                is Success -> {
                    response.data.data?.let { data ->
                        postValue(liveData, Success(data))
                    } ?: postValue(liveData, Resource.Failure(CommonDataNullError()))
                }
                is Resource.Failure -> {
                    postValue(liveData, response)
                }
            }
        }
        return liveData
    }


    /**
     * The manager's Resource is posted unchanged, with no null-data check and no error mapping,
     * which is why the result type is Resource of Any.
     */
    fun giftGood(goodId: Long, targetUid: Long): LiveData<Resource<Any>> {
        val liveData = MutableEventLiveData<Resource<Any>>()
        getScope.launch {
            val response = getStoreManager().giftGood(GiftGoodRequest(goodId, targetUid))
            postValue(liveData, response)
        }
        return liveData
    }

    /**
     * refreshStore calls this with null. Both success and failure land in userGoodListLiveData,
     * and a reply with null data is posted as CommonDataNullError.
     */
    fun getUserGoodList(otherId: Long?) {
        getScope.launch {
            when (val result = getStoreManager().getUserGoodList(otherId)) {
                is Success -> {
                    result.data.data?.let { data ->
                        postValue(userGoodListLiveData, Success(data))
                    } ?: postValue(userGoodListLiveData, Resource.Failure(CommonDataNullError()))
                }

                is Resource.Failure -> {
                    postValue(userGoodListLiveData, Resource.Failure(result.error))
                }
            }
        }
    }

    /**
     * The balance check runs on the calling thread before any request is made. For example, a coin
     * balance of 50 against a price of 80 posts CurrencyNotSufficientError and returns at once
     * without contacting the server, while a balance of 80 is enough to proceed.
     */
    fun buyGood(goodId: Long,price : Int, goodType: Int): LiveData<Resource<Boolean>> {
        val liveData = MutableEventLiveData<Resource<Boolean>>()
        // Fail early when the coin balance cannot cover the price
        if(WalletDialogHelper.getBalance(Currency.Coin) < price ){
            postValue(liveData, Resource.Failure(CurrencyNotSufficientError()))
            return liveData
        }
        getScope.launch {
            when (val result = getStoreManager().purchaseGood(goodId)) {
                is Success -> {
                    // The wallet refresh is started before success is posted, so the balance read
                    // by the check above is reloaded after a purchase.
                    WalletDialogHelper.refreshWallet()
                    postValue(liveData, Success(true))
                }

                is Resource.Failure -> {
                    postValue(liveData, Resource.Failure(toStoreError(getGoodTypeName(goodType), result.error.serverCode)))
                }
            }
        }
        return liveData
    }

    /**
     * Uses the signed-in user's uid from ProfileManager and posts the manager's whole Resource
     * into the shared holder; getUserGoodIdInfo below makes the same call for any user through a
     * per-call LiveData.
     */
    fun getMyGoodIdInfo() {
        getScope.launch {
            postValue(userGoodIdInfoLiveData, getStoreManager().getUserGoodIdInfo(ProfileManager.getMyUid()))
        }
    }

    fun buyGoodId(goodId: Long, discount: Long): LiveData<Resource<Any>> {
        val liveData = MutableEventLiveData<Resource<Any>>()
        getScope.launch {
            // The reply's payload is dropped: success is always reported as true.
            when (val response = getStoreManager().buyGoodId(BuyGoodIdRequest(goodId,discount))) {
                is Success -> {
                    postValue(liveData, Success(true))
                }
                is Resource.Failure -> {
                    // No good type is known here, so an empty name goes to toStoreError along with
                    // the server code.
                    postValue(liveData, Resource.Failure(toStoreError("", response.error.serverCode)))
                }
            }
        }
        return liveData
    }

    /**
     * Follows the same pattern: a null payload becomes CommonDataNullError, and a failure is
     * rebuilt from its server code with an empty type name.
     */
    fun getGoodIdInfo(goodId: Long): LiveData<Resource<GoodIdInfo>> {
        val liveData = MutableEventLiveData<Resource<GoodIdInfo>>()
        getScope.launch {
            when (val response = getStoreManager().getGoodIdInfo(goodId)) {
                is Success -> {
                    response.data.data?.let { data ->
                        postValue(liveData, Success(data))
                    } ?: postValue(liveData, Resource.Failure(CommonDataNullError()))
                }
                is Resource.Failure -> {
                    postValue(liveData, Resource.Failure(toStoreError("",response.error.serverCode)))
                }
            }
        }
        return liveData
    }

    fun getUserGoodIdInfo(userId: Long): LiveData<Resource<ApiResponse<UserGoodIdInfoRes>>> {
        val liveData = MutableEventLiveData<Resource<ApiResponse<UserGoodIdInfoRes>>>()
        getScope.launch {
            postValue(liveData, getStoreManager().getUserGoodIdInfo(userId))
        }
        return liveData
    }

    // The module's StoreRepository calls, answered by the same server calls in Result2 form.
    private fun <T> Resource<T>.toResult2(): Result2<T> = when (this) {
        is Success -> Result2.Success(data)
        is Resource.Failure -> Result2.Failure(error)
    }

    /**
     * Reloads the user's own goods, with the result appearing in userGoodListLiveData rather than
     * being returned.
     */
    override fun refreshStore() = getUserGoodList(null)

    /**
     * The request starts as soon as this is called; map only converts each emitted Resource into a
     * Result2 for whoever observes the returned LiveData.
     */
    override fun getGiftGoods(targetId: Long, goodsTypeId: Long) = getGiftGoodsInWindow(targetId, goodsTypeId).map { it.toResult2() }

    /**
     * Calls purchaseGood directly, so it skips the coin-balance check, the wallet refresh and the
     * toStoreError mapping done by the three-argument buyGood. A Failure keeps its original error,
     * and any Success is reduced to true.
     */
    override fun buyGood(goodsId: Long, sourceType: Int, purchaseTime: Int, fromGift: Boolean?): LiveData<Result2<Boolean>> {
        val liveData = MutableEventLiveData<Result2<Boolean>>()
        getScope.launch {
            postValue(liveData, getStoreManager().purchaseGood(goodsId).toResult2().let { if (it is Result2.Failure) it else Result2.Success(true) })
        }
        return liveData
    }

    /**
     * Applies the same reduction as the repository buyGood: a Failure passes through unchanged,
     * and any success becomes Success(true).
     */
    override fun applyGoodOp(goodsId: Long, type: UserGoodOpType): LiveData<Result2<Boolean>> {
        val liveData = MutableEventLiveData<Result2<Boolean>>()
        getScope.launch {
            postValue(liveData, getStoreManager().useGood(goodsId, type).toResult2().let { if (it is Result2.Failure) it else Result2.Success(true) })
        }
        return liveData
    }

    /**
     * Follows the shared store-list holder, keeping the store and good types of each emission and
     * converting only the Resource part.
     */
    override fun getStoreGoods() = storeGoodListLiveData.map { Triple(it.first, it.second, it.third.toResult2()) }

    /** The store's use call takes no count. */
    override fun applyGoodOpWithCount(goodsId: Long, type: UserGoodOpType, quantity: Int) = applyGoodOp(goodsId, type)
}
