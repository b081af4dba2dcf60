/*
 * Holds one betting PK game as Gson reads it from JSON and as it travels between Android
 * components as a Parcelable, with helpers that derive countdown, result and status from the raw
 * fields. Constructor properties mirror the server keys and have defaults for absent values.
 * initData must run after creation to set the close deadline and to parse the two package JSON
 * strings; until then the body vars stay at 0 and null. Parcelize writes only constructor
 * properties, so an unparcelled copy also has them at 0 and null until initData runs again.
 */
package com.lanlatix.weparty.module.bettingpk.data

import android.os.Parcelable
import android.os.SystemClock
import android.util.Log
import com.lanlatix.frame.data.json.gson
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory
import com.google.gson.reflect.TypeToken
import kotlin.math.max
import kotlinx.parcelize.Parcelize
import pk.obrodex.PkPackageInfos

@Parcelize
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
open class PKInfoData (
    @SerializedName("gameId")
    val gameId: String = "",
    @SerializedName("closeTime")
    val closeTime: Long = 0L,
    @SerializedName("createTime")
    val createTime: Long = 0L,
    @SerializedName("otherId")
    val otherId: String = "",
    @SerializedName("otherImg")
    val otherImg: String = "",
    @SerializedName("otherName")
    val otherName: String = "",
    @SerializedName("otherPackage")
    val otherPackageStr: String = "",
    @SerializedName("otherScore")
    val otherScore: Long = 0L,
    @SerializedName("otherUid")
    val otherUid: Long = 0,
    @SerializedName("ownerId")
    val ownerId: String = "",
    @SerializedName("ownerImg")
    val ownerImg: String = "",
    @SerializedName("ownerName")
    val ownerName: String = "",
    @SerializedName("ownerPackage")
    val ownerPackageStr: String = "",
    @SerializedName("ownerScore")
    val ownerScore: Long = 0L,
    @SerializedName("ownerUid")
    val ownerUid: Long = 0,
    @SerializedName("pkBet")
    val pkBet: Int = 0,
    @SerializedName("pkResult")
    val pkResult: Int = 0,
    @SerializedName("pkType")
    val pkType: Int = 0,
    @SerializedName("region")
    val region: String = "",
    @SerializedName("startTime")
    val startTime: Long = 0,
    @SerializedName("status")
    val status: Int = 0,
    @SerializedName("time")
    val time: Long = 0L,
    @SerializedName("isOpen")
    val isOpen: Boolean = false,
) : Parcelable {
    // Deadline in milliseconds on the SystemClock.elapsedRealtime clock, so wall-clock changes do
    // not shift it.
    var gameCloseTs: Long = 0L

    var ownerPackages: List<PkPackageInfos>? = null
    var otherPackages: List<PkPackageInfos>? = null

    // Integer division truncates to a day index; for example, 172800000 gives 2.
    fun getStartTimeDay(): Long {
        // milliseconds in a day
        return startTime / 86400000
    }

    // Only pkBet 1 counts as a bet; 0 or any other value gives false.
    fun hasBet(): Boolean = pkBet == 1

    // Clamped at zero, so the result is 0 after the deadline, and also before initData sets
    // gameCloseTs.
    fun getCloseLeftTime(): Long {
        return max(gameCloseTs - SystemClock.elapsedRealtime(), 0L)
    }

    // Unknown codes fall back to OWNER: pkResult 5 gives OWNER, while 0 gives DRAW.
    fun getBettingPkResult(): BettingPkResult {
        return BettingPkResult.getResultBy(pkResult) ?: BettingPkResult.OWNER
    }

    fun initData() {
        // closeTime is read as seconds remaining, so closeTime 90 puts the deadline 90000 ms after
        // now.
        gameCloseTs = SystemClock.elapsedRealtime() + (closeTime * 1000L)

        // Empty, null-parsing or malformed JSON all end as an empty list, never null; parse errors
        // are logged and swallowed.
        ownerPackages = (if (ownerPackageStr.isNotEmpty()) {
            try {
                val type = object : TypeToken<List<PkPackageInfos>>() {}.type
                gson.fromJson<List<PkPackageInfos>>(ownerPackageStr, type)
            } catch (e: Exception) {
                Log.e("tag_gson", "froJsonErrorNull, e:$e")
                null
            }
        } else {
            null
        }) ?: emptyList()

        // The other side's packages follow the same rules.
        otherPackages = (if (otherPackageStr.isNotEmpty()) {
            try {
                val type = object : TypeToken<List<PkPackageInfos>>() {}.type
                gson.fromJson<List<PkPackageInfos>>(otherPackageStr, type)
            } catch (e: Exception) {
                Log.e("tag_gson", "froJsonErrorNull, e:$e")
                null
            }
        } else {
            null
        }) ?: emptyList()
    }

    // An empty gameId always counts as over; otherwise only WAIT (0) and IN_PK (2) return false,
    // so status 1, 3 or 4 returns true.
    fun isOver(): Boolean {
        return if (this.gameId.isEmpty()) true
        else status != BettingPkStatus.WAIT.status && status != BettingPkStatus.IN_PK.status
    }

    // WAIT_LOCK counts as waiting too; every other code, including unknown ones, gives false.
    fun isWaiting(): Boolean {
        return status == BettingPkStatus.WAIT.status || status == BettingPkStatus.WAIT_LOCK.status
    }
}
