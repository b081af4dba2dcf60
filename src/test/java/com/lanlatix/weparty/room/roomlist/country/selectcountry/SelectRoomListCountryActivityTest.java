/*
 * Opens the country picker through SelectCountryContract with three codes and EG as the current
 * one, and lays out its list so rows exist. It then checks that only the current code's row is
 * selected, taps the third row, and reads the result back through the same contract. The contract
 * is the path in both directions: createIntent builds the launch intent, and parseResult turns the
 * finished activity's result code and intent into the chosen code.
 */
package com.lanlatix.weparty.room.roomlist.country.selectcountry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlatix.frame.util.AppUtil;
import com.lanlatix.weparty.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SelectRoomListCountryActivityTest {

    @Test
    public void marksTheCurrentCountry_andReturnsTheTappedOne() {
        // AppUtil gets the application before any screen is built, because this test sets no
        // custom application through @Config.
        AppUtil.INSTANCE.init(RuntimeEnvironment.getApplication());
        SelectCountryContract contract = new SelectCountryContract();
        Intent intent = contract.createIntent(RuntimeEnvironment.getApplication(),
                new SelectCountryRequest(new ArrayList<>(Arrays.asList("SA", "EG", "US")), "EG"));
        SelectRoomListCountryActivity activity =
                Robolectric.buildActivity(SelectRoomListCountryActivity.class, intent).setup().get();
        // Runs whatever setup posted to the main looper so the list reflects its data before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(3, list.getAdapter().getItemCount());
        // Without a measure and layout pass the RecyclerView has no child views, so getChildAt
        // would return null; 1080 by 1920 leaves room for all three rows.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Child index follows list order (SA at 0, EG at 1, US at 2), so index 1 is the current
        // country.
        View egypt = list.getChildAt(1).findViewById(R.id.tv_country);
        assertTrue(egypt.isSelected());
        assertFalse(list.getChildAt(0).findViewById(R.id.tv_country).isSelected());

        // Tapping the US row must finish the screen with RESULT_OK and US in the result intent.
        list.getChildAt(2).findViewById(R.id.tv_country).performClick();

        assertTrue(activity.isFinishing());
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("US", contract.parseResult(shadow.getResultCode(), shadow.getResultIntent()).getCountryCode());
    }
}
