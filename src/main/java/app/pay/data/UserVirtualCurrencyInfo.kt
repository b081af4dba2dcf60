/*
 * Holds a user's balance in one currency type along with a version number for that value.
 * currencyType is a Byte, so it can only hold -128 to 127.
 */
package app.pay.data

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class UserVirtualCurrencyInfo(
    @SerializedName("currencyType")
    var currencyType: Byte = 0,

    @SerializedName("currencyValue")
    var currencyValue: Long = 0,

    @SerializedName("valueVersion")
    var valueVersion: Long = 0,

) {
    
}
