package com.lanlatix.frame.googleservice

import android.content.Context
import com.lanlatix.frame.util.AppUtil
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * GoogleService as App creates it (GoogleServiceFactory.create): on a host without Play services the referrer
 * lookup ends in null; a referrer saved by an earlier install is parsed from its utm_ fields.
 */
@RunWith(RobolectricTestRunner::class)
class GoogleServiceTest {

    private val finished = mutableListOf<Unit>()

    @Before
    fun setUp() {
        AppUtil.appContext = RuntimeEnvironment.getApplication()
    }

    @Test
    fun referrerIsNullWithoutPlayServices() = runBlocking {
        val service = GoogleServiceFactory.create(object : ReferrerCallback {
            override fun onFinished() { finished += Unit }
        })
        assertNull(withTimeout(5000) { service.fetchReferrerDetails() })
        assertEquals("", withTimeout(30000) { service.fetchGaid() })
        assertEquals(0, finished.size)
    }

    @Test
    fun savedReferrerIsParsed() = runBlocking {
        AppUtil.appContext.getSharedPreferences("pref_google", Context.MODE_PRIVATE).edit()
            .putString("gp_referrer_url", "utm_campaign=summer&gclid=g1&utm_content=banner")
            .putLong("gp_referrer_install_time", 1700L)
            .commit()
        val service = GoogleServiceFactory.create(object : ReferrerCallback {
            override fun onFinished() {}
        })
        val referrer = withTimeout(5000) { service.fetchReferrerDetails() }!!
        // A missing utm_source means the Play Store itself.
        assertEquals("gp", referrer.source)
        assertEquals("summer", referrer.campaign)
        assertEquals("banner", referrer.content)
        assertEquals("g1", referrer.gclid)
        assertEquals(1700L, referrer.appInstallTime)
    }
}
