/*
 * Each test builds a GameDialog through its Builder, shows it in a FragmentActivity and idles the
 * main looper so that its view exists. The first checks the texts, the two-button row and the
 * positive callback with dismissal. The second checks that a dialog with no negative text hides
 * the cancel button and gives confirm the large size.
 */
package com.lanlatix.frame.commonui.game

import android.os.Looper
import testsupport.setUpContextAndImages
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.facebook.drawee.backends.pipeline.Fresco
import com.lanlatix.frame.commonui.R
import com.lanlatix.frame.util.AppUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GameDialogTest {

    /**
     * A fresh activity from setUp for each test.
     */
    private lateinit var activity: FragmentActivity

    @Before
    fun setUp() {
        // AppUtil gets the application before the image setup and the activity.
        AppUtil.init(RuntimeEnvironment.getApplication())
        // the message image is a Fresco view, which App.onCreate's image service sets up
        setUpContextAndImages()
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    /**
     * The idle runs the fragment transaction that show() only schedules, so requireView works on
     * the returned dialog.
     */
    private fun show(builder: GameDialog.Builder): GameDialog {
        val dialog = builder.build()
        dialog.show(activity.supportFragmentManager, "game")
        shadowOf(Looper.getMainLooper()).idle()
        return dialog
    }

    @Test
    fun showsTheTextsAndConfirmRunsTheCallbackAndCloses() {
        // A counter rather than a flag, so a callback run twice fails the assert.
        var confirmed = 0
        val dialog = show(
            GameDialog.Builder().setTitle("Leave the game?").setMessage("The round is lost.")
                .setPositiveText("Leave").setNegativeText("Stay").setOnPositive { confirmed++ }
        )
        val root = dialog.requireView()
        assertEquals("Leave the game?", root.findViewById<TextView>(R.id.title_tv).text.toString())
        assertEquals("The round is lost.", root.findViewById<TextView>(R.id.message_tv).text.toString())
        val confirm = root.findViewById<GameButton>(R.id.confirm_button)
        // two buttons share the row at the medium size, in the game font
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.cancel_button).visibility)
        assertEquals(GameButton.GameButtonSize.Medium, confirm.buttonSize)
        // A non-null typeface is as far as the test checks the game font.
        assertNotNull(confirm.typeface)

        // The idle lets the callback and the dismissal run before the two asserts.
        confirm.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, confirmed)
        assertFalse(dialog.isAdded)
    }

    @Test
    fun withoutACancelTheConfirmButtonTakesTheLargeSize() {
        // No negative text is set, and no title either.
        val dialog = show(GameDialog.Builder().setMessage("Reward received").setPositiveText("OK"))
        val root = dialog.requireView()
        assertEquals(View.GONE, root.findViewById<View>(R.id.cancel_button).visibility)
        // Confirm is Large when it is alone, against Medium when it shares the row with cancel.
        assertEquals(GameButton.GameButtonSize.Large, root.findViewById<GameButton>(R.id.confirm_button).buttonSize)
    }
}
