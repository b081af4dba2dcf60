/*
 * Gets an activity-scoped FamilyManageViewModel, checks it starts in free-join mode, shows the
 * mode sheet in the same activity and clicks the owner-review row found by its string resource.
 * The final wait polls for both the new mode and the sheet's removal, and the asserts after it
 * repeat both checks.
 */
package com.lanlatix.weparty.family.create.fragment

import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.weparty.family.R
import com.lanlatix.weparty.family.data.FamilyJoinMode
import com.lanlatix.weparty.family.viewmodel.manage.FamilyManageViewModel
import com.lanlatix.weparty.room.rowWithText
import factory.FamilyInfoViewModelFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testsupport.idleMainUntil
import testsupport.setUpContextAndImages

/** Picking "owner approves" and confirming sets the join mode on the screen's family view model and closes the sheet. */
@RunWith(RobolectricTestRunner::class)
class FamilyJoinModeSelectFragmentTest {

    @Test
    fun confirmSetsThePickedJoinMode() {
        setUpContextAndImages()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val viewModel by activity.viewModels<FamilyManageViewModel> { FamilyInfoViewModelFactory() }
        assertEquals(FamilyJoinMode.FREE_JOIN, viewModel.joinMode)

        val sheet = FamilyJoinModeSelectFragment()
        sheet.show(activity.supportFragmentManager)
        idleMainUntil { sheet.view != null }
        val list = sheet.requireView().findViewById<RecyclerView>(R.id.rv_choice)
        // The row is found by its text from resources, so the test does not depend on the row's
        // position or on the device language.
        val review = activity.getString(R.string.family_join_mode_owner_review)
        idleMainUntil { list.rowWithText(review) != null }
        list.rowWithText(review)!!.performClick()
        // The row click only selects; the view model is checked after the confirm button, which
        // applies the choice.
        sheet.requireView().findViewById<android.view.View>(R.id.btn_confirm).performClick()

        idleMainUntil { viewModel.joinMode == FamilyJoinMode.OWNER_REVIEW_JOIN && !sheet.isAdded }
        assertEquals(FamilyJoinMode.OWNER_REVIEW_JOIN, viewModel.joinMode)
        assertFalse(sheet.isAdded)
    }
}
