/*
 * Connects the app to AppsFlyer attribution and forwards the results to the app's own servers.
 * initialize registers a conversion listener whose callback turns the AppsFlyer attribute map into
 * an AttributionData held in memory and then calls reportAttributionData, which sends it with
 * device and account ids and retries a minute after a failure. flush sends a one-time first-open
 * report built from the Play install referrer, advertising id and device id, and marks it done in
 * AttributionLocalService once it succeeds. Purchase, order and custom events go straight to
 * AppsFlyer through logEvent2. All launched work shares one supervisor scope on the UI dispatcher,
 * and initialize should run before flush so that initTime is set.
 */
package com.lanlatix.weparty.attribution.manager

import resource.Resource
import resource.toResource
import android.os.SystemClock
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.locale.language.getLanguageManager
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.DeviceUtil
import com.lanlatix.weparty.App
import com.lanlatix.weparty.module.account.AccountModule as AccountManager
import com.lanlatix.weparty.attribution.data.DeviceIdGetError
import com.lanlatix.weparty.attribution.data.GAidAndGclidBothGetError
import com.lanlatix.weparty.attribution.data.GpReferrerGetError
import com.lanlatix.weparty.attribution.datasource.local.AttributionLocalService
import com.lanlatix.weparty.attribution.stat.AttributionStatEvent
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.share.ShareChannelUtil
import com.lanlatix.weparty.stat.manager.serveReportManager
import com.lanlatix.weparty.module.attribution.IAttributionService
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import config.AppsFlyerConfig
import api.AttributionHttpService
import utm.FacebookUtmParser
import utm.TiktokUtmParser
import utm.UtmInfo
import guide.referrer.GPReferrer
import app.report.ReportAppIdReq as AttributionReportRequest
import app.pay.data.ReportOrderInfo
import app.pay.data.ProductInfo
import api.service.AppReportApi as ServeReportHttpService
import attribution.AttributionData
import data.FirstOpenReport
import logging.Logger
import kotlin.coroutines.CoroutineContext
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AttributionManager : IAttributionService, CoroutineScope {
    /**
     * The SupervisorJob keeps one failed launch, such as a report that throws, from cancelling the
     * scope and the other coroutines launched from it.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatcher.UI)
    /**
     * Exposing the private scope's context makes every plain launch call in this class run in that
     * scope.
     */
    override val coroutineContext: CoroutineContext = scope.coroutineContext
    private val appsflyerConfig: AppsFlyerConfig by lazy { AppsFlyerConfig() }
    /**
     * Stays null until the first conversion callback arrives; until then reportAttributionData
     * returns without sending anything, and isEnabled returns false.
     */
    private var attributionData: AttributionData? = null
    /**
     * This in-memory flag limits the timing stat to one per instance, while
     * AttributionLocalService.firstAFConversion is the stored flag that survives restarts.
     */
    private var conversionReceived = false
    /**
     * A single lazily created Runnable is needed so that removeCallbacks in scheduleReport finds
     * the instance that was posted earlier.
     */
    private val reportAttributionRunnable by lazy { Runnable { reportAttributionData() } }
    /**
     * Stays 0 until initialize runs; if it is still 0, the elapsed times below count from device
     * boot instead of from initialize.
     */
    private var initTime = 0L
    private val serveReportHttpService by lazy {
        App.instance.getNetworkService().getService(ServeReportHttpService::class.java)
    }
    private val attributionHttpService by lazy {
        App.instance.getNetworkService().getService(AttributionHttpService::class.java)
    }

    override fun initialize() {
        initTime = SystemClock.elapsedRealtime()
        val conversionDataListener = object : AppsFlyerConversionListener {
            override fun onConversionDataSuccess(attrs: MutableMap<String, Any>?) {
                attrs ?: return
                // Only the first conversion callback is counted in the stat event
                if (!conversionReceived) {
                    conversionReceived = true
                    val useTime = SystemClock.elapsedRealtime() - initTime
                    // The stored flag is read before it is cleared, so status is 1 only on the
                    // first conversion ever recorded by this install and 2 on later ones.
                    val lastFirstAFConversion = AttributionLocalService.firstAFConversion
                    AttributionLocalService.firstAFConversion = false
                    AttributionStatEvent(AttributionStatEvent.Action.CONVERSION_USE_TIME).apply {
                        type.setValue(AttributionStatEvent.Type.AF)
                        this.useTime.setValue(useTime)
                        status.setValue(if (lastFirstAFConversion) 1 else 2)
                    }.report()
                }
                // Fold adds a comma before every pair, so a map holding a=1 and b=2 logs as ",a =
                // 1,b = 2".
                val attrString = attrs.map { "${it.key} = ${it.value}" }.fold("") { acc, kv -> "$acc,$kv" }
                Logger.i("tag_attribution", "conversion_attribute:  $attrString")
                with(attrs) {
                    val afStatus = this["af_status"]?.toString()
                    // This is true only for the exact string "Non-organic", false for any other
                    // value, and null when af_status is absent.
                    val isNonOrganic = afStatus ?.let {
                        it == "Non-organic"
                    }
                    attributionData = AttributionData(
                        mediaSource = this["media_source"]?.toString(),
                        campaignId = this["campaign_id"]?.toString(),
                        campaignName = this["campaign"]?.toString(),
                        adSet = this["adset"]?.toString(),
                        adSetId = this["adset_id"]?.toString(),
                        tracker = this["tracker"]?.toString(),
                        unOrganic = isNonOrganic,
                        installTime = this["install_time"]?.toString(),
                        region = this["region"]?.toString(),
                        countryCode = this["country_code"]?.toString(),
                        costCurrency = this["af_cost_currency"]?.toString(),
                        costModel = this["af_cost_model"]?.toString(),
                        costValue = this["af_cost_value"]?.toString()
                    )
                }
                // Each successful conversion callback replaces the stored data and reports again,
                // not only the first.
                reportAttributionData()
            }

            override fun onConversionDataFail(errorMessage: String?) {
                Logger.e("tag_attribution", "error onAttributionFailure :  $errorMessage")
            }

            override fun onAppOpenAttribution(attrs: MutableMap<String, String>?) {
                attrs?.map { }
            }

            override fun onAttributionFailure(errorMessage: String?) {
                Logger.e("tag_attribution", "error onAttributionFailure :  $errorMessage")
            }
        }
        AppsFlyerLib.getInstance().setDebugLog(false)
        AppsFlyerLib.getInstance().init(appsflyerConfig.getDevKey(), conversionDataListener, AppUtil.appContext)
    }

    override fun getService(): IAttributionService = this

    // Nothing calls stop, and the AppsFlyer stand-in keeps no session to end.
    override fun stop() {
    }

    // Called on a signed-in start and when the device id changes: the attribution is reported again with the new ids.
    override fun reset() = reportAttributionData()

    @Suppress("UNCHECKED_CAST")
    override fun reportEvent(name: String, event: Map<String?, Any?>?) = logEvent2(name, event as Map<String, Any>?)

    override fun start() {
        AppsFlyerLib.getInstance().start(AppUtil.appContext)
    }

    override suspend fun getAttributionId(): String {
        // The AppsFlyer id lookup runs on the thread pool, and the caller suspends until it
        // returns.
        return withContext(Dispatcher.WENEXT_THREAD_POOL) {
            AppsFlyerLib.getInstance().getAppsFlyerUID(AppUtil.appContext)
        }
    }

    fun logEvent2(name: String, values: Map<String, Any>?) {
        AppsFlyerLib.getInstance().logEvent(AppUtil.appContext, name, values)
    }

    override fun flush() {
        launch {
            if (!AttributionLocalService.reportFirstOpen) {
                var times = 0
                var reportResult = doReportFirstOpen(SystemClock.elapsedRealtime() - initTime)
                // Retry on failure, at most 3 attempts in total
                while (true) {
                    // When the attempt succeeds, the stored flag stops later flush calls from
                    // sending the first-open report again.
                    when (reportResult) {
                        is Resource.Success -> {
                            AttributionLocalService.reportFirstOpen = true
                        }

                        is Resource.Failure -> {
                            Logger.logFailure("tag_attribution", "reportFirstOpen failed", reportResult)
                        }
                    }
                    // Trace: the first failure gives times 1, then a retry; the second gives 2,
                    // then a retry; the third gives 3, which ends the loop. Any result that is not
                    // a Failure ends the loop at once.
                    times++
                    if (reportResult !is Resource.Failure || times >= 3) {
                        break
                    }
                    reportResult = doReportFirstOpen(SystemClock.elapsedRealtime() - initTime)
                }
            }
        }
    }

    private suspend fun doReportFirstOpen(elapsedRealtime: Long): Resource<Any> {
        // The checks run in order and return the first failure met: a missing referrer, then an
        // advertising id and gclid that are both empty, then an empty device id. Having either the
        // advertising id or the gclid is enough.
        val referrer = App.instance.getGoogleService().fetchReferrerDetails() ?: return Resource.Failure(GpReferrerGetError())
        val utmInfo = getUtmFromReferrer(referrer)
        val gaid = App.instance.getGoogleService().getAdvertisingId()
        if (gaid.isEmpty() && referrer.gclid.isEmpty()) {
            return Resource.Failure(GAidAndGclidBothGetError())
        }
        val deviceId = App.instance.getDeviceIdService().getDeviceId().orEmpty()
        if (deviceId.isEmpty()) {
            return Resource.Failure(DeviceIdGetError())
        }
        val request = FirstOpenReport(
            installTime = elapsedRealtime,
            gid = gaid,
            gclid = referrer.gclid,
            deviceId = deviceId,
            uid = ProfileManager.Defaults.getUid(),
            type = 0,
            lang = getLanguageManager().getLanguage() ?: "",
            ua = DeviceUtil.userAgent(),
            utmSource = utmInfo.utmSource,
            utmMedium = utmInfo.utmMedium,
            utmCampaign = utmInfo.utmCampaign,
            utmContent = utmInfo.utmContent,
            utmTerm = utmInfo.utmTerm,
            utmId = utmInfo.utmId,
            utmAdset = utmInfo.utmAdset,
            utmAd = utmInfo.utmAd,
            utmPlacement = utmInfo.utmPlacement,
            utmKeyword = utmInfo.utmKeyword
        )
        return attributionHttpService.report(request).toResource()
    }

    private suspend fun getUtmFromReferrer(referrer: GPReferrer?): UtmInfo {
        // The source is matched case-insensitively, with Facebook checked first. For example, a
        // source of "Facebook_Ads" is handled by FacebookUtmParser, and its utmSource is then
        // overwritten with "fb".
        val utmInfo = when {
            referrer?.source?.lowercase().orEmpty().contains("facebook") -> {
                withContext(Dispatcher.WENEXT_THREAD_POOL) {
                    // The safe call skips setting utmSource when the parser returns null, and that
                    // null then falls through to UtmInfo.empty() below.
                    FacebookUtmParser.parse(referrer?.campaign).apply { this?.utmSource = "fb" }
                }
            }
            referrer?.source?.lowercase().orEmpty().contains("tiktok") -> {
                withContext(Dispatcher.WENEXT_THREAD_POOL) {
                    TiktokUtmParser.parse(referrer?.campaign).apply { this?.utmSource = "tiktok" }
                }
            }
            else -> null
        }
        // Any other source, or a failed parse, yields an empty UtmInfo, so the request always has
        // a value to read from.
        return utmInfo ?: UtmInfo.empty()
    }

    override fun reportPurchase(productInfo: ProductInfo, orderId: String, thirdPartyOrderId: String) {
        val event = HashMap<String, Any>().apply {
            // Cents are converted to major units, so 1999 becomes 19.99. Revenue and price both
            // carry this value because the quantity is always 1.
            put("af_revenue", productInfo.priceAmountCents / 100.0)
            put("af_price", productInfo.priceAmountCents / 100.0)
            put("af_order_id", orderId)
            put("af_currency", productInfo.priceCurrencyCode ?: "")
            put("af_customer_user_id", ProfileManager.Defaults.getUid())
            put("af_content_id", productInfo.productId.toString())
            put("af_quantity", 1)
            put("af_content_type", productInfo.productType ?: "")
            put("af_receipt_id", thirdPartyOrderId)
        }
        logEvent2("af_purchase", event)
    }

    override fun reportOrder(orderInfo: ReportOrderInfo) {
        val event = HashMap<String, Any>().apply {
            // Unlike reportPurchase, the amount is passed on unconverted.
            put("af_revenue", orderInfo.amount)
            put("af_price", orderInfo.amount)
            put("af_order_id", orderInfo.orderId)
            put("af_currency", orderInfo.currency)
            put("af_customer_user_id", ProfileManager.Defaults.getUid())
            put("af_content_id", orderInfo.productId.toString())
            put("af_quantity", 1)
            put("af_content_type", orderInfo.productType)
        }
        logEvent2("af_purchase", event)
    }

    override fun setToken(token: String) {
        launch {
            // Runs in the manager's scope on the UI dispatcher, so the call does not block the
            // caller.
            AppsFlyerLib.getInstance().updateServerUninstallToken(AppUtil.appContext, token)
        }
    }

    fun reportRecharge() {
        logEvent2("recharge_f000", null)
    }

    /**
     * True only when the last conversion reported a non-organic install. It is false before any
     * conversion arrives and when af_status was missing.
     */
    override fun isEnabled(): Boolean = attributionData?.unOrganic ?: false

    fun reportAttributionData() {
        launch {
            val deviceId = App.instance.getDeviceIdService().getClientId()
            // Without a client id or stored conversion data, nothing is sent and no retry is
            // scheduled; a later conversion callback or reset call starts the report again.
            if (deviceId.isEmpty()) return@launch
            val attributionData = attributionData
            if (attributionData == null) return@launch
            if (AccountManager.isLoggedIn()) {
                ShareChannelUtil.Defaults.reset()
            }
            val appsflyerUid = getAttributionId()
            val reportId = serveReportManager.getFirebaseAppInstanceId()
            val gaid = App.instance.getGoogleService().getAdvertisingId()
            Logger.i("tag_attribution", "startReportAttributionData")
            val rlt = serveReportHttpService.reportAppId(
                AttributionReportRequest(
                    appInstanceId = reportId,
                    appsflyerId = appsflyerUid,
                    uid = ProfileManager.Defaults.getUid().takeIf { it != 0L },
                    gaId = gaid,
                    campaignId = attributionData.campaignId,
                    adSet = attributionData.adSet,
                    campaignName = attributionData.campaignName,
                    adSetId = attributionData.adSetId,
                    tracker = attributionData.tracker,
                    installTime = attributionData.installTime,
                    userDeviceId = deviceId,
                    organicInstall = attributionData.unOrganic?.let {
                        if (it) {
                            0
                        } else {
                            1
                        }
                    },
                    region = attributionData.region,
                    countryCode = attributionData.countryCode,
                    costCurrency = attributionData.costCurrency,
                    mediaSource = attributionData.mediaSource,
                    costValue = attributionData.costValue,
                    costModel = attributionData.costModel,
                    systemLang = getLanguageManager().getLanguage() ?: "",
                    ua = DeviceUtil.userAgent(),
                )
            ).toResource()
            Logger.i("tag_attribution", "reportAttributionDataRlt:$rlt")
            // Any result other than Success schedules a retry, and every retry that fails
            // schedules another one.
            if (rlt !is Resource.Success<*>) {
                scheduleReport()
            }
        }
    }

    // Retries the attribution report after one minute
    private fun scheduleReport() {
        // Removing the pending callback first keeps at most one delayed retry queued, however many
        // reports fail.
        Dispatcher.removeCallbacks(reportAttributionRunnable)
        Dispatcher.postDelayed(reportAttributionRunnable, 60.seconds.inWholeMilliseconds)
    }
}
