/*
 * Declares the store feature's contract: open the store UI, bind its repository to a lifecycle
 * owner, run suspending lookups of gift goods and user goods that return Result2, and resolve a
 * skin asset path. It extends ServiceHolder over itself, so the dynamic module wrapper can hand
 * out an implementation.
 */
package com.lanlatix.weparty.module.store

import android.content.Intent
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import app.common.Result2
import com.lanlatix.frame.aab.ServiceHolder
import com.lanlatix.weparty.module.store.data.GiftGoodsInfo
import com.lanlatix.weparty.module.store.data.LudoSkinGoodType
import store.StoreRepository
import store.goods.GetUserGoodsListRes

interface IStoreService : ServiceHolder<IStoreService> {
    fun launchStore(intent: Intent, fragmentManager: FragmentManager)

    /**
     * The result is nullable so that an implementation without a loaded repository can return
     * null. StoreModule's fallback does exactly that.
     */
    fun bindStoreViewModel(owner: LifecycleOwner): StoreRepository?

    suspend fun getGiftGoodsList(id: Long): Result2<List<GiftGoodsInfo>>

    suspend fun fetchGoodsInfo(itemId: Long?):Result2<GetUserGoodsListRes>

    suspend fun getGiftGoodsGroups(
        giftId: Long,
        vggifId: Long,
        sourceType: Int
    ): Result2<Map<String, List<GiftGoodsInfo>>>

    /**
     * Returns null when no path is resolved. The fallback implementation always returns null.
     */
    fun getSkinAssetPath(
        url: String,
        assetName: String,
        goodType: LudoSkinGoodType,
        chessColorSuffix: String
    ): String?

    fun release()
}
