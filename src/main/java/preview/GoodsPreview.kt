package preview

import com.lanlatix.weparty.module.store.data.StoreGoodsInfo

/**
 * A review dialog that shows one store good.
 */
interface GoodsPreview : PreviewDialog {
    var goodsInfo: StoreGoodsInfo?
}
