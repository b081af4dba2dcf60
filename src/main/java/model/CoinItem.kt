package model

import app.pay.data.ProductInfo

/**
 * One coin product of the wallet's product list.
 */
data class CoinItem(val product: ProductInfo) : ListItem
