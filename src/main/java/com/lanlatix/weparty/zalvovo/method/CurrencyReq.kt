/*
 * Request body that carries the numeric currency type under the JSON key type.
 */
package com.lanlatix.weparty.zalvovo.method

import com.google.gson.annotations.SerializedName

data class CurrencyReq(
    @SerializedName("type")
    var type: Int
)
