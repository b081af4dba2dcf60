/*
 * Each test puts an AppRouteHandler on deeplinkRouterManager, resolves one or two VIEW intents and
 * collects every Uri that resolveUri hands to its callback. The callbacks only arrive once the
 * main looper runs, so each test idles it before comparing the collected list.
 */
package app.route

import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.lanlatix.frame.router.manager.deeplinkRouterManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A link opened from outside, as App routes it (deeplinkRouterManager with AppRouteHandler): a share
 * link of the share host opens the in-app target its link parameter carries; any other link is kept.
 */
@RunWith(RobolectricTestRunner::class)
class AppRouteHandlerTest {
    @Test
    fun shareLinkOpensItsTargetOtherLinksStay() {
        // The handler is set in each test, so neither test depends on the other having run first.
        deeplinkRouterManager.setRouteHandler(AppRouteHandler())
        val got = mutableListOf<Uri?>()
        // The link parameter is percent-encoded: %2Froom%3Fid%3D12 decodes to /room?id=12, which
        // is the Uri the first callback must get.
        val share = Intent(Intent.ACTION_VIEW, Uri.parse("https://share.sample-app.example/s?link=%2Froom%3Fid%3D12"))
        val other = Intent(Intent.ACTION_VIEW, Uri.parse("https://web.sample-app.example/help?a=1"))
        deeplinkRouterManager.resolveUri(share) { got.add(it) }
        deeplinkRouterManager.resolveUri(other) { got.add(it) }
        // Runs the work posted to the main looper; the assertion expects both results in the order
        // the links were resolved.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(Uri.parse("/room?id=12"), other.data), got)
    }

    @Test
    fun shareLinkKeepsTheEncodedUrlItsTargetCarries() {
        deeplinkRouterManager.setRouteHandler(AppRouteHandler())
        val page = "https://web.sample-app.example/event?id=7&from=share"
        // The page is encoded once here by Uri.encode and once more by appendQueryParameter, so
        // the share link carries it encoded twice; one decoding of link must give exactly target.
        val target = "/web?url=" + Uri.encode(page)
        val share = Uri.parse("https://share.sample-app.example/s").buildUpon().appendQueryParameter("link", target).build()
        val got = mutableListOf<Uri?>()
        deeplinkRouterManager.resolveUri(Intent(Intent.ACTION_VIEW, share)) { got.add(it) }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(Uri.parse(target)), got)
        // Decoding the target's own url parameter gives back the whole page, so its & and =
        // survived and from=share was not split off as a parameter of the target.
        assertEquals(page, got[0]?.getQueryParameter("url"))
    }
}
