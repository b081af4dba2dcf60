/*
 * Drives the shared shareManager with a callback that records each outcome as text in events, in
 * call order. The first test covers a system share through its activity result, a share to a
 * channel with no installed app, and an opened link resolved through the main looper. The second
 * swaps ShareManager.delegate for a config with a fixed package and link base. It checks that the
 * generated link nests the deeplink one decoding level down and restores the delegate in finally.
 */
package com.lanlatix.frame.share

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import app.common.Result2
import com.lanlatix.frame.share.data.DynamicLinkType
import com.lanlatix.frame.share.data.ShareChannel
import com.lanlatix.frame.util.AppUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * shareManager as App uses it: a link shared to the system chooser starts an ACTION_SEND and the activity result
 * is reported to the callback; a channel whose app is not installed fails at once; an opened link is resolved.
 */
@RunWith(RobolectricTestRunner::class)
class ShareManagerTest {

    private val events = mutableListOf<String>()

    /**
     * Each event names the channel, and failures add the error code, as in failed:whatsapp:1.
     */
    private val callback = object : ShareCallback {
        override fun onShareSuccess(channel: ShareChannel) { events += "success:${channel.channelName}" }
        override fun onShareFailed(channel: ShareChannel, errorCode: Int, errorMsg: String?) {
            events += "failed:${channel.channelName}:$errorCode"
        }
        override fun onShareCancel() { events += "cancel" }
    }

    @Test
    fun shareLinkToSystemAndResultReachesCallback() {
        AppUtil.appContext = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        shareManager.shareLink(activity, ShareChannel.SYSTEM, "https://app.example/room?id=1", callback)
        // Robolectric records the for-result start, with its Intent and request code, instead of
        // launching it.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_SEND, started.intent.action)
        assertEquals("https://app.example/room?id=1", started.intent.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals(ShareChannel.SYSTEM.requestCode, started.requestCode)
        // Returns the result with the same request code, which the manager reports as a SYSTEM
        // success.
        shareManager.onActivityResult(started.requestCode, Activity.RESULT_OK, null)

        // No app for this channel is installed in the Robolectric package manager, so nothing
        // starts and the callback gets error code 1.
        shareManager.shareLink(activity, ShareChannel.WHATSAPP, "https://app.example", callback)
        assertNull(shadowOf(activity).nextStartedActivityForResult)
        assertEquals(listOf("success:system", "failed:whatsapp:1"), events)

        var opened: Uri? = null
        shareManager.handleShareResult(Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/main")), object : ShareUriCallback {
            override fun onUriResult(uri: Uri?) { opened = uri }
        })
        // The URI is delivered through the main looper, so the queue runs before opened is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("https://app.example/main", opened.toString())
    }

    @Test
    fun shareLinkCarriesTheDeeplinkEncodedOnce() {
        AppUtil.appContext = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Saved so the finally block can put it back for later tests.
        val given = ShareManager.delegate
        // Delegates every member to DefaultShareConfig except the package name and the link base.
        ShareManager.delegate = object : ShareConfig by DefaultShareConfig() {
            override fun getPackageName(): String = "share.app.example"
            override fun buildLink(dynamicLinkType: DynamicLinkType): String = "https://app.page.example"
        }
        try {
            val result = runBlocking {
                shareManager.generalShareLink(activity, "room", "/room?id=12", "title", "desc", "", 0, DynamicLinkType.NORMAL)
            }
            // getQueryParameter decodes once. The outer link parameter yields an inner URL, whose
            // own link parameter decodes to /room?id=12. That holds only if the deeplink was
            // encoded exactly once inside it.
            val link = Uri.parse((result as Result2.Success).data).getQueryParameter("link")
            assertEquals("/room?id=12", Uri.parse(link).getQueryParameter("link"))
        } finally {
            ShareManager.delegate = given
        }
    }
}
