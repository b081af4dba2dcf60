/*
 * Shows the pay-to-add-GIF dialog with counting positive and negative callbacks. It checks that
 * the window width is capped, and that confirm runs only the positive callback and dismisses the
 * dialog.
 */
package com.lanlatix.weparty.module.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.lanlatix.frame.util.AppUtil;
import com.lanlatix.frame.util.ScreenUtil;
import com.lanlatix.weparty.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class PayToAddGIFDialogTest {

    @Test
    public void confirmRunsOnPositiveAndCloses_widthIsCapped() {
        // What App.onCreate does first (App is not the manifest's application yet).
        AppUtil.INSTANCE.init(RuntimeEnvironment.getApplication());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // One-element arrays let the Java lambdas change the counts, since captured locals must be
        // effectively final.
        int[] positive = {0};
        int[] negative = {0};
        PayToAddGIFDialog dialog = new PayToAddGIFDialog();
        dialog.setOnPositive(() -> { positive[0]++; return Unit.INSTANCE; });
        dialog.setOnNegative(() -> { negative[0]++; return Unit.INSTANCE; });
        dialog.show(activity.getSupportFragmentManager());
        activity.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();

        // 270dp, or 72% of the screen width when that is smaller.
        int expected = Math.min(ScreenUtil.dpToPx(270f), (int) (ScreenUtil.getScreenWidth() * 0.72f));
        // For example, on a 1080 px wide screen at density 3, 270dp is 810 px and 72% is 777.6,
        // cut to 777, so 777 is expected. The width is read from the window attributes after show
        // and idle have run.
        assertEquals(expected, dialog.getDialog().getWindow().getAttributes().width);

        dialog.requireView().findViewById(R.id.tv_confirm).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();

        // Confirm calls the positive callback once and never the negative one.
        assertEquals(1, positive[0]);
        assertEquals(0, negative[0]);
        assertFalse(dialog.isAdded());
    }
}
