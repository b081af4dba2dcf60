/*
 * Robolectric test for SuperSupporterManager's fill-WhatsApp prompt counter, with every
 * precondition for the prompt set in SuperSupporterLocalService before each test. One test
 * simulates five days by moving the last-shown time back a day after each pass; it checks that the
 * count rises to 3 and then stops, and that a second call on the same day adds nothing. The other
 * test checks that once the number is marked as filled, the count stays 0.
 */
package com.lanlatix.weparty.operation.supersupporter.manager

import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.operation.supersupporter.datasource.local.SuperSupporterLocalService
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowSystem

@RunWith(RobolectricTestRunner::class)
class SuperSupporterManagerTest {

    /**
     * One day in milliseconds: 24 * 60 * 60 * 1000 = 86,400,000.
     */
    private val day = 24 * 60 * 60 * 1000L

    @Before
    fun setUp() {
        // The shared app context is pointed at the Robolectric application before any
        // local-service value is written.
        AppUtil.appContext = RuntimeEnvironment.getApplication()
        SuperSupporterLocalService.isSuperSupporter = true
        SuperSupporterLocalService.superSupporterMsgRead = true
        SuperSupporterLocalService.hadFilledWhatsApp = false
        SuperSupporterLocalService.showFillWhatsappDialogTimes = 0
        // Long before today on whatever clock the program reads.
        SuperSupporterLocalService.lastShowFillWhatsappDialogTime = -10 * day
    }

    @Test
    fun whatsAppPromptShowsAtMostOnceADayAndThreeTimesInAll() {
        val manager = SuperSupporterManager()
        // "Today" as the framework's DateUtils sees it under Robolectric.
        val today = ShadowSystem.currentTimeMillis()
        repeat(5) { dayIndex ->
            manager.showFillWhatsappDialogIfNeeded()
            // Expected counts over the five passes are 1, 2, 3, 3, 3, because minOf caps dayIndex
            // + 1 at 3.
            assertEquals(minOf(dayIndex + 1, 3), SuperSupporterLocalService.showFillWhatsappDialogTimes)
            if (dayIndex < 3) {
                // Marking the prompt as shown today makes the second same-day call add nothing;
                // this only runs while the cap of 3 is not yet reached.
                SuperSupporterLocalService.lastShowFillWhatsappDialogTime = today
                manager.showFillWhatsappDialogIfNeeded()
                assertEquals(dayIndex + 1, SuperSupporterLocalService.showFillWhatsappDialogTimes)
            }
            // Backdating the last-shown time by one day makes the next pass look like a new day.
            SuperSupporterLocalService.lastShowFillWhatsappDialogTime = today - day
        }
    }

    @Test
    fun noPromptOnceTheNumberIsFilled() {
        SuperSupporterLocalService.hadFilledWhatsApp = true
        SuperSupporterManager().showFillWhatsappDialogIfNeeded()
        // With hadFilledWhatsApp true, the call leaves the counter at the 0 set in setUp.
        assertEquals(0, SuperSupporterLocalService.showFillWhatsappDialogTimes)
    }
}
