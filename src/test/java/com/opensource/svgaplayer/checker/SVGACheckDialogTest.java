/*
 * Shows SVGACheckDialog for an SVGACheckResult built in the test, and checks its info TextView.
 * The text must equal result.buildReport(). Where a given marker string first appears, the last
 * ForegroundColorSpan covering it must be red. Clicking the text must put the result's file name
 * on the clipboard.
 */
package com.opensource.svgaplayer.checker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.svga.SVGACheckResult;
import app.svga.SVGAFrameBitmapInfo;
import com.lanlatix.frame.util.AppUtil;
import com.opensource.svgaplayer.R;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SVGACheckDialogTest {

    @Test
    public void showsTheReport_marksFailuresRed_tapCopiesTheName() {
        // AppUtil is a Kotlin object reached through INSTANCE from Java, and it is given the
        // application before the dialog is shown.
        AppUtil.INSTANCE.init(RuntimeEnvironment.getApplication());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SVGACheckResult result = new SVGACheckResult("gift_rocket.svga", 300, 200, 20, 40, true,
                Collections.singletonList(new SVGAFrameBitmapInfo("img_0", 600, 400)), 1572864L);
        SVGACheckDialog dialog = new SVGACheckDialog();
        dialog.setResult(result);
        dialog.show(activity.getSupportFragmentManager(), "SVGACheckDialog");
        // executePendingTransactions attaches the dialog at once, and idling the looper runs its
        // posted work, so requireView returns a laid-out view.
        activity.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();

        TextView info = dialog.requireView().findViewById(R.id.tv_info);
        String text = info.getText().toString();
        assertEquals(result.buildReport(), text);
        int failAt = text.indexOf("不通过");
        assertTrue(failAt > 0);
        // failAt + 3 covers the three characters of the marker. When several spans cover that
        // range, the last one returned is the one checked.
        ForegroundColorSpan[] spans = ((Spanned) info.getText()).getSpans(failAt, failAt + 3, ForegroundColorSpan.class);
        assertEquals(Color.RED, spans[spans.length - 1].getForegroundColor());

        info.performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The first clip item must hold the name the result was built with.
        assertEquals("gift_rocket.svga", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
