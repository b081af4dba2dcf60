/*
 * Compares pairs of data objects on a fixed set of fields, each returning true only when all of
 * those fields are equal. Two objects can therefore count as the same even when their other fields
 * differ.
 */
package app.pay.data

fun GoldDiamondConfigInfo.isSameSnapshot(
    other: GoldDiamondConfigInfo,
): Boolean {
    val a = this
    val b = other
    return a.diamondNum == b.diamondNum &&
            a.goldNum == b.goldNum &&
            a.giftCoins == b.giftCoins &&
            a.id == b.id
}

fun GoldGameCoinsConfigInfo.isSameGoldGameCoinsConfig(
    other: GoldGameCoinsConfigInfo,
): Boolean {
    val a = this
    val b = other
    // gameCoinNum and exchangeType are not compared, so configs that differ only in those still
    // match.
    return a.diamondNum == b.diamondNum &&
            a.goldNum == b.goldNum &&
            a.giftCoins == b.giftCoins &&
            a.id == b.id
}

fun ProductInfo.isSameOrderRecord(
    other: ProductInfo
): Boolean {
    val a = this
    val b = other
    return a.productId == b.productId &&
            a.skuId == b.skuId &&
            a.priceAmountCents == b.priceAmountCents &&
            a.priceCurrencyCode == b.priceCurrencyCode &&
            a.channel == b.channel
}
