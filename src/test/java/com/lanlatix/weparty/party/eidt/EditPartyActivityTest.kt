package com.lanlatix.weparty.party.eidt

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.lanlatix.frame.commonui.widget.tags.TagsLayout
import com.lanlatix.frame.util.formatDateWithOffset
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.commonui.widget.wheel.Wheel3DView
import com.lanlatix.weparty.module.party.data.PartyActivityConfigInfo
import com.lanlatix.weparty.module.party.data.PartyActivityStatusInfo
import com.lanlatix.weparty.party.data.PartyEditType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.PartyCalls
import testsupport.idleMainUntil

/**
 * Editing a party fills the form from the activity and offers the server's open party types, its own type chosen; its
 * start time can be set to later today.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class EditPartyActivityTest {

    @After
    fun tearDown() = StandInSignIn.stop()

    @Test
    fun fillsTheFormAndShowsTheServerTypes() {
        val me = StandInSignIn.start()
        // Two types are given but one tag is expected, so type 4, whose hasNewActivityChance is
        // false, must not be offered.
        PartyCalls.activityTypes = listOf(
            mapOf("typeId" to 3, "typeName" to "Karaoke", "officialRewardTopic" to "", "officialRewardConditionDescription" to emptyList<String>(), "hasNewActivityChance" to true),
            mapOf("typeId" to 4, "typeName" to "Games", "officialRewardTopic" to "", "officialRewardConditionDescription" to emptyList<String>(), "hasNewActivityChance" to false)
        )
        // Positional arguments: id 9, then a config whose first value 3 matches typeId 3 and whose
        // sixth value, the topic "Sing along", is what the theme field shows, then the user's own
        // sid and uid.
        val info = PartyActivityStatusInfo(
            9L, PartyActivityConfigInfo(3, 1_800_000_000L, 2L, "", "Songs all night", "Sing along", "", false),
            me.sid, me.uid, "", "", 0, 0L, 0L, 0L, 0L, false, 2, true
        )
        val intent = Intent(RuntimeEnvironment.getApplication(), EditPartyActivity::class.java)
            .putExtra("extra_edit_type", PartyEditType.Edit.type)
            .putExtra("extra_activity_status_info", info)
        val activity = Robolectric.buildActivity(EditPartyActivity::class.java, intent).setup().get()

        val tags = activity.findViewById<TagsLayout>(R.id.tags_activity_type)
        // The tags come from a server call, so the test idles until at least one is added before
        // counting.
        idleMainUntil { tags.childCount > 0 }
        assertEquals(1, tags.childCount)
        assertEquals("Karaoke", tags.getChildAt(0).findViewById<TextView>(R.id.text).text.toString())
        // The only tag being selected shows the activity's own type, 3, was chosen.
        assertTrue(tags.getChildAt(0).isSelected)
        assertEquals("Sing along", activity.findViewById<EditText>(R.id.et_activity_theme).text.toString())
        // With the form filled from the activity, the next button is expected to be enabled
        // without further input.
        assertTrue(activity.findViewById<TextView>(R.id.tv_next).isEnabled)

        // The start time can be later today: the picker's first day is today.
        activity.findViewById<View>(R.id.layout_start_time).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The picker is found by its tag "SelectStartTimeDialog"; the !! fails the test if the
        // click showed no picker.
        val picker = activity.supportFragmentManager.findFragmentByTag("SelectStartTimeDialog")!!.requireView()
        picker.findViewById<Wheel3DView>(R.id.day_wheel).setCurrentIndex(0)
        picker.findViewById<Wheel3DView>(R.id.hour_wheel).setCurrentIndex(23)
        picker.findViewById<Wheel3DView>(R.id.minute_wheel).setCurrentIndex(59)
        picker.findViewById<View>(R.id.confirm_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // formatDateWithOffset(now, 0) gives today's date in the app's format; the label is that
        // date, a space and the picked time.
        assertEquals(
            formatDateWithOffset(System.currentTimeMillis(), 0) + " 23:59",
            activity.findViewById<TextView>(R.id.tv_start_time).text.toString()
        )
    }
}
