/*
 * Holds one prize inside a box, with a Gson-read id and a status that marks whether it won, plus
 * the reward count and resource name it inherits from RewardDetailData. The localized value name
 * is not read from JSON directly. parseValueName has to run in a coroutine before getValue can
 * return translated text, and until then getValue shows the reward count. Parceling carries only
 * the id and status.
 */
package com.lanlatix.weparty.brilelio.data

import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.data.json.getGson
import com.lanlatix.frame.locale.language.getLanguageManager
import com.lanlatix.weparty.operation.activity.RewardDetailData
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.withContext
import com.lanlatix.frame.locale.language.data.MultiLanguageString as LocalizedText

/**
 * 宝箱奖品实体
 * */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class BrileLioRewardData(
    @SerializedName("id")
    val id: Long,
    @SerializedName("status")
    var status: Int,
) : RewardDetailData() {

    /**
     * 国际化value字段
     * */
    var valueName: LocalizedText? = null

    /**
     * Falls back to rewardNum when valueName is unparsed or failed to parse; a valueName without
     * the language gives its English or any text.
     */
    fun getValue(languageCode: String = getLanguageManager().getLanguageCode()): String {
        return valueName?.getString(languageCode) ?: rewardNum.toString()
    }

    /**
     * True only when status is 1 (IS_WINNING); 0 and any other value count as not winning.
     */
    fun isWinning(): Boolean {
        return status == IS_WINNING
    }

    suspend fun parseValueName() {
        withContext(Dispatcher.WENEXT_THREAD_POOL) {
            // Parses the JSON text in rewardResourceName off the calling thread. Any exception is
            // logged and leaves valueName null, so getValue falls back to the count.
            valueName = try {
                getGson().fromJson<LocalizedText>(rewardResourceName, object : TypeToken<LocalizedText>() {}.type)
            } catch (e: Exception) {
                Log.e("tag_gson", "froJsonErrorNull, e:$e")
                null
            }
        }
    }

    /**
     * The inherited fields and valueName are not written, so createFromParcel does not restore
     * them.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeInt(status)
    }

    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readInt()
    )

    companion object CREATOR : Parcelable.Creator<BrileLioRewardData> {

        const val IS_WINNING = 1
        const val NOT_WINNING = 0

        override fun createFromParcel(parcel: Parcel): BrileLioRewardData {
            return BrileLioRewardData(parcel)
        }

        override fun newArray(size: Int): Array<BrileLioRewardData?> {
            return arrayOfNulls(size)
        }
    }

}
