/*
 * Shows RocketRuleDialog on a bare FragmentActivity and checks that rule_text holds the
 * game_rocket_rule_text string and that close_button dismisses the dialog. AppUtil is initialised
 * first, as this test has no application class configured; after the show and after the click,
 * pending transactions are run and the main looper idled so each assertion sees a settled state.
 */
package com.lanlatix.weparty.game.rocket.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lanlatix.frame.util.AppUtil;
import com.lanlatix.weparty.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RocketRuleDialogTest {

    @Test
    public void showsTheRules_closeDismisses() {
        AppUtil.INSTANCE.init(RuntimeEnvironment.getApplication());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RocketRuleDialog dialog = new RocketRuleDialog();
        dialog.show(activity.getSupportFragmentManager(), "rocket_rule");
        activity.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();

        TextView rules = dialog.requireView().findViewById(R.id.rule_text);
        // Compared against the resource string, not a literal, so the check holds in whatever
        // locale the test runs.
        assertEquals(activity.getString(R.string.game_rocket_rule_text), rules.getText().toString());

        dialog.requireView().findViewById(R.id.close_button).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        // isAdded is false once the dismiss transaction has run.
        assertFalse(dialog.isAdded());
    }
}
