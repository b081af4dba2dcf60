/*
 * Gson model that maps key seqId to a sequence number and key userCountry to country details keyed
 * by Long IDs.
 */
package location.model

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class CountryInfoResponse(
    @SerializedName("seqId")
    var seqId: Long,
    @SerializedName("userCountry")
    var userCountryMap: Map<Long, UserCountryInfo>,
) {
    /**
     * Prints under the name GetCountryInfoRes.
     */
    override fun toString(): String {
        return "GetCountryInfoRes(seqId=$seqId, userCountryMap=$userCountryMap)"
    }
}
