/*
 * Shows the admin rule dialog in a plain activity, with no server or sign-in, and checks its
 * table. It checks the row count, the texts of the second row and the background colors that
 * alternate between rows. It also checks that the close button dismisses the dialog.
 */
package com.lanlatix.weparty.room.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlatix.frame.util.AppUtil;
import com.lanlatix.weparty.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RoomAdminRuleFragmentTest {

    @Test
    public void listsTwentyOneTiers_withStripedRows_closeDismisses() {
        // AppUtil is given the application before the dialog is built.
        AppUtil.INSTANCE.init(RuntimeEnvironment.getApplication());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RoomAdminRuleFragment dialog = new RoomAdminRuleFragment();
        dialog.show(activity.getSupportFragmentManager(), "rule");
        // Running the pending transaction and then idling the main looper leaves the dialog's view
        // created and its list filled before it is read.
        activity.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = dialog.requireView().findViewById(R.id.recycler_view);
        assertEquals(21, list.getAdapter().getItemCount());
        // Zero specs are unspecified measure specs, so the list takes the size its rows ask for;
        // the 4000-pixel layout height leaves room beyond the first two rows.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        View second = list.getChildAt(1);
        assertEquals("5M", ((TextView) second.findViewById(R.id.left_text)).getText().toString());
        assertEquals("6", ((TextView) second.findViewById(R.id.right_text)).getText().toString());
        int even = ((ColorDrawable) list.getChildAt(0).findViewById(R.id.background).getBackground()).getColor();
        int odd = ((ColorDrawable) second.findViewById(R.id.background).getBackground()).getColor();
        // Row 0's color has an alpha of zero, so even rows are transparent while odd rows carry a
        // tint.
        assertEquals(0x00000000, even);
        assertEquals(0x0D00CAC1, odd);

        dialog.requireView().findViewById(R.id.close_button).performClick();
        // Dismissal is also a fragment transaction, so it is run before isAdded is checked.
        activity.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isAdded());
    }
}
