/*
 * Opens reward preview dialogs (other, frame, medal, car) in one activity with a static image url
 * and a dynamic url as arguments, and checks which dialogs stay up. A dialog with something it can
 * show stays added until its close button is pressed. A dialog without a url its kind can play
 * closes during start-up, so isAdded is already false when the open helper returns. The helper
 * commits both before and after an idle, so that work the dialog posts while starting, such as its
 * own dismissal, is applied before the checks.
 */
package com.lanlatix.weparty.module.operation.reward.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.lanlatix.frame.util.AppUtil;
import com.lanlatix.weparty.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RewardPreviewDialogTest {

    private FragmentActivity activity;

    @Before
    public void setUp() {
        // AppUtil needs the application before any dialog is built.
        AppUtil.INSTANCE.init(RuntimeEnvironment.getApplication());
        // The image views are Fresco drawees: App's image service initialises Fresco.
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(RuntimeEnvironment.getApplication());
        }
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /** Opens the dialog with the arguments PreviewDialogBuilder.createFragment gives it. */
    private <T extends BaseRewardPreviewDialog> T open(T dialog, String resourceUrl, String dynamicUrl) {
        Bundle args = new Bundle();
        // The keys are written as literals here and must match the keys the dialogs read.
        args.putString("extra_reward_resource_url", resourceUrl);
        args.putString("extra_reward_dynamic_url", dynamicUrl);
        dialog.setArguments(args);
        // startPreview adds the dialog through the manager, and the pending transaction is
        // committed at once.
        dialog.startPreview(activity.getSupportFragmentManager());
        activity.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        // A second commit applies transactions posted while the looper idled, such as a dialog
        // dismissing itself.
        activity.getSupportFragmentManager().executePendingTransactions();
        return dialog;
    }

    @Test
    public void otherRewardShowsItsImage_closeDismisses() {
        OtherPreviewDialog dialog = open(new OtherPreviewDialog(), "https://cdn.example/reward.png", null);

        assertTrue(dialog.isAdded());
        // With only a static url, the image view shows and the effect view stays gone.
        assertEquals(View.VISIBLE, dialog.requireView().findViewById(R.id.iv_img).getVisibility());
        assertEquals(View.GONE, dialog.requireView().findViewById(R.id.iv_effect).getVisibility());

        dialog.requireView().findViewById(R.id.close_icon).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        assertFalse(dialog.isAdded());
    }

    @Test
    public void previewWithNothingToShowClosesAtOnce() {
        // The frame preview plays only the dynamic url; the medal preview has no url at all.
        assertFalse(open(new FramePreviewDialog(), "https://cdn.example/frame.png", null).isAdded());
        assertFalse(open(new MedalPreviewDialog(), null, null).isAdded());
        // A car given only a static url also closes at once, because it needs the dynamic url.
        assertFalse(open(new CarPreviewDialog(), "https://cdn.example/car.png", null).isAdded());
    }

    @Test
    public void carPreviewStaysWhileItsEffectPlays_closeEndsIt() {
        // With a dynamic url, the car dialog stays added.
        CarPreviewDialog dialog = open(new CarPreviewDialog(), "https://cdn.example/car.png", "https://cdn.example/car.svga");
        assertTrue(dialog.isAdded());

        // The car preview closes through iv_close, while the other preview closes through
        // close_icon.
        dialog.requireView().findViewById(R.id.iv_close).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        assertFalse(dialog.isAdded());
    }
}
