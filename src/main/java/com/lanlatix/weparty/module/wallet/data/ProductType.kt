/*
 * Product kinds, each with a name and an integer code taken from ProductTypeConstant. The two
 * getProductTypeBy overloads look up an entry by one of these, and @JvmStatic lets Java call them
 * on ProductType directly. Both return null when nothing matches, for example for "gold" or a null
 * type.
 */
package com.lanlatix.weparty.module.wallet.data

import com.lanlatix.weparty.module.operation.activity.ProductTypeConstant

enum class ProductType(val type: String, val value: Int) {
    Coin("coin", ProductTypeConstant.Coin.type);

    companion object {

        @JvmStatic
        fun getProductTypeBy(value: Int) : ProductType? {
            return values().find { productType -> productType.value == value }
        }

        @JvmStatic
        fun getProductTypeBy(type: String?) : ProductType? {
            return values().find { productType -> productType.type == type }
        }

    }
}
