package good

/** A good as the couple showcase lists it: the store's gift good. */
typealias GoodInfo = com.lanlatix.weparty.module.store.data.GiftGoodsInfo
