package model

import com.google.gson.annotations.SerializedName

/**
 * What the wallet's web pay channel is told when the user picks a country: the country's code.
 */
data class RoomContext(@SerializedName("countryCode") val countryCode: String)
