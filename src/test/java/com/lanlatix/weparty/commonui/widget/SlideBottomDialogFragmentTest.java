/*
 * Shows a sliding bottom sheet built with a country-select layout. It then calls the slide-out
 * callback on the sheet's root SlideLayout, as a finished drag would, and checks that the sheet
 * has left the fragment manager.
 */
package com.lanlatix.weparty.commonui.widget;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.lanlatix.frame.commonui.widget.SlideLayout;
import com.lanlatix.weparty.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SlideBottomDialogFragmentTest {

    @Test
    public void slidingTheSheetOutDismissesIt() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentManager manager = activity.getSupportFragmentManager();
        SlideBottomDialogFragment sheet = new SlideBottomDialogFragment(R.layout.fragment_country_select);
        sheet.show(manager, "sheet");
        shadowOf(Looper.getMainLooper()).idle();

        // The cast needs the sheet's root view to be a SlideLayout, and the callback must already
        // be set once the sheet is shown.
        SlideLayout root = (SlideLayout) sheet.requireView();
        assertNotNull(root.getCallback());
        root.getCallback().onSlideOut();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(manager.findFragmentByTag("sheet"));
    }
}
