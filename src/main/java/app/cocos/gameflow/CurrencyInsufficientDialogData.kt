/*
 * Dialog payload that adds an Int type, defaulting to 0, to the id and players inherited from
 * GamePlayersData, and is read through ExtReflectiveTypeAdapterFactory.
 */
package app.cocos.gameflow

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
internal data class CurrencyInsufficientDialogData(
    @SerializedName("type") var type: Int = 0,
) : GamePlayersData()
