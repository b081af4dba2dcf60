/*
 * Checks NewComerPackageDialog without a server or sign-in. A NewComerPackageRes with two goods
 * and a link built from the app id is passed in the arguments. The dialog's list must have two
 * items, and go_button must start an ACTION_VIEW intent whose data is exactly that link.
 * setUpContextAndImages prepares the context and image loading, since this test configures no
 * application class.
 */
package com.lanlatix.weparty.operation.newcomerpackage.dialog

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.common.AppConfig
import com.lanlatix.weparty.R
import com.lanlatix.weparty.operation.newcomerpackage.data.NewComerPackageInfo
import com.lanlatix.weparty.operation.newcomerpackage.data.NewComerPackageRes
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.idleMainUntil
import testsupport.setUpContextAndImages

/** The newcomer package shows its goods, and its go button opens the package's in-app link. */
@RunWith(RobolectricTestRunner::class)
class NewComerPackageDialogTest {

    @Test
    fun showsTheGoodsAndOpensTheLink() {
        setUpContextAndImages()
        // The link uses the app's own id as its scheme, and the test asserts that this exact
        // string comes back as the intent's data.
        val link = AppConfig.getAppId() + "://wayak/store"
        val res = NewComerPackageRes(listOf(
            NewComerPackageInfo(1, "https://img/1.png", "", 7, 1),
            NewComerPackageInfo(2, "https://img/2.png", "", 7, 2)
        ), "deeplink", link)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = NewComerPackageDialog().apply {
            arguments = Bundle().apply { putParcelable("extra_new_comer_package_res", res) }
        }
        dialog.show(activity.supportFragmentManager)
        // Polls until the dialog has its view, so requireView below does not throw.
        idleMainUntil { dialog.view != null }

        assertEquals(2, dialog.requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter?.itemCount)
        dialog.requireView().findViewById<View>(R.id.go_button).performClick()
        // Read straight after the click with no idling, so the intent has to be started
        // synchronously within performClick.
        val started: Intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals(link, started.dataString)
    }
}
