/*
 * Shows the test-account dialog, lays out its list and checks it offers 20 entries. Clicking the
 * fifth row (adapter position 4) must store "5" in AccountLocalService, so the stored value is the
 * one-based row number as text.
 */
package com.lanlatix.weparty.debug;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlatix.weparty.R;
import com.lanlatix.weparty.module.account.AccountLocalService;

import org.junit.Test;
import org.junit.experimental.categories.Category;
import org.robolectric.annotation.Config;
import com.lanlatix.weparty.AppOnStandInServer;
import com.lanlatix.weparty.StartsTheProgram;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppOnStandInServer.class)
@Category(StartsTheProgram.class)
public class SwitchTestDialogTest {

    @Test
    public void listsTwentyAccountsAndPickingOneStoresItsNumber() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SwitchTestDialog dialog = new SwitchTestDialog();
        dialog.show(activity.getSupportFragmentManager(), "switch_test");
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = dialog.requireView().findViewById(R.id.rv_list);
        // The exact 4000-pixel height gives layout room for the rows through position 4; a row
        // that is not laid out has no holder, and the click line would throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        assertEquals(20, list.getAdapter().getItemCount());

        list.findViewHolderForAdapterPosition(4).itemView.performClick();
        // The looper is run so work the click posts to the main thread finishes before the stored
        // account is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("5", AccountLocalService.INSTANCE.getFbAccount());
    }
}
