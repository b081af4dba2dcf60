/*
 * Gson model of one config entry, keyed by id, that holds diamondNum, goldNum and giftCoins
 * counts.
 */
package app.pay.data

/**
 * All four fields are non-null Ints read through ExtReflectiveTypeAdapterFactory.
 */
@com.google.gson.annotations.JsonAdapter(value = com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory::class)
data class GoldDiamondConfigInfo(
  @com.google.gson.annotations.SerializedName(value = "diamondNum")
  val diamondNum: Int,
  @com.google.gson.annotations.SerializedName(value = "giftCoins")
  val giftCoins: Int,
  @com.google.gson.annotations.SerializedName(value = "goldNum")
  val goldNum: Int,
  @com.google.gson.annotations.SerializedName(value = "id")
  val id: Int
)
