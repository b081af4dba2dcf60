/*
 * Holds one blessing-gift record between a sender and a receiver; Gson fills it from JSON, and it
 * moves across Android components as a Parcelable. Besides parceling, it offers display helpers: a
 * shortened time string taken from createTime, a sender avatar that prefers the dynamic URL, and a
 * localized gift name parsed from a JSON-encoded giftName. writeToParcel and the creator handle
 * the fifteen fields in the same declared order, so any field change must be made in both.
 */
package com.lanlatix.weparty.module.couple.data

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import app.locale.LocaleManagerHolder
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory
import org.json.JSONObject
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class CpBlessGiftListRes(
    @SerializedName("createTime")
    val createTime: String,
    @SerializedName("giftIcon")
    val giftIcon: String,
    @SerializedName("giftId")
    val giftId: Long = 0L,
    @SerializedName("giftName")
    val giftName: String,
    @SerializedName("id")
    val id: Long,
    @SerializedName("intimacyId")
    val intimacyId: String,
    @SerializedName("num")
    val num: Int,
    @GsonNullable
    @SerializedName("sendIcon")
    val sendIcon: String? = null,
    @GsonNullable
    @SerializedName("sendAvatarDynamicUrl")
    val sendAvatarDynamicUrl: String? = null,
    @SerializedName("sendName")
    val sendName: String,
    @SerializedName("sendUid")
    val sendUid: Long,
    @GsonNullable
    @SerializedName("toIcon")
    val toIcon: String? = null,
    @SerializedName("toAvatarDynamicUrl")
    val toAvatarDynamicUrl: String? = null,
    @SerializedName("toName")
    val toName: String,
    @SerializedName("toUid")
    val toUid: Long
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CpBlessGiftListRes> = CpBlessGiftListResCreator()
    }

    override fun describeContents(): Int = 0

    @SuppressLint("SimpleDateFormat")
    @Throws(ParseException::class)
    fun YearStr2MonthStr(): String? {
        val inputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val parse = inputFormat.parse(createTime)
        val time:Long? = parse?.time
        val date:Date? = time?.let { Date(it) }

        val outputFormat: DateFormat = SimpleDateFormat("MM-dd HH:mm")
        return date?.let { outputFormat.format(it) }
    }

    fun getAvatarUrl():String? {
        // An empty dynamic URL counts as absent and falls back to the static sendIcon, which may
        // itself be null.
        return if (sendAvatarDynamicUrl != null && sendAvatarDynamicUrl.length > 0) {
            sendAvatarDynamicUrl
        } else {
            sendIcon
        }
    }

    /**
     * giftName holds a JSON object keyed by language tag: the entry for the given tag is returned
     * when it is non-empty, otherwise the "en" entry, and "" when giftName is not valid JSON;
     * optString yields "" for a missing key, so a missing "en" entry also gives "".
     */
    fun getRewardName(languageTag:String? = LocaleManagerHolder.getInstance()?.languageTag): String {
        try {
            val nameJson = JSONObject(this.giftName)
            if (nameJson.optString(languageTag) != "") {
                return nameJson.optString(languageTag)
            }

            return nameJson.optString("en")

        } catch (ex: Exception) {
            return ""
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeString(createTime)
        writeString(giftIcon)
        writeLong(giftId)
        writeString(giftName)
        writeLong(id)
        writeString(intimacyId)
        writeInt(num)
        writeString(sendIcon)
        writeString(sendAvatarDynamicUrl)
        writeString(sendName)
        writeLong(sendUid)
        writeString(toIcon)
        writeString(toAvatarDynamicUrl)
        writeString(toName)
        writeLong(toUid)
    }

    class CpBlessGiftListResCreator : Parcelable.Creator<CpBlessGiftListRes> {
        override fun createFromParcel(parcel: Parcel): CpBlessGiftListRes = with(parcel) {
            // Required strings use !! and throw if the parcel holds null at that position; the
            // argument order must match writeToParcel exactly.
            CpBlessGiftListRes(
                readString()!!,
                readString()!!,
                readLong(),
                readString()!!,
                readLong(),
                readString()!!,
                readInt(),
                readString(),
                readString(),
                readString()!!,
                readLong(),
                readString(),
                readString(),
                readString()!!,
                readLong()
            )
        }

        override fun newArray(size: Int): Array<CpBlessGiftListRes?> = arrayOfNulls(size)
    }
}
