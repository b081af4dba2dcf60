/*
 * Shows the user id copy dialog for the raw id "100200" and a good id of 8888 with no string id.
 * It checks the raw and good id rows, presses the good id copy button, and expects the clipboard
 * to hold "8888" and the copied toast to show.
 */
package com.lanlatix.weparty.module.profile.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lanlatix.frame.util.AppUtil;
import com.lanlatix.weparty.R;
import com.lanlatix.weparty.module.profile.data.GoodIdInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class UserIdCopyDialogTest {

    @Test
    public void goodIdRowShowsAndCopiesTheGoodId() {
        // What App.onCreate does first (App is not the manifest's application yet).
        AppUtil.INSTANCE.init(RuntimeEnvironment.getApplication());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        // The 8888 in GoodIdInfo is the value the custom id row and the clipboard must show.
        UserIdCopyDialog.Companion.show(activity, null, new GoodIdInfo(8888, 7L, 0L), "100200");
        activity.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        // Index 0 works because this dialog is the only fragment in the activity's manager.
        Fragment dialog = activity.getSupportFragmentManager().getFragments().get(0);
        View root = dialog.requireView();

        // Without a string id, the good id row shows and the string id row stays hidden.
        assertEquals(View.VISIBLE, root.findViewById(R.id.custom_id_layout).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.s_id_layout).getVisibility());
        assertEquals("100200", ((TextView) root.findViewById(R.id.raw_id_text)).getText().toString());
        assertEquals("8888", ((TextView) root.findViewById(R.id.custom_id_text)).getText().toString());

        // The copy buttons drop taps within 200 ms of the last one (uptime counts from 0 here).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The click comes after the clock has moved 1 s past 0, outside the 200 ms window.
        root.findViewById(R.id.btn_copy_custom_id).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The primary clip is null until something is copied, so a clip here shows that the click
        // copied.
        assertNotNull(clipboard.getPrimaryClip());
        assertEquals("8888", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The latest toast must be the copied string resource.
        assertEquals(activity.getString(R.string.profile_id_copied), ShadowToast.getTextOfLatestToast());
    }
}
