package com.lanlatix.weparty.room.create

import android.app.Activity
import testsupport.setUpContextAndImages
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.lanlatix.weparty.room.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class RoomCreateActivityTest {

    @Before
    fun setUp() {
        setUpContextAndImages()
    }

    @Test
    fun asksForACoverThenForAName_theCoverComingFromTheImagePicker() {
        // setup() takes the activity through create, start and resume before any click.
        val activity = Robolectric.buildActivity(RoomCreateActivity::class.java).setup().get()
        val create = activity.findViewById<View>(R.id.create_button)

        create.performClick()
        // With neither a cover nor a name set, the toast names the missing cover, so the cover is
        // checked first.
        assertEquals(activity.getString(R.string.room_create_cover_empty), ShadowToast.getTextOfLatestToast())

        // The cover opens the image picker; its result becomes the cover.
        activity.findViewById<View>(R.id.room_cover).performClick()
        // The picker was started for a result; receiveResult below is answered against its intent.
        val picker = shadowOf(activity).nextStartedActivityForResult
        // The result carries the picked image under select_image_path and select_image_uri.
        shadowOf(activity).receiveResult(
            picker.intent, Activity.RESULT_OK,
            Intent().putExtra("select_image_path", "/tmp/cover.png").putExtra("select_image_uri", "file:///tmp/cover.png")
        )
        // Idles the main looper so that work posted while handling the result runs before the next
        // click.
        shadowOf(Looper.getMainLooper()).idle()

        create.performClick()
        // Now the toast names the missing name, which shows the picked image was taken as the
        // cover.
        assertEquals(activity.getString(R.string.room_create_name_empty), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun countsTheNameAsItIsTyped() {
        val activity = Robolectric.buildActivity(RoomCreateActivity::class.java).setup().get()
        // "Party " is six characters including the trailing space, so the counter reads 6/30.
        activity.findViewById<EditText>(R.id.room_name_input).setText("Party ")

        // With text present, the name hint is GONE.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.name_hint_text).visibility)
        assertEquals("6/30", activity.findViewById<TextView>(R.id.name_count_text).text.toString())
    }
}
