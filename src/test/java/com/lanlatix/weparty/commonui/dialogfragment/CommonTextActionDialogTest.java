/*
 * Checks a text action dialog built with one enabled item and one disabled item. Only the enabled
 * item's id reaches the listener, and only that choice removes the dialog from the fragment
 * manager. The ids passed to addTextItem are also the view ids looked up in the dialog, so each
 * click goes through that row's own listener.
 */
package com.lanlatix.weparty.commonui.dialogfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonTextActionDialogTest {

    @Test
    public void choosingAnEnabledItemReportsItsIdAndDismisses_aDisabledOneDoesNothing() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentManager manager = activity.getSupportFragmentManager();
        List<Integer> chosen = new ArrayList<>();
        CommonTextActionDialog dialog = new CommonTextActionDialog.Builder()
                .withTitle("Photo")
                .addTextItem(11, "Camera", true, null)
                .addTextItem(12, "Album", false, null)
                .withListener(chosen::add)
                .build();
        dialog.show(manager, "actions");
        shadowOf(Looper.getMainLooper()).idle();

        View root = dialog.requireView();
        // Item 12 was added disabled. Its click neither reaches the listener nor closes the
        // dialog, which is still found under its tag.
        root.findViewById(12).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, chosen.size());
        assertNotNull(manager.findFragmentByTag("actions"));

        root.findViewById(11).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Item 11 is reported exactly once, and the dialog is gone from the manager.
        assertEquals(List.of(11), chosen);
        assertNull(manager.findFragmentByTag("actions"));
    }
}
