package com.lanlatix.frame.deviceid

import app.common.ApiError
import app.common.Result2
import app.device2.DeviceIdStore
import com.lanlatix.frame.util.AppUtil
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * DeviceIdService as App creates it (DeviceIdFactory.create with the host's config): the server's device id is
 * fetched once, kept as the session id, and a failed request gives "" and is asked again next time.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceIdServiceTest {

    private class Config(var answer: Result2<String>) : DeviceIdConfig {
        val requests = mutableListOf<String>()
        var cleared = 0
        override suspend fun loadCachedDeviceId(): String? = null
        override fun clearCache() { cleared++ }
        override suspend fun requestDeviceId(
            gid: String, aps: String, appVer: String, appLang: String,
            md5: String, maid: String, authorizeCode: String
        ): Result2<String> {
            requests += aps
            return answer
        }
    }

    @Before
    fun setUp() {
        AppUtil.appContext = RuntimeEnvironment.getApplication()
        DeviceIdStore.prefs.edit().clear().commit()
    }

    @Test
    fun serverIdBecomesSessionIdAndIsNotAskedAgain() = runBlocking {
        val config = Config(Result2.Success("dev-42"))
        val service = DeviceIdFactory.create(config)

        assertEquals("dev-42", withTimeout(5000) { service.fetchDeviceId() })
        assertEquals("dev-42", service.getSessionId())
        assertEquals("dev-42", withTimeout(5000) { service.fetchDeviceId() })
        assertEquals(1, config.requests.size)
        assertEquals(1, config.cleared)
        // The request carries the hardware id as the old id: an md5 of the device facts.
        assertEquals(service.getDeviceId(), config.requests[0])
        assertTrue(config.requests[0].matches(Regex("[0-9a-f]{32}")))
    }

    @Test
    fun failedRequestGivesEmptyIdAndIsRetried() = runBlocking {
        val config = Config(Result2.Failure(ApiError("offline")))
        val service = DeviceIdFactory.create(config)

        assertEquals("", withTimeout(5000) { service.fetchDeviceId() })
        config.answer = Result2.Success("dev-7")
        assertEquals("dev-7", withTimeout(5000) { service.fetchDeviceId() })
        assertEquals(2, config.requests.size)
    }
}
