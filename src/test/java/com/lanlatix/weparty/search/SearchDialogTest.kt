/*
 * Opens the dialog registered at "/search_dialog" through Router on a bare FragmentActivity. The
 * test checks that a picked result is posted to the activity-scoped SearchViewModel instead of
 * being returned as an activity result. The observer is attached before the dialog is shown, so
 * the first emission is not missed. The scene goes in through the "extra_scene" argument, set
 * before show so it is present when the dialog is created. Search and pick both complete
 * asynchronously, and idleMainUntil waits for each.
 */
package com.lanlatix.weparty.search

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.search.data.SearchResultItem
import com.lanlatix.weparty.search.viewmodel.SearchViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.LocalServer
import testsupport.idleMainUntil

/**
 * The "/search_dialog" the level screens open (scene 2) to pick the user to upgrade: the picked user reaches the
 * host activity's search view model.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class SearchDialogTest {

    @After
    fun tearDown() {
        // Signs out after each test, even a failed one.
        StandInSignIn.stop()
    }

    @Test
    fun pickedUserReachesTheHostActivity() {
        StandInSignIn.start()
        val user = LocalServer.state.newAccount()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val picked = mutableListOf<List<SearchResultItem>?>()
        // ViewModelProvider(activity) gives the activity-scoped instance; every emission, null
        // included, is collected so the test can check that exactly one arrived.
        ViewModelProvider(activity).get(SearchViewModel::class.java).getUserResults().observe(activity) { picked.add(it) }

        // Router returns the fragment untyped; the cast gives access to BaseDialogFragment.show
        // with a fragment manager.
        val dialog = Router.getFragment("/search_dialog") as BaseDialogFragment
        dialog.arguments = Bundle().apply { putInt("extra_scene", 2) }
        dialog.show(activity.supportFragmentManager)
        shadowOf(Looper.getMainLooper()).idle()
        val root = dialog.requireView()
        root.findViewById<EditText>(R.id.et_search).setText(user.uid.toString())
        root.findViewById<View>(R.id.btn_search).performClick()
        val list = root.findViewById<RecyclerView>(R.id.rv_results)
        // The search reply arrives asynchronously; the list is laid out only after it has rows.
        idleMainUntil { (list.adapter?.itemCount ?: 0) > 0 }
        list.measure(0, 0); list.layout(0, 0, 1080, 2000)
        list.getChildAt(0).findViewById<View>(R.id.add_button).performClick()
        // The pick reaches the view model asynchronously, so the test waits for the first
        // emission.
        idleMainUntil { picked.isNotEmpty() }

        // single() also fails if more than one emission arrived; the one list must hold just the
        // new user's uid.
        assertEquals(listOf(user.uid), picked.single()?.map { it.uid })
    }
}
