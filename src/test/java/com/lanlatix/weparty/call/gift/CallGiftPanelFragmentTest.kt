/*
 * Signs in, creates a peer account with an avatar URL, and shows CallGiftPanelFragment for that
 * peer's uid from a plain host activity. It waits until the string form of the avatar view's image
 * controller contains the peer's URL.
 */
package com.lanlatix.weparty.call.gift

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.image.view.NetworkImageView
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.call.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.LocalServer
import testsupport.idleMainUntil

/**
 * The call's gift panel shows the avatar the server holds for the user it was opened for.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class CallGiftPanelFragmentTest {

    @After
    fun tearDown() = StandInSignIn.stop()

    @Test
    fun showsTheAvatarOfTheCalledUser() {
        StandInSignIn.start()
        // The URL is set only on the server's account, so the panel must get it through the uid in
        // its arguments.
        val peer = LocalServer.state.newAccount().apply { url = "https://cdn.example/peer.png" }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val panel = CallGiftPanelFragment().apply { arguments = Bundle().apply { putLong("extra_uid", peer.uid) } }
        panel.show(activity.supportFragmentManager)

        // The view and its controller can be null before an image is requested, hence the safe
        // calls and the explicit == true.
        idleMainUntil { panel.view?.findViewById<NetworkImageView>(R.id.avatar)?.controller?.toString()?.contains(peer.url) == true }
        assertTrue(panel.requireView().findViewById<NetworkImageView>(R.id.avatar).controller.toString().contains(peer.url))
    }
}
