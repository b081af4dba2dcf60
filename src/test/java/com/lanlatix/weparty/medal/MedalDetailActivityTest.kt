/*
 * Builds medal detail screens from intents carrying a medal and a list of its levels, with no
 * server involved. The first test passes the levels out of order and expects the opened medal's
 * name and an enabled share button. It then clicks the level-3 entry, which the user has not
 * obtained, and expects its name, sharing disabled and the not-achieved text. The second test
 * opens a medal with sub-levels and an empty level list and expects the row to fill from the
 * sub-level count.
 */
package com.lanlatix.weparty.medal

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.weparty.module.medal.data.MedalData
import com.lanlatix.weparty.module.medal.data.MedalStatus
import com.lanlatix.weparty.module.medal.data.MedalType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.setUpContextAndImages

/** The detail screen shows the medal it is opened with among its levels; choosing a level the user lacks locks sharing. */
@RunWith(RobolectricTestRunner::class)
class MedalDetailActivityTest {

    /**
     * Builds one level of the same gift medal; only id, level and status vary, and the name and
     * picture carry the level number so each level can be told apart on screen.
     */
    private fun medal(id: Long, level: Int, status: MedalStatus) = MedalData(
        medalId = id, url = "https://img.example/star$level.png", dynamicUrl = "", type = MedalType.GIFT.type,
        level = level, currExp = 40, exp = 100, name = "Gift Star $level", desc = "Send gifts", subDesc = "",
        status = status.status, createTime = 0, expireTime = 0, subLevel = 0, subExpStep = 0, curSubLevel = 0
    )

    @Test
    fun showsTheOpenedLevel_andAMissingLevelLocksSharing() {
        val app = setUpContextAndImages()
        val opened = medal(12, 2, MedalStatus.OWN)
        // Given in the order 3, 2, 1, so the test shows the screen sorts by level rather than
        // keeping list order.
        val levels = arrayListOf(medal(13, 3, MedalStatus.NOT_OBTAIN), opened, medal(11, 1, MedalStatus.OWN))
        // The keys are the ones the detail activity reads its opened medal and level list from.
        val intent = Intent(app, MedalDetailActivity::class.java)
            .putExtra("extra_medal_data", opened)
            .putExtra("extra_medal_list", levels)
        val activity = Robolectric.buildActivity(MedalDetailActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val name = activity.findViewById<TextView>(R.id.tv_medal_name)
        val share = activity.findViewById<TextView>(R.id.btn_share)
        assertEquals("Gift Star 2", name.text.toString())
        assertTrue(share.isEnabled)

        // the row is sorted by level: 1, 2, 3
        val row = activity.findViewById<RecyclerView>(R.id.rv_medals)
        // Laid out at 1080 by 300 so view holders exist to click; the !! below expects all three
        // entries to fit in that width.
        row.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
        row.layout(0, 0, 1080, 300)
        assertEquals(3, row.adapter!!.itemCount)
        // After sorting, position 2 is the level-3 medal, the one with status NOT_OBTAIN.
        row.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Gift Star 3", name.text.toString())
        // The chosen level is not owned, so sharing is disabled and the button is relabelled.
        assertFalse(share.isEnabled)
        assertEquals(activity.getString(R.string.medal_detail_not_achieve), share.text.toString())
    }

    @Test
    fun aSubLevelMedalOpenedWithAnEmptyLevelListShowsItsSubLevels() {
        val app = setUpContextAndImages()
        // With subLevel 3 and curSubLevel 2, the row is expected to show three entries, one per
        // sub-level, even though no levels are given.
        val opened = medal(21, 1, MedalStatus.OWN).copy(subLevel = 3, curSubLevel = 2)
        val intent = Intent(app, MedalDetailActivity::class.java)
            .putExtra("extra_medal_data", opened)
            .putExtra("extra_medal_list", arrayListOf<MedalData>())
        val activity = Robolectric.buildActivity(MedalDetailActivity::class.java, intent).setup().get()
        // The list is filled on the main looper, so it is idled before the adapter is read.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Gift Star 1", activity.findViewById<TextView>(R.id.tv_medal_name).text.toString())
        // Three entries come from the sub-level count alone, since the passed level list is empty.
        assertEquals(3, activity.findViewById<RecyclerView>(R.id.rv_medals).adapter!!.itemCount)
    }
}
