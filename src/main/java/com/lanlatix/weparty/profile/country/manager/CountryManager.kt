/*
 * Keeps an in-memory country list and a map keyed by country code, fills them from a locally
 * stored JSON string or from a remote fetch, and pushes full snapshots to registered listeners on
 * the UI dispatcher. getCountryConfig picks the source. When forced it goes to the network first;
 * otherwise it uses local data and falls back to the network only if that fails. Remote results
 * are merged by code and version, saved back as JSON and then broadcast. Both collections are
 * changed only while holding the list's lock, and listeners are always handed a copy.
 */
package com.lanlatix.weparty.profile.country.manager

import resource.DownloadError
import resource.Resource
import android.util.Log
import com.lanlatix.frame.aab.util.resString
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.data.json.gson
import com.lanlatix.frame.data.json.toJson
import com.lanlatix.frame.locale.language.getLanguageManager
import com.lanlatix.frame.network.data.NetworkResDataNullError
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.App
import com.lanlatix.weparty.profile.country.datasource.CountryLocalService
import com.lanlatix.weparty.profile.data.Country
import com.lanlatix.weparty.profile.data.CountryLocalCountriesEmptyError
import com.lanlatix.weparty.profile.data.CountryRequest
import com.lanlatix.weparty.module.profile.data.CountryStatus
import com.lanlatix.weparty.profile.data.UserTag
import com.google.gson.reflect.TypeToken
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.util.collect.ObserverList
import logging.Logger
import resource.toResource
import listener.CountryListener
import api.DecorRepository

internal class CountryManager : CountryService, CoroutineScope  {
    /**
     * The SupervisorJob keeps one failed launch from cancelling the scope, so later launches still
     * run.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatcher.WENEXT_THREAD_POOL)

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * Returns at once; listeners are called later on the UI dispatcher.
     */
    override fun onCountrySelect(countryCode: String) {
        launch(Dispatcher.UI) {
            listeners.notifyObservers { it.onCountrySelect(countryCode) }
        }
    }

    override fun addListener(l: CountryListener) {
        listeners.addObserver(l)
    }

    override fun removeListener(l: CountryListener) {
        listeners.removeObserver(l)
    }

    /**
     * Tracing the cases: if forced and the fetch succeeds, local data is skipped. If forced and
     * the fetch fails while nothing is held, local data is tried but the network is not retried.
     * If not forced and countries are already held, nothing loads. Every path still ends by
     * notifying the current snapshot, which may be empty.
     */
    override fun getCountryConfig(forceNet: Boolean) {
        launch {
            var notify = false
            if (forceNet) {
                // 从网络获取最新数据
                val remote = getRemoteCountryConfig()
                if (remote is Resource.Success) {
                    notify = true
                }
            }

            // The check runs without the lock, so a concurrent merge can fill the list just after
            // it.
            if (!notify && countries.isEmpty()) {
                // 本地数据加载
                val local = loadLocalCountries()
                if (local is Resource.Success) {
                    notify = true
                } else {
                    // 网络数据加载
                    if (!forceNet) {
                        val remote = getRemoteCountryConfig()
                        if (remote is Resource.Success) {
                            notify = true
                        }
                    }
                }
            }

            // 通知当前全量数据
            notifyCountries(copyCountries())
        }
    }

    /**
     * Copying under the lock gives listeners a list that later merges cannot change underneath
     * them.
     */
    private suspend fun copyCountries(): List<Country> = withContext(Dispatcher.WENEXT_THREAD_POOL) {
        return@withContext synchronized(countries) { ArrayList(countries) }
    }

    /**
     * Resolved on the first remote fetch, not when the manager is built.
     */
    private val profileHttpService by lazy {
        App.instance.getNetworkService().getSocketService(DecorRepository::class.java)
    }
    private val countries = arrayListOf<Country>()
    /**
     * Mirrors countries by code; both must be updated together under the countries lock.
     */
    private val countryMap = hashMapOf<String, Country>()

    private val listeners = ObserverList<CountryListener>()

