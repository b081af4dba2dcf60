package storeitem

import com.lanlatix.weparty.module.store.data.StoreGoodsInfo

/**
 * One child good of a couple good, offered for choice; the picker marks the chosen one selected.
 */
data class PairGoodItem(val goodsInfo: StoreGoodsInfo, var selected: Boolean = false)
