/*
 * Gson response holding a user's uid and their list of virtual currency entries, parsed through
 * ExtReflectiveTypeAdapterFactory.
 */
package app.pay.data

@com.google.gson.annotations.JsonAdapter(value = com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory::class)
data class GetUserCurrencyRes(
  @com.google.gson.annotations.SerializedName(value = "uid")
  val uid: Long,
  @com.google.gson.annotations.SerializedName(value = "currencyInfo")
  val currencyInfo: List<UserVirtualCurrencyInfo>
)
