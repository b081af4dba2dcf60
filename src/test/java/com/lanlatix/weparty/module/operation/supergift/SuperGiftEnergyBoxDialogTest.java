/*
 * Shows the super gift energy box dialog built with two counting callbacks, one for go and one for
 * close. It checks that the dialog cannot be cancelled, and that pressing go runs the go callback
 * once, leaves the close callback untouched and dismisses the dialog.
 */
package com.lanlatix.weparty.module.operation.supergift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.lanlatix.frame.util.AppUtil;
import com.lanlatix.weparty.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class SuperGiftEnergyBoxDialogTest {

    @Test
    public void goRunsItsCallbackOnceAndCloses_backCannotClose() {
        // What App.onCreate does first (App is not the manifest's application yet).
        AppUtil.INSTANCE.init(RuntimeEnvironment.getApplication());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // One-element arrays let the Java lambdas change the counts, since captured locals must be
        // effectively final.
        int[] go = {0};
        int[] close = {0};
        // Kotlin's () -> Unit callbacks are Function0 from Java, so each lambda returns
        // Unit.INSTANCE.
        SuperGiftEnergyBoxDialog dialog = SuperGiftEnergyBoxDialog.Companion.newInstance(
                () -> { go[0]++; return Unit.INSTANCE; },
                () -> { close[0]++; return Unit.INSTANCE; });
        dialog.show(activity.getSupportFragmentManager());
        activity.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();

        // getDialog() is null until the dialog has been created, so this also checks that show
        // went through.
        assertNotNull(dialog.getDialog());
        // Back and outside taps cannot close it: only its two buttons do.
        assertFalse(shadowOf(dialog.getDialog()).isCancelable());

        dialog.requireView().findViewById(R.id.go_btn).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();

        // Go ran exactly once, and closing the dialog through go did not call the close callback.
        assertEquals(1, go[0]);
        assertEquals(0, close[0]);
        assertFalse(dialog.isAdded());
    }
}
