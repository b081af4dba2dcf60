/*
 * Shows the level intro dialog on a bare activity and checks its list of five entries, the first
 * entry's title and that its close view removes it. After each show or close, pending fragment
 * transactions are run and the main looper is idled, so the checks see a settled state.
 */
package com.lanlatix.weparty.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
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
public class LevelIntroDialogTest {

    @Test
    public void listsTheFiveWaysToEarnExp_closeDismisses() {
        AppUtil.INSTANCE.init(RuntimeEnvironment.getApplication());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LevelIntroDialog dialog = new LevelIntroDialog();
        dialog.show(activity.getSupportFragmentManager(), LevelIntroDialog.TAG);
        // `show` only queues a transaction; running it now makes `requireView` below work.
        activity.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = dialog.requireView().findViewById(R.id.recycler_view);
        assertEquals(5, list.getAdapter().getItemCount());
        list.measure(0, 0);
        // A tall layout gives the list room to create its first row, so `getChildAt(0)` is the
        // first entry.
        list.layout(0, 0, 1080, 4000);
        TextView firstTitle = list.getChildAt(0).findViewById(R.id.tv_title);
        // The first entry's title must match the `level_cost_coin` string.
        assertEquals(activity.getString(R.string.level_cost_coin), firstTitle.getText().toString());

        dialog.requireView().findViewById(R.id.close_view).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        // After close and a drained looper, the dialog is no longer attached to the fragment
        // manager.
        assertFalse(dialog.isAdded());
    }
}
