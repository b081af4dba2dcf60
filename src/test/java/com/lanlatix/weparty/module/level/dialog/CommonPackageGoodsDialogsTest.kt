/*
 * Drives the reward package's show and use dialogs in a Robolectric activity with one package of
 * two goods: a frame (resource type 2, resource id 41) and 100 coins. The show test counts the
 * listed rows, presses confirm, and finds the use dialog it opened holding an equal package. The
 * use test expects only the frame row, a confirm that does nothing until a row is chosen, and a
 * close button that dismisses. The list helper lays the recycler out so its view holders exist for
 * clicking.
 */
package com.lanlatix.weparty.module.level.dialog

import android.os.Looper
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.weparty.R
import com.lanlatix.weparty.module.level.data.LittlePackageData
import com.lanlatix.weparty.module.level.data.PackageRewardItemList
import com.lanlatix.weparty.module.operation.activity.ProductTypeConstant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.setUpContextAndImages

/**
 * A reward package: the show dialog lists its goods and hands the package to the use dialog; the use dialog offers
 * the goods but coins and diamonds, and its confirm waits for a chosen one.
 */
@RunWith(RobolectricTestRunner::class)
class CommonPackageGoodsDialogsTest {
    private lateinit var activity: FragmentActivity
    /**
     * JUnit builds a new test instance for each test, so the isUse flag that the use test sets
     * starts from its default in every run.
     */
    private val pack = LittlePackageData(
        3, 0, 0f, listOf(
            PackageRewardItemList(rewardItemId = 1, rewardResourceType = 2, rewardResourceId = 41, rewardResourceUrl = "https://example.invalid/frame.png"),
            PackageRewardItemList(rewardItemId = 2, rewardResourceType = ProductTypeConstant.Coin.type, rewardNum = 100)
        )
    )

    @Before
    fun setUp() {
        setUpContextAndImages()
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    /**
     * Measures and lays out the list at an exact 1080×1920; without a layout pass the RecyclerView
     * creates no view holders and findViewHolderForAdapterPosition returns null.
     */
    private fun list(dialog: androidx.fragment.app.DialogFragment): RecyclerView {
        val list = dialog.requireView().findViewById<RecyclerView>(R.id.package_list)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list
    }

    @Test
    fun showDialogListsTheGoodsAndOpensTheUseDialog() {
        val show = CommonPackageGoodsShowDialog().apply { arguments = bundleOf(CommonPackageGoodsShowDialog.EXTRA_PACKAGE_DATA to pack) }
        show.show(activity.supportFragmentManager, "show")
        shadowOf(Looper.getMainLooper()).idle()
        // Both goods are counted here, the coins included, so the show dialog filters nothing out.
        assertEquals(2, list(show).adapter!!.itemCount)

        // Confirm must close the show dialog and open the use dialog with the package under
        // EXTRA_USE_DATA; the comparison on the next lines goes through the package's equals.
        show.requireView().findViewById<View>(R.id.tv_confirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(show.isAdded)
        // single() fails if there is no use dialog in the manager or if there is more than one.
        val use = activity.supportFragmentManager.fragments.filterIsInstance<CommonPackageGoodsUseDialog>().single()
        assertEquals(pack, use.requireArguments().getParcelable<LittlePackageData>(CommonPackageGoodsUseDialog.EXTRA_USE_DATA))
    }

    @Test
    fun useDialogLeavesOutCoinsAndConfirmsOnlyAChosenGood() {
        val use = CommonPackageGoodsUseDialog().apply { arguments = bundleOf(CommonPackageGoodsUseDialog.EXTRA_USE_DATA to pack) }
        use.show(activity.supportFragmentManager, "use")
        shadowOf(Looper.getMainLooper()).idle()
        val rows = list(use)
        // The coin good is left out, so of the two goods only the frame row remains.
        assertEquals(1, rows.adapter!!.itemCount)

        // Pressed before any row is chosen, so the dialog must stay added.
        use.requireView().findViewById<View>(R.id.tv_confirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(use.isAdded)

        // Row 0 is the frame. Clicking its unused background shows the use marker and sets isUse
        // to 1 on the item inside pack itself, so the dialog writes the choice into the item
        // objects it was given.
        val row = rows.findViewHolderForAdapterPosition(0)!!.itemView
        row.findViewById<View>(R.id.view_unuse_bg).performClick()
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.view_use).visibility)
        assertEquals(1, pack.rewardItemList!![0].isUse)

        // Closing after a choice still dismisses without any confirm.
        use.requireView().findViewById<View>(R.id.iv_close).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(use.isAdded)
    }
}
