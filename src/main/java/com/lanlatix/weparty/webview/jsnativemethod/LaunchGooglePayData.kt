package com.lanlatix.weparty.webview.jsnativemethod

import com.google.gson.annotations.SerializedName

/**
 * The page's Google Play purchase: the store's product (name, the id the store sells it under), its price in cents,
 * the app's product id and the order the page already created.
 */
data class LaunchGooglePayData(
    @SerializedName("name")
    val name: String = "",
    @SerializedName("price")
    val price: Long = 0,
    @SerializedName("productId")
    val productId: Int = 0,
    @SerializedName("orderId")
    val orderId: String? = null
)

/** The answer to the page: whether the purchase went through. */
data class LaunchGooglePayRes(
    @SerializedName("result")
    val result: Boolean
)
