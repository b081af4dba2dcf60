/*
 * Request that carries location info as one string under key locationInfo; toString prints it as
 * ReportLocationReq.
 */
package location.model

import com.google.gson.annotations.SerializedName

data class ReportLocationRequest(
    @SerializedName("locationInfo")
    val locationInfo: String,
) {
    override fun toString(): String {
        return "ReportLocationReq(locationInfo=$locationInfo)"
    }
}
