package com.lanlatix.weparty.debug;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import android.app.Application;

import com.lanlatix.frame.aab.AAB;
import com.lanlatix.frame.aab.AabHost;
import com.lanlatix.frame.util.AppUtil;
import com.lanlatix.weparty.R;
import com.lanlatix.weparty.module.account.AccountLocalService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import logging.Logger2;

@RunWith(RobolectricTestRunner.class)
public class SwitchTestDialogTest {

    @Test
    public void listsTwentyAccountsAndPickingOneStoresItsNumber() {
        // App's first steps (attachBaseContext: AppUtil.init; onCreate: AAB.init): the preferences read the app
        // context from AppUtil, and logging out asks the dynamic-module loader for the account module.
        Application app = RuntimeEnvironment.getApplication();
        AppUtil.INSTANCE.init(app);
        AAB.INSTANCE.init(new AabHost() {
            @Override public Application getApplication() { return app; }
            @Override public Logger2 getAppScope() {
                return new Logger2() {
                    @Override public void logInfo(String tag, String message) { }
                    @Override public void logError(String tag, String message, Exception throwable) { }
                };
            }
        });
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SwitchTestDialog dialog = new SwitchTestDialog();
        dialog.show(activity.getSupportFragmentManager(), "switch_test");
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = dialog.requireView().findViewById(R.id.rv_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        assertEquals(20, list.getAdapter().getItemCount());

        list.findViewHolderForAdapterPosition(4).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("5", AccountLocalService.INSTANCE.getFbAccount());
    }
}
