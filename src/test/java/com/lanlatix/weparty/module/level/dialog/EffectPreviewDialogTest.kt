/*
 * Opens the effect preview dialog for a medal given as a still image, passing its url, effect
 * type, file type and name as arguments. It checks which of the two small preview views shows and
 * what the name text reads. A click on the shade behind the dialog must then dismiss it.
 */
package com.lanlatix.weparty.module.level.dialog

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.lanlatix.weparty.R
import com.lanlatix.weparty.effect.EffectAnimType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.setUpContextAndImages

@RunWith(RobolectricTestRunner::class)
class EffectPreviewDialogTest {

    @Test
    fun showsAnImageEffectWithItsName_andClosesOnTheShade() {
        // Runs before the activity and the dialog are built.
        setUpContextAndImages()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = EffectPreviewDialog().apply {
            arguments = bundleOf(
                EffectPreviewDialog.KEY_EFFECT_URL to "https://example.invalid/medal.png",
                EffectPreviewDialog.KEY_EFFECT_TYPE to PreviewEffectType.MEDAL.type,
                EffectPreviewDialog.KEY_FILE_TYPE to EffectAnimType.IMAGE.type,
                EffectPreviewDialog.KEY_EFFECT_NAME to "Gold medal"
            )
        }
        dialog.show(activity.supportFragmentManager, "preview")
        shadowOf(Looper.getMainLooper()).idle()
        // The view exists only once the idle has let the show transaction and view creation run.
        val view = dialog.requireView()

        // A still image of a medal shows in the small image view, under its name.
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.iv_small_preivew).visibility)
        // The other small preview view stays gone for an IMAGE file type.
        assertEquals(View.GONE, view.findViewById<View>(R.id.small_preview).visibility)
        assertEquals("Gold medal", view.findViewById<TextView>(R.id.tv_preview_name).text.toString())

        // A click on shadow_bg, followed by an idle, must remove the dialog.
        view.findViewById<View>(R.id.shadow_bg).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isAdded)
    }
}
