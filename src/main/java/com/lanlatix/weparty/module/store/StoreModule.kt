/*
 * Exposes the store feature as a singleton that is both the module wrapper and an IStoreService.
 * Every call is forwarded to whatever getService(), supplied by the base class, returns.
 * emptyService() builds a do-nothing implementation: its UI calls are no-ops, its lookups return
 * null, and its suspending queries return Result2.Failure. Callers therefore get a value they can
 * check instead of an exception.
 */
package com.lanlatix.weparty.module.store

import android.content.Intent
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import app.common.ApiError
import app.common.Result2
import com.lanlatix.frame.aab.BaseDynamicModule
import com.lanlatix.frame.aab.constant.AABModuleNotInitError
import com.lanlatix.weparty.module.store.data.GiftGoodsInfo
import com.lanlatix.weparty.module.store.data.LudoSkinGoodType
import store.StoreRepository

object StoreModule : BaseDynamicModule<IStoreService>(IStoreService::class), IStoreService {
    override fun launchStore(intent: Intent, fragmentManager: FragmentManager) =
        getService().launchStore(intent, fragmentManager)

    override fun bindStoreViewModel(owner: LifecycleOwner) = getService().bindStoreViewModel(owner)

    override suspend fun getGiftGoodsList(id: Long) = getService().getGiftGoodsList(id)

    override suspend fun fetchGoodsInfo(itemId: Long?) = getService().fetchGoodsInfo(itemId)

    override suspend fun getGiftGoodsGroups(
        giftId: Long,
        vggifId: Long,
        sourceType: Int
    ) = getService().getGiftGoodsGroups(giftId, vggifId, sourceType)

    override fun getSkinAssetPath(
        url: String,
        assetName: String,
        goodType: LudoSkinGoodType,
        chessColorSuffix: String
    ): String? {
        return getService().getSkinAssetPath(url, assetName, goodType, chessColorSuffix)
    }

    /**
     * release() is forwarded like the rest, so on the fallback it does nothing.
     */
    override fun release() = getService().release()

    /**
     * This is the name that identifies this module to the base class.
     */
    override fun getFeatureName() = "store"

    // Fallback service used while the store module is not initialized
    override fun emptyService(): IStoreService {
        return object : IStoreService {

            override fun launchStore(intent: Intent, fragmentManager: FragmentManager) {}
            override fun bindStoreViewModel(owner: LifecycleOwner) : StoreRepository? = null
            override suspend fun getGiftGoodsList(id: Long): Result2<List<GiftGoodsInfo>> = Result2.Failure(AABModuleNotInitError())

            /**
             * The return type is inferred from the Failure expression here, and Kotlin accepts
             * that narrower type as the override.
             */
            override suspend fun fetchGoodsInfo(itemId: Long?) = Result2.Failure(AABModuleNotInitError())
            /**
             * Unlike the other fallback queries, this one fails with a plain ApiError instead of
             * AABModuleNotInitError. Callers that test for the not-initialized error will not see
             * it for group queries.
             */
            override suspend fun getGiftGoodsGroups(
                giftId: Long,
                vggifId: Long,
                sourceType: Int
            ) = Result2.Failure(ApiError())

            override fun getSkinAssetPath(
                url: String,
                assetName: String,
                goodType: LudoSkinGoodType,
                chessColorSuffix: String
            ): String? = null

            override fun release() {}

            /**
             * The fallback reports no service of its own to hand out.
             */
            override fun getService(): IStoreService? = null
        }
    }
}
