/*
 * Sets the member count on an activity-scoped FamilyManageViewModel, shows the level sheet in that
 * activity, turns the wheel from 10 to 25 and confirms. The wheel opening at index 10 and
 * memberCount reading 25 afterwards check both directions of the sheet's link to memberCount, and
 * the sheet must also remove itself.
 */
package com.lanlatix.weparty.family.create.fragment

import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import com.lanlatix.weparty.commonui.widget.wheel.Wheel3DView
import com.lanlatix.weparty.family.R
import com.lanlatix.weparty.family.viewmodel.manage.FamilyManageViewModel
import factory.FamilyInfoViewModelFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testsupport.idleMainUntil
import testsupport.setUpContextAndImages

/** The level wheel opens on the level already set; turning it and confirming stores the new level on the view model. */
@RunWith(RobolectricTestRunner::class)
class FamilyJoinLevelRequirementSelectFragmentTest {

    @Test
    fun confirmStoresTheTurnedLevel() {
        setUpContextAndImages()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The model is scoped to the host activity, which lets the sheet shown there and the test
        // share one instance.
        val viewModel by activity.viewModels<FamilyManageViewModel> { FamilyInfoViewModelFactory() }
        viewModel.setMemberCount(10)
        idleMainUntil { viewModel.memberCount == 10 }

        val sheet = FamilyJoinLevelRequirementSelectFragment()
        sheet.show(activity.supportFragmentManager)
        idleMainUntil { sheet.view != null }
        val wheel = sheet.requireView().findViewById<Wheel3DView>(R.id.level_wheel)
        assertEquals(10, wheel.currentIndex)
        // Index 25 is read back as level 25, as index 10 matched the count of 10 above.
        wheel.setCurrentIndex(25)
        sheet.requireView().findViewById<android.view.View>(R.id.confirm_button).performClick()

        idleMainUntil { viewModel.memberCount == 25 && !sheet.isAdded }
        assertEquals(25, viewModel.memberCount)
        assertFalse(sheet.isAdded)
    }
}
