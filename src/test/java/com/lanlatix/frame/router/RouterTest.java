/*
 * Exercises the Router singleton in two ways. Once a scheme and host pair and a route table are
 * set, a path with a query builds an Intent for the mapped activity, carrying both the added extra
 * and the query parameter. inject finds a binder for a class through its superclass. Router state
 * is static, so setConfig and register must run before build.
 */
package com.lanlatix.frame.router;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Map;

import app.callback.NamePair;

@RunWith(RobolectricTestRunner.class)
public class RouterTest {
    public static class TargetActivity extends Activity {
    }

    public static class Page {
        /**
         * Package-private so the binder can write uid directly.
         */
        Bundle args;
        long uid;
    }

    /**
     * Has no binder of its own, so inject must fall back to Page's.
     */
    public static class ChildPage extends Page {
    }

    /** Found by name for Page, as the project's X_IBinder classes are. */
    public static class Page_IBinder implements Binder {
        @Override
        public void bind(Object target) {
            Page page = (Page) target;
            // Reads extra_uid from args, or 0 when args is null; with args holding 9, uid becomes
            // 9.
            page.uid = page.args == null ? 0L : page.args.getLong("extra_uid");
        }
    }

    @Test
    public void deepLinkQueryAndExtrasReachTheStartedActivity() {
        // Supplies the scheme and host that addSchemeAndHost puts in front of the path.
        Router.INSTANCE.setConfig(new NamePair() {
            @Override
            public String getFirst() {
                return "weparty";
            }

            @Override
            public String getSecond() {
                return "wayak";
            }
        });
        Router.INSTANCE.register(new RouteTable() {
            @Override
            public Map<String, Class<?>> getRoutes() {
                return Collections.singletonMap("/router_test", TargetActivity.class);
            }
        });
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        // The query room_id=7 travels with the long extra added here.
        Router.INSTANCE.build(host, Router.INSTANCE.addSchemeAndHost("/router_test?room_id=7"))
                .putLongExtra("extra_uid", 5L).navigate();

        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(TargetActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(5L, started.getLongExtra("extra_uid", 0L));
        // Query values arrive as string extras, so 7 is read as text.
        assertEquals("7", started.getStringExtra("room_id"));
    }

    @Test
    public void injectUsesTheBinderOfTheNearestClass() {
        ChildPage page = new ChildPage();
        page.args = new Bundle();
        page.args.putLong("extra_uid", 9L);

        Router.INSTANCE.inject(page);

        assertEquals(9L, page.uid);
    }
}
