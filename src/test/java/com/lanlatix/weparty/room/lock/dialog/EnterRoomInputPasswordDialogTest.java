/*
 * Opens EnterRoomInputPasswordDialog the way a deep link does. RouterDeepLinkActivity receives a
 * route URI and an EnterRoomInfo for room 42, and the dialog is then looked up in its fragment
 * manager by tag. One test types pins of two lengths to check when confirm is enabled, and checks
 * that confirming starts the /room target with the typed password. The other dismisses the dialog
 * with a partial pin and expects the deep link activity to finish. Both tests share openByDeepLink
 * for setup.
 */
package com.lanlatix.weparty.room.lock.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.Button;

import com.lanlatix.frame.router.RouteTable;
import com.lanlatix.frame.router.Router;
import com.lanlatix.frame.router.RouterDeepLinkActivity;
import com.lanlatix.frame.util.AppUtil;
import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.widget.pinedittext.PinField;
import com.lanlatix.weparty.room.data.EnterRoomInfo;
import com.lanlatix.weparty.ui.router.AppRouteTable;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EnterRoomInputPasswordDialogTest {
    /** Stands for the room screen at "/room". */
    public static class RoomTarget extends Activity {
    }

    /**
     * Initialises AppUtil, registers the app's route table and one more that maps /room to
     * RoomTarget, then builds the activity from a deep link intent. The main looper is idled last,
     * so that work posted during setup, such as showing the dialog, has run before callers look
     * the dialog up.
     */
    private RouterDeepLinkActivity openByDeepLink() {
        AppUtil.INSTANCE.init(RuntimeEnvironment.getApplication());
        Router.INSTANCE.register(new AppRouteTable());
        Router.INSTANCE.register(new RouteTable() {
            @Override
            public Map<String, Class<?>> getRoutes() {
                return Collections.singletonMap("/room", RoomTarget.class);
            }
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RouterDeepLinkActivity.class)
                .setData(Uri.parse("weparty://wayak/room/enter_room_input_password"))
                .putExtra("extra_finish_deeplink_activity", true)
                .putExtra("extra_enter_room_info", new EnterRoomInfo(42L, "share", null, null));
        RouterDeepLinkActivity activity = Robolectric.buildActivity(RouterDeepLinkActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Yields null if no fragment has that tag, and the cast throws if another type holds it.
     * Callers use the result without a null check.
     */
    private EnterRoomInputPasswordDialog dialogOf(RouterDeepLinkActivity activity) {
        return (EnterRoomInputPasswordDialog) activity.getSupportFragmentManager()
                .findFragmentByTag("EnterRoomInputPasswordDialog");
    }

    @Test
    public void completePin_opensTheRoomWithThePassword() {
        RouterDeepLinkActivity activity = openByDeepLink();
        EnterRoomInputPasswordDialog dialog = dialogOf(activity);
        PinField pin = dialog.requireView().findViewById(R.id.et_password);
        Button confirm = dialog.requireView().findViewById(R.id.btn_confirm);

        // A 2-digit pin leaves confirm disabled and a 4-digit pin enables it, so the button
        // follows whether the pin is complete.
        pin.setText("12");
        assertFalse(confirm.isEnabled());
        pin.setText("1234");
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The started intent is read from the activity's shadow. Afterwards the dialog must be
        // removed, while the activity must not be finishing after a successful confirm.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RoomTarget.class.getName(), next.getComponent().getClassName());
        EnterRoomInfo info = next.getParcelableExtra("extra_enter_room_info");
        assertEquals(42L, info.getRoomId());
        assertEquals("1234", info.getPassword());
        assertFalse(dialog.isAdded());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void leavingWithoutPassword_closesTheDeepLinkActivity() {
        RouterDeepLinkActivity activity = openByDeepLink();
        EnterRoomInputPasswordDialog dialog = dialogOf(activity);
        ((PinField) dialog.requireView().findViewById(R.id.et_password)).setText("123");
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
