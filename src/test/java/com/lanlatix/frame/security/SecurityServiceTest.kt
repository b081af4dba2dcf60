/*
 * Creates the security service from a ServerConfig with a fixed device id and version and a logger
 * that drops every message. With Robolectric's default build, neither isEmulator nor
 * isEmulatorCached is true. After ShadowBuild changes the fingerprint, a new instance detects an
 * emulator, and isEmulatorCached then reports true.
 */
package com.lanlatix.frame.security

import app.log.ILogger
import app.network.api.ServerConfig
import com.lanlatix.frame.util.AppUtil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowBuild

/**
 * App's security service: emulator detection answers from the build, and its result is kept for isEmulatorCached.
 */
@RunWith(RobolectricTestRunner::class)
class SecurityServiceTest {

    private val config = object : ServerConfig {
        override fun getDeviceId() = "device-1"
        override fun getAppVersion() = "1.0.0"
        override val endpoint = object : ILogger {
            override fun logI(tag: String, msg: String) {}
            override fun logE(tag: String, msg: String, e: Exception?) {}
            override fun logD(tag: String, msg: String) {}
        }
    }

    @Test
    fun emulatorIsDetectedAndCached() = runBlocking {
        AppUtil.init(RuntimeEnvironment.getApplication())
        val device = SecurityServiceFactory.create(config)
        // Checked before any detection, so false here is the value with nothing kept yet.
        assertFalse(device.isEmulatorCached())
        assertFalse(device.isEmulator())

        // Only the fingerprint changes; the next assertion shows the detector flags this value.
        ShadowBuild.setFingerprint("generic/sdk_gphone_x86/generic_x86:11/RSR1.201013.001/1:userdebug/dev-keys")
        val emulator = SecurityServiceFactory.create(config)
        assertTrue(emulator.isEmulator())
        // Read after isEmulator, so it holds that detection's result.
        assertTrue(emulator.isEmulatorCached())
    }
}
