package com.lanlatix.weparty

import org.junit.experimental.categories.Category
import android.app.Activity
import com.lanlatix.frame.router.Router
import com.opensource.svgaplayer.control.SVGAManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.server.LocalServer

/**
 * The program's start: Robolectric creates the manifest's application (the other tests get a plain
 * Application from robolectric.properties), so App.onCreate runs whole; the program is pointed at the
 * server stand-in through its debug host settings, then the launcher activity opens and routes on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class StartProgramTest {

    @After
    fun tearDown() {
        LocalServer.shutdown()
    }

    @Test
    fun appStartsAndLauncherRoutesOn() {
        val server = LocalServer.start()
        val app = RuntimeEnvironment.getApplication() as App
        assertSame(app, App.instance)
        // onCreate ran to its end: the routes are registered and the SVGA player is set up
        assertEquals(MainActivity::class.java, Router.getRouteClass("/main"))
        assertTrue(SVGAManager.sInited)
        // the debug host settings lead the network service to this machine
        assertEquals(server.httpUrl(), app.getNetworkService().getBaseUrl())

        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(launch.component!!.className) as Class<out Activity>
        val activity = Robolectric.buildActivity(launcher, launch).setup().get()
        // a new user has no banner to show: the splash routes on at once and closes
        assertTrue(activity.isFinishing)
    }
}