    /**
     * A parse exception or an empty parsed list becomes CountryLocalCountriesEmptyError.
     */
    private suspend fun loadLocalCountries(): Resource<List<Country>> {
        val result = withContext(Dispatcher.WENEXT_THREAD_POOL) {
            val str = CountryLocalService.countries
            val list: List<Country>? = try {
                gson.fromJson(str, object : TypeToken<List<Country>>() {}.type)
            } catch (e: Exception) {
                Log.e("tag_gson", "froJsonErrorNull, e:$e")
                null
            }
            if (list.isNullOrEmpty()) {
                Resource.Failure(CountryLocalCountriesEmptyError())
            } else {
                synchronized(countries) {
                // Fills only an empty list, so data merged from the network first is not
                // overwritten by older local data.
                if (countries.isEmpty()) {
                    list.forEach {
                        countries.add(it)
                        countryMap[it.code] = it
                    }
                }
                }
                notifyCountries(copyCountries())
                // The result wraps the shared list itself, not a copy.
                Resource.Success(countries)
            }
        }
        Logger.log("tag_country", "loadLocalCountries", result)
        return result
    }

    private suspend fun getRemoteCountryConfig(): Resource<List<Country>> {
        val result = withContext(Dispatcher.WENEXT_THREAD_POOL) {
            // Sends an id/version pair for each country currently held, read under the lock, plus
            // the current language.
            val result = profileHttpService.fetchCountries(
                CountryRequest(
                    synchronized(countries) { countries.map { UserTag(it.id, it.version) }.toMutableList() },
                    getLanguageManager().getLanguage()
                )
            ).toResource()
            when (result) {
                is Resource.Success -> {
                    val newCountryList =
                        result.data.data?.countries ?: return@withContext Resource.Failure(
                            NetworkResDataNullError()
                        )
                    updateCountries(newCountryList)
                    Resource.Success(newCountryList)
                }

                is Resource.Failure -> result
                else -> Resource.Failure(DownloadError())
            }
        }
        Logger.log("tag_country", "getRemoteCountryConfig", result)
        return result
    }

    private fun notifyCountries(list: List<Country>) {
        launch(Dispatcher.UI) {
            listeners.notifyObservers { it.onCountriesChanged(list) }
        }
    }

    /**
     * Merges by code. An OFFLINE entry removes a held country. An unknown code is added. A known
     * code is replaced only when the incoming version is higher. Example: holding code A at
     * version 2, A at version 3 replaces it, while A at version 2 changes nothing.
     */
    private suspend fun updateCountries(newCountryList: List<Country>) {
        var isChanged = withContext(Dispatcher.WENEXT_THREAD_POOL) {
            synchronized(countries) {
            var hasChange = false
            newCountryList.forEach { new ->
                val old = countryMap[new.code]
                when {
                    new.status == CountryStatus.OFFLINE.status -> {
                        val removed = countryMap.remove(new.code)
                        if (removed != null) {
                            countries.remove(removed)
                            hasChange = true
                        }
                    }
                    else -> {
                        if (old == null) {
                            countries.add(new)
                            countryMap[new.code] = new
                            hasChange = true
                        } else {
                            // Replacing removes the old entry and appends the new one, so an
                            // updated country moves to the end of the list.
                            if (old.version < new.version) {
                                countries.remove(old)
                                countryMap.remove(old.code)
                                countries.add(new)
                                countryMap[new.code] = new
                                hasChange = true
                            }
                        }
                    }
                }
            }
            return@withContext hasChange
            }
        }
        // Only a real change is saved and broadcast; each step takes its own snapshot.
        if (isChanged) {
            saveLocalCountries(copyCountries())
            notifyCountries(copyCountries())
        }
    }

    private suspend fun saveLocalCountries(list: List<Country>) {
        withContext(Dispatcher.WENEXT_THREAD_POOL) {
            CountryLocalService.countries = list.toJson() ?: ""
        }
    }

    /**
     * Looks for a string resource named exactly like the code in the package name with ".profile"
     * appended. An id of 0 means no match, so the raw code is returned.
     */
    override fun getCountryName(countryCode: String): String {
        val context = AppUtil.appContext
        val resId = context.resources.getIdentifier(
            countryCode, "string",
            context.packageName + ".profile"
        )
        return if (resId == 0) countryCode else resId.resString()
    }

}
