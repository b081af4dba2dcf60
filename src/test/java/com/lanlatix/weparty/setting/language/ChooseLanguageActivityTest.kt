/*
 * Runs ChooseLanguageActivity without a custom application class, so the test sets up what the
 * screen needs itself: AppUtil, a LocaleManagerHolder built from LocaleSettings, and the
 * AppRouteTable registered with Router. The test picks the Turkish row and saves. It then checks
 * the language manager's locale and that MainActivity is the next activity started on the
 * application. The chosen language and the JVM default locale outlive the test, so both are
 * restored afterwards.
 */
package com.lanlatix.weparty.setting.language

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.locale.LocaleManagerHolder
import app.locale3.LocaleSettings
import com.lanlatix.frame.locale.language.languageManager
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.MainActivity
import com.lanlatix.weparty.R
import com.lanlatix.weparty.ui.router.AppRouteTable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class ChooseLanguageActivityTest {

    /**
     * Captured when the test instance is created, which is before the test body changes the
     * language.
     */
    private val startLocale = Locale.getDefault()

    @After
    fun restoreTheLanguage() {
        // The language manager is reset first and the JVM default second, both to the locale
        // captured at start.
        languageManager.setLanguage(startLocale)
        Locale.setDefault(startLocale)
    }

    @Test
    fun choosingTurkishAndSavingSwitchesTheLanguage_andRestartsMain() {
        val app = RuntimeEnvironment.getApplication()
        AppUtil.init(app)
        LocaleManagerHolder.create(LocaleSettings())
        Router.register(AppRouteTable())
        val activity = Robolectric.buildActivity(ChooseLanguageActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_choice)
        // A 5000-pixel height lets all 13 rows be laid out as children, which the row lookup below
        // needs because it only walks childCount.
        list.measure(0, 0); list.layout(0, 0, 1080, 5000)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(13, list.adapter!!.itemCount)

        // The row is matched by its displayed text against the string resource, not by position,
        // so reordering the list does not break the lookup.
        val turkish = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tv_choice)?.text == app.getString(R.string.setting_language_tr) }
        turkish.performClick()
        activity.findViewById<View>(R.id.save_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("tr", languageManager.getLocale().language)
        // Saving is expected to start MainActivity, read from the application's shadow as the next
        // started activity.
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
