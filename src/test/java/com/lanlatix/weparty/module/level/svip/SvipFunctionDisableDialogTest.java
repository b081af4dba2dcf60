package com.lanlatix.weparty.module.level.svip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.lanlatix.frame.router.RouteTable;
import com.lanlatix.frame.router.Router;
import com.lanlatix.frame.util.AppUtil;
import com.lanlatix.weparty.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;
import java.util.Map;

import app.web.WebUrls;

@RunWith(RobolectricTestRunner.class)
public class SvipFunctionDisableDialogTest {

    /** Stands for the full-screen web page (its activity is not in the build yet). */
    public static class WebPage extends Activity {}

    @Test
    public void goOpensSvipPage_closeDismisses() {
        // Gives AppUtil the application before the router or the dialog use it.
        AppUtil.INSTANCE.init(RuntimeEnvironment.getApplication());
        // The route path registered here is the one go must open, so the started intent names
        // WebPage.
        Router.INSTANCE.register(new RouteTable() {
            @Override
            public Map<String, Class<?>> getRoutes() {
                return Collections.singletonMap("/web/full_screen", WebPage.class);
            }
        });
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SvipFunctionDisableDialog dialog = new SvipFunctionDisableDialog();
        // Uses the dialog's own show that takes only a manager; executePendingTransactions commits
        // it at once so that requireView works below.
        dialog.show(activity.getSupportFragmentManager());
        activity.getSupportFragmentManager().executePendingTransactions();
        // Clicks are debounced against the clock; let it pass the window first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        dialog.requireView().findViewById(R.id.tv_go).performClick();
        // getNextStartedActivity takes the intent off the shadow's queue, so the null check at the
        // end sees only starts made after this one.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebPage.class.getName(), started.getComponent().getClassName());
        assertEquals(WebUrls.INSTANCE.getSvipUrl(), started.getStringExtra("extra_url"));

        dialog.requireView().findViewById(R.id.iv_close).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isAdded());
        // Null here shows that close started no page.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
