/*
 * Wraps the CountryApi calls behind LiveData results: looking up a country code by IP, fetching
 * country info for a set of user ids, and reporting this device's location. Each of these calls
 * launches on getScope and hands back a fresh MutableLiveData that gets one Result2.
 * reportLocation builds a LocationInfo from the SIM and network operator strings, the region code
 * and the language tag, then posts its JSON. When that post succeeds, it calls getMyCountryInfo,
 * which writes the current user's country into LocationLocalService and ProfileModule.
 * safeGetRequest is a separate plain GET on the IO dispatcher.
 */
package com.lanlatix.weparty.location.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lanlatix.frame.data.json.toJson
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.frame.network.data.NetworkResultNullError
import com.lanlatix.frame.util.PhoneUtils
import com.lanlatix.frame.util.networkOperatorName
import com.lanlatix.weparty.App
import com.lanlatix.weparty.location.constant.LocationInfoToJsonError
import com.lanlatix.weparty.location.datasource.local.LocationLocalService
import com.lanlatix.weparty.module.profile.ProfileModule
import app.common.Result2
import app.device.RegionCode
import app.locale.LocaleManagerHolder
import app.log.Logger2
import country.CountryApi
import location.model.LocationInfo
import location.model.ReportLocationRequest
import location.model.UserCountryInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.concurrent.TimeUnit

class LocationViewModel : BaseViewModel() {
    /**
     * Built on first access from the app's network service, so no API instance exists until one of
     * the calls below runs.
     */
    private val locationHttpService : CountryApi by lazy {
        App.instance
            .getNetworkService()
            .getService(CountryApi::class.java)
    }

    /**
     * When the call succeeds but carries a null payload, the result is Success with an empty
     * string rather than a Failure.
     */
    fun getCountryCode(ip:String) : LiveData<Result2<String>> {
        val liveData = MutableLiveData<Result2<String>>()
        getScope.launch {
            val result = locationHttpService.getCountryCodeFromIp(ip)
            if (result is Result2.Success) {
                liveData.send(Result2.Success(result.data.data ?: ""))
            } else if (result is Result2.Failure) {
                liveData.send(result)
            }
        }
        return liveData
    }

    fun getUserCountryInfos(ids: Set<Long>) : LiveData<Result2<Map<Long, UserCountryInfo>>> {
        val liveData = MutableLiveData<Result2<Map<Long, UserCountryInfo>>>()
        getScope.launch {
            val result = locationHttpService.getUserCountryInfos(ids.toList())
            if (result is Result2.Success) {
                // Unlike getCountryCode, a successful response with a null payload is turned into
                // Failure(NetworkResultNullError).
                result.data.data?.let {
                    liveData.send(Result2.Success(it.userCountryMap))
                } ?: liveData.send(Result2.Failure(NetworkResultNullError()))
            } else if (result is Result2.Failure) {
                liveData.send(result)
            }
        }
        return liveData
    }

    /**
     * Returns nothing and only updates local state. A failure, a null payload or a map with no
     * entry for the current id leaves the stored country and region unchanged.
     */
    fun getMyCountryInfo() {
        getScope.launch {
            val uid = ProfileModule.getCurrentSid()
            val result = locationHttpService.getUserCountryInfos(listOf(uid))
            if (result is Result2.Success) {
                result.data.data?.let {
                    it.userCountryMap[uid]?.let { info ->
                        LocationLocalService.countryCode = info.country
                        ProfileModule.setRegion(info.country, info.region, info.countryFlag)
                    }
                }
            } else if (result is Result2.Failure) {
                // Ignore, not need to do anything
            }
        }
    }

    fun reportLocation() : LiveData<Result2<String>> {
        val liveData = MutableLiveData<Result2<String>>()
        getScope.launch {
            val cardOperatorString = PhoneUtils.getSimOperatorCode()
            // Splits the SIM operator code after its third character: "12345" gives mcc "123" and
            // mnc "45". A code shorter than 3 characters leaves both empty.
            val mcc = if (cardOperatorString.length >= 3) cardOperatorString.substring(0, 3) else ""
            val mnc = if (cardOperatorString.length >= 4) cardOperatorString.substring(3) else ""
            val operatorString = networkOperatorName
            // Takes only characters 0 to 4: "ABCDEFG" gives carrierId "ABC" and carrier "DE", and
            // the rest is dropped. A length of 3 or 4 leaves carrier empty.
            val carrierId = if (operatorString.length >= 3) operatorString.substring(0, 3) else ""
            val carrier = if (operatorString.length >= 5) operatorString.substring(3, 5) else ""
            val countryCode = RegionCode.resolveCountryCode()
            val language = LocaleManagerHolder.getInstance()?.languageTag ?: ""
            val json = LocationInfo(
                null,
                null,
                countryCode,
                language,
                mcc,
                mnc,
                carrierId,
                carrier,
                ""
            ).toJson()

            // If serialization yields null or empty, the error is reported and no request is sent.
            if (json.isNullOrEmpty()) {
                liveData.send(Result2.Failure(LocationInfoToJsonError()))
                return@launch
            }
            val result = locationHttpService.reportLocation(ReportLocationRequest(json))
            if (result is Result2.Success) {
                // The LiveData gets the JSON that was sent, not the server's reply.
                // getMyCountryInfo then starts its own coroutine to refresh the stored country.
                liveData.send(Result2.Success(json))
                getMyCountryInfo()
            } else if (result is Result2.Failure) {
                liveData.send(result)
            }
        }
        return liveData
    }

    /**
     * Builds a new client on every call with 20-second connect and read timeouts. A non-2xx
     * status, a null body or any exception all return "", so an empty result does not tell these
     * cases apart.
     */
    suspend fun safeGetRequest(url: String): String = withContext(Dispatchers.IO) {
        try {
            val client = OkHttpClient.Builder()
                .connectTimeout(20000L, TimeUnit.MILLISECONDS)
                .readTimeout(20000L, TimeUnit.MILLISECONDS)
                .build()

            val request = Request.Builder()
                .url(url)
                .get()
                .build()

            val response = client.newCall(request).execute()
            response.use {
                if (response.isSuccessful) {
                    response.body?.string() ?: ""
                } else {
                    ""
                }
            }
        } catch (e: Exception) {
            Logger2.e("LocationViewModel", "GET request failed", e)
            ""
        }
    }

    companion object
}
