/*
 * Exercises the tag editor reached through the "/edit_tags" route: one label class with two
 * labels, one chosen, is stored in ProfileCalls.tags for the signed-in user, the dialog is shown,
 * and the test checks the preselected label, picks the second, confirms, and waits for the stored
 * selection to change and the dialog to close. The stored entry is both what the dialog loads and
 * where the confirm's result lands, so the final wait reads the entry the test seeded.
 */
package com.lanlatix.weparty.profile.tags

import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.commonui.widget.tags.TagsLayout
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.ProfileCalls
import testsupport.idleMainUntil

/**
 * The "/edit_tags" dialog: it shows the user's label classes with the chosen labels, and confirming sends the new
 * choice to the server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class UserTagsEditFragmentTest {

    @After
    fun tearDown() = StandInSignIn.stop()

    /**
     * One label record; the id is what the selection is compared by in the asserts.
     */
    private fun label(id: Long, name: String) = mapOf("lableId" to id, "lableIconUrl" to "", "labelName" to name)

    @Test
    fun confirmSendsTheChosenLabels() {
        val me = StandInSignIn.start()
        // labelSelected 11 makes Music chosen at open; Games, id 12, is the one the test adds.
        ProfileCalls.tags[me.uid] = listOf(mapOf(
            "labelTypeId" to 1L, "labelIconUrl" to "", "labelTypeName" to "Hobbies",
            "labelConfigs" to listOf(label(11L, "Music"), label(12L, "Games")), "labelSelected" to listOf(11L)))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        // The cast fails with a ClassCastException if the route gives another fragment type.
        val dialog = Router.getFragment("/edit_tags") as UserTagsEditFragment
        dialog.show(activity.supportFragmentManager)
        shadowOf(Looper.getMainLooper()).idle()
        val container = dialog.requireView().findViewById<LinearLayout>(R.id.tags_container)
        // One child per label class, so a count of 1 means the seeded class has loaded.
        idleMainUntil { container.childCount == 1 }
        val tags = container.getChildAt(0).findViewById<TagsLayout>(R.id.tags_layout)
        assertEquals(listOf(11L), tags.getAllSelectTags().map { it.id })

        // Child 1 is Games, given the order of labelConfigs; the expected list 11, 12 shows a
        // click adds to the selection rather than replacing Music.
        tags.getChildAt(1).performClick()
        dialog.requireView().findViewById<View>(R.id.btn_confirm).performClick()
        // single() also fails if the confirm stored more than one class for the user.
        idleMainUntil { ProfileCalls.tags[me.uid]!!.single()["labelSelected"] == listOf(11L, 12L) }
        // != true also holds once dialog is null, not only when it is hidden.
        idleMainUntil { dialog.dialog?.isShowing != true }
    }
}
