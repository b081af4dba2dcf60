/*
 * Checks what RouletteRuleDialog does with and without its config argument. The show helper starts
 * the dialog in a fresh activity and runs its transaction and the main looper's pending work. The
 * first test checks the rule text, whose first paragraph names the player limit and the payout
 * percentage left after two fractions. The second test checks that a dialog shown with no
 * arguments removes itself.
 */
package com.lanlatix.weparty.game.roulette.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lanlatix.frame.util.AppUtil;
import com.lanlatix.weparty.R;
import com.lanlatix.weparty.module.game.data.RouletteConfigInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RouletteRuleDialogTest {

    /**
     * Initialises AppUtil with the test application before any dialog code runs. It shows the
     * dialog, runs the pending transaction at once, then idles the main looper so posted work such
     * as a dismiss has run by return.
     */
    private FragmentActivity show(RouletteRuleDialog dialog) {
        AppUtil.INSTANCE.init(RuntimeEnvironment.getApplication());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        dialog.show(activity.getSupportFragmentManager(), "roulette_rule");
        activity.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void rulesNameTheLimitAndThePayoutLeftAfterBothRebates() {
        RouletteRuleDialog dialog = new RouletteRuleDialog();
        Bundle args = new Bundle();
        // Limit 6 with fractions 0.05 and 0.1: 100% − 5% − 10% leaves the "85%" the expected text
        // uses.
        args.putParcelable("extra_roulette_config", new RouletteConfigInfo(6, 0.05f, 0.1f));
        dialog.setArguments(args);
        FragmentActivity activity = show(dialog);

        TextView rules = dialog.requireView().findViewById(R.id.rule_text);
        // The dialog joins three rule strings with a blank line between each; only the first takes
        // arguments.
        String expected = activity.getString(R.string.game_rules_1, 6, "85%")
            + "\n\n" + activity.getString(R.string.game_rules_2)
            + "\n\n" + activity.getString(R.string.game_rules_3);
        assertEquals(expected, rules.getText().toString());
    }

    @Test
    public void withoutAConfigTheDialogCloses() {
        // With no arguments at all, the dialog is no longer added once show has idled the looper.
        RouletteRuleDialog dialog = new RouletteRuleDialog();
        show(dialog);
        assertFalse(dialog.isAdded());
    }
}
