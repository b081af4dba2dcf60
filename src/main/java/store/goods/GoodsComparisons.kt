/*
 * Field-by-field equality checks for three goods models, each joining chosen property comparisons
 * with && so one mismatch yields false.
 */
package store.goods

import com.lanlatix.weparty.module.store.data.GiftGoodsInfo
import com.lanlatix.weparty.module.store.data.StoreGoodsInfo

/**
 * Compares id, type, image, intimacy type, count and coin price of two gift goods.
 */
fun GiftGoodsInfo.isSameGiftGoods(other: GiftGoodsInfo) =
    goodsId == other.goodsId &&
            goodsType == other.goodsType &&
            img == other.img &&
            intimacyType == other.intimacyType &&
            num == other.num &&
            goldCoins == other.goldCoins

/**
 * Store goods match only when price, type, id, pay type, both URLs and valid period all match.
 */
fun StoreGoodsInfo.isSameStoreGoods(other: StoreGoodsInfo) =
    goldCoins == other.goldCoins &&
            goodsType == other.goodsType &&
            id == other.id &&
            payType == other.payType &&
            previewUrl == other.previewUrl &&
            resUrl == other.resUrl &&
            validPeriod == other.validPeriod

/**
 * Leaves extraConfig out, so two entries differing only there still count as the same.
 */
fun UserGoodInfo.isSameUserGoodInfo(other: UserGoodInfo) = status == other.status
    && goodsId == other.goodsId
    && goodsType == other.goodsType
    && uid == other.uid
    && url == other.url
    && previewUrl == other.previewUrl
    && expireTime == other.expireTime
    && dynamicResourceUrl == other.dynamicResourceUrl
    && newDynamicResourceUrl == other.newDynamicResourceUrl
    && newAnimType == other.newAnimType
    && scaleRatio == other.scaleRatio
    && activityLevel == other.activityLevel
    && activityType == other.activityType
    && ringDesc == other.ringDesc
