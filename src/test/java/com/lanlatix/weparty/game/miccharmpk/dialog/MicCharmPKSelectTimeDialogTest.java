/*
 * Checks that MicCharmPKSelectTimeDialog, created through newInstance with 1 hour and 30 minutes,
 * starts its two wheels at those indices and passes the chosen values to its callback on confirm.
 * The callback writes into a two-slot array, since a Java lambda can only change a captured
 * array's contents, not a captured local. After the show and after the click the test runs pending
 * fragment transactions and idles the main looper, so the dialog is attached, and later removed,
 * before each assertion. Confirm must both deliver (1, 45) and dismiss the dialog.
 */
package com.lanlatix.weparty.game.miccharmpk.dialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.lanlatix.frame.util.AppUtil;
import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.widget.wheel.Wheel3DView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MicCharmPKSelectTimeDialogTest {

    @Test
    public void wheelsStartAtTheGivenTime_confirmHandsOnTheChosenTime() {
        // AppUtil is initialised with the Robolectric application before any dialog is built, as
        // this test runs without the application class the server-backed tests configure.
        AppUtil.INSTANCE.init(RuntimeEnvironment.getApplication());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        int[] chosen = new int[2];
        MicCharmPKSelectTimeDialog dialog = MicCharmPKSelectTimeDialog.Companion.newInstance(1, 30,
            (hours, minutes) -> { chosen[0] = hours; chosen[1] = minutes; });
        dialog.show(activity.getSupportFragmentManager(), "pk_time");
        activity.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();

        Wheel3DView hours = dialog.requireView().findViewById(R.id.hour_wheel);
        Wheel3DView minutes = dialog.requireView().findViewById(R.id.minute_wheel);
        // The wheel index matches the value here: index 1 is hour 1 and index 30 is minute 30.
        assertEquals(1, hours.getCurrentIndex());
        assertEquals(30, minutes.getCurrentIndex());

        // Only the minute wheel moves, so the callback should get the untouched hour 1 and the new
        // minute 45.
        minutes.setCurrentIndex(45);
        dialog.requireView().findViewById(R.id.confirm).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(new int[] {1, 45}, chosen);
        assertFalse(dialog.isAdded());
    }
}
