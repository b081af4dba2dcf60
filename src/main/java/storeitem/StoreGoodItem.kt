package storeitem

import com.lanlatix.weparty.module.store.data.StoreGoodsInfo

/**
 * A good on sale in a store list.
 */
data class StoreGoodItem(val goodsInfo: StoreGoodsInfo) : StoreListItem
