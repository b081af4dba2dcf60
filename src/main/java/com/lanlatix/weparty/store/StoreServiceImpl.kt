/*
 * Carries out the store service. It opens StoreActivity, hands out the store view model as a
 * StoreRepository, and wraps manager calls. Each manager Resource becomes a Result2. A success
 * with non-null data becomes Success, a success with null data becomes a CommonDataNullError
 * failure, and a failure keeps its error.
 */
package com.lanlatix.weparty.store

import android.content.Intent
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.common.ApiError
import app.common.Result2
import com.lanlatix.frame.base.CommonDataNullError
import com.lanlatix.weparty.App
import com.lanlatix.weparty.module.store.IStoreService
import com.lanlatix.weparty.module.store.data.GiftGoodsInfo
import com.lanlatix.weparty.module.store.data.LudoSkinGoodType
import com.lanlatix.weparty.store.manager.getStoreManager
import com.lanlatix.weparty.store.viewmodel.StoreViewModel
import com.lanlatix.weparty.store.viewmodel.StoreViewModelFactory
import resource.Resource
import store.StoreRepository
import store.goods.GetUserGoodsListRes

/** The store module's service (META-INF/services), over the store's own view model and manager. */
class StoreServiceImpl : IStoreService {

    /** The store screen, with the intent's extras. */
    override fun launchStore(intent: Intent, fragmentManager: FragmentManager) {
        // Copies the caller's intent to keep its extras, then retargets it. NEW_TASK is needed
        // because the start comes from the application context.
        App.instance.startActivity(Intent(intent).setClass(App.instance, StoreActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    override fun bindStoreViewModel(owner: LifecycleOwner): StoreRepository {
        // The owner must also be a ViewModelStoreOwner or the cast throws. The same owner gets
        // back the same StoreViewModel.
        return ViewModelProvider(owner as ViewModelStoreOwner, StoreViewModelFactory()).get(StoreViewModel::class.java)
    }

    override suspend fun getGiftGoodsList(id: Long): Result2<List<GiftGoodsInfo>> {
        // Success with null inner data counts as a failure, so callers never receive a Success
        // holding null.
        return when (val result = getStoreManager().getGiftGoods(id)) {
            is Resource.Success -> result.data.data?.let {
                Result2.Success(it)
            } ?: Result2.Failure(CommonDataNullError())

            is Resource.Failure -> Result2.Failure(result.error)
        }
    }

    /**
     * A null itemId is passed on to the manager as is.
     */
    override suspend fun fetchGoodsInfo(itemId: Long?): Result2<GetUserGoodsListRes> {
        return when (val result = getStoreManager().getUserGoodList(itemId)) {
            is Resource.Success -> result.data.data?.let {
                Result2.Success(it)
            } ?: Result2.Failure(CommonDataNullError())

            is Resource.Failure -> Result2.Failure(result.error)
        }
    }

    /** The store has no grouped call by gift; it answers as the module's fallback does. */
    override suspend fun getGiftGoodsGroups(giftId: Long, vggifId: Long, sourceType: Int): Result2<Map<String, List<GiftGoodsInfo>>> =
        Result2.Failure(ApiError())

    /** The store keeps no ludo skin files. */
    override fun getSkinAssetPath(url: String, assetName: String, goodType: LudoSkinGoodType, chessColorSuffix: String): String? = null

    /**
     * Holds nothing to free.
     */
    override fun release() {}

    /**
     * The service object is its own implementation.
     */
    override fun getService(): IStoreService {
        return this
    }
}
