/*
 * Opens VideoPreviewActivity on the program's App with two local video paths, a start index of 1
 * and owner uid 42. It checks the pager's count and position, the one-based index label, the
 * report view, and that a page's VideoView was given the second path. Pressing the back button
 * must finish the activity. Before the class runs, SVGAManager's init flag is reset so
 * App.onCreate does its SVGA setup again for this class's fresh application.
 */
package com.lanlatix.weparty.image.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lanlatix.weparty.App;
import com.opensource.svgaplayer.control.SVGAManager;
import com.lanlatix.weparty.R;
import com.lanlatix.weparty.image.data.VideoItem;

import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The screen reads the signed-in user through ProfileManager, which runs on the program's App. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class VideoPreviewActivityTest {

    /** Robolectric keeps statics across test classes; App.onCreate sets up the SVGA player once. */
    @BeforeClass
    public static void forgetEarlierSetup() {
        // Without the reset, a flag left by an earlier test class would make App skip SVGA setup
        // on this new application.
        SVGAManager.Companion.setSInited(false);
    }

    @Test
    public void opensAtTheRequestedVideo_andOffersReportForAnotherOwner() {
        ArrayList<VideoItem> videos = new ArrayList<>();
        videos.add(new VideoItem("/sdcard/a.mp4", 0, 0));
        videos.add(new VideoItem("/sdcard/b.mp4", 0, 0));
        // The explicit component lets Robolectric build the activity from this Intent along with
        // the three extras the screen reads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPreviewActivity.class)
                .putExtra("key_video_list", videos)
                .putExtra("key_current_index", 1)
                .putExtra("key_owner_uid", 42L);
        VideoPreviewActivity activity =
                Robolectric.buildActivity(VideoPreviewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager pager = activity.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/2", ((TextView) activity.findViewById(R.id.index_text)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.report_view).getVisibility());
        // Each page's VideoPreviewFragment hands its video to the player (a size of 0x0 plays at the view's size).
        java.util.Set<String> played = new java.util.HashSet<>();
        for (androidx.fragment.app.Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page instanceof VideoPreviewFragment) {
                played.add(shadowOf((android.widget.VideoView) page.requireView().findViewById(R.id.video_view)).getVideoPath());
            }
        }
        // played.toString() is the failure message, so a failing run lists the paths that were
        // found.
        assertTrue(played.toString(), played.contains("/sdcard/b.mp4"));

        activity.findViewById(R.id.back_button).performClick();
        // isFinishing is true right after the click, with no looper pass needed.
        assertTrue(activity.isFinishing());
    }
}
