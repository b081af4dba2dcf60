/*
 * Holds two integer family settings read from JSON by their serialized names, createFamilyCoins
 * and freeVipLevel; both are required and non-null.
 */
package family

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class FamilyConfig(
    @SerializedName("createFamilyCoins") val createFamilyCoins: Int,
    @SerializedName("freeVipLevel") val freeVipLevel: Int,
) {



}
