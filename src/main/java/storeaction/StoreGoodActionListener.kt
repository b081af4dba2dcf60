package storeaction

import com.lanlatix.weparty.module.store.data.StoreGoodsInfo

/**
 * What a good's card in the store asks of its page.
 */
interface StoreGoodActionListener {
    fun onBuyClick(storeGoodsInfo: StoreGoodsInfo)

    fun onSendClick(storeGoodsInfo: StoreGoodsInfo)

    fun onPreviewClick(storeGoodsInfo: StoreGoodsInfo)
}
