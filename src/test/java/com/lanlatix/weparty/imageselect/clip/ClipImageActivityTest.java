/*
 * Exercises the crop screen in two runs. With AppUtil set up, the manifest's file provider created
 * and an English-only locale holder in place, the test writes a 300x200 PNG and starts
 * ClipImageActivity from ClipImageContract with a JPEG as output. It draws the crop view once,
 * presses save, and polls until the screen finishes, then checks the result code, the returned
 * path, the written file and two parses of the result. A second start that points at a missing
 * picture must finish during setup with result code 512. FileProvider's roots are forgotten around
 * each test.
 */
package com.lanlatix.weparty.imageselect.clip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import app.locale.LocaleManagerHolder;
import app.locale2.LanguageProvider;
import com.lanlatix.frame.locale.language.data.Language;
import androidx.core.content.FileProvider;

import com.lanlatix.frame.util.AppUtil;
import com.lanlatix.weparty.R;

import java.io.File;
import java.awt.image.BufferedImage;
import javax.imageio.ImageIO;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import testsupport.TestSupportKt;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ClipImageActivityTest {

    /**
     * Runs both before and after the test, so cached FileProvider roots from another test do not
     * reach this one and this one's do not reach the next.
     */
    @Before
    @After
    public void forgetFileProviderRoots() {
        TestSupportKt.forgetFileProviderRoots();
    }

    @Test
    public void savesTheCroppedImage_andReturnsItsPath_refusesAnUnreadablePicture() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppUtil.INSTANCE.init(app);
        // The manifest's file provider, which the system would start with the app.
        ProviderInfo provider = app.getPackageManager().resolveContentProvider(
                app.getPackageName() + ".android7.fileprovider", PackageManager.GET_META_DATA);
        // FileProvider takes its paths from the meta-data that GET_META_DATA brought in with the
        // resolved ProviderInfo.
        Robolectric.buildContentProvider(FileProvider.class).create(provider);
        // What App sets up at its start (App's LocaleSettings waits on storage.AppPref): English.
        LocaleManagerHolder.INSTANCE.create(new LanguageProvider() {
            @Override public List<Language> getSupportedLanguages() { return Collections.singletonList(Language.EN); }
            // setLocale ignores its argument, so getLocale keeps answering English whatever the
            // screen asks for.
            @Override public void setLocale(Locale locale) { }
            @Override public Locale getLocale() { return Locale.ENGLISH; }
        });
        File input = new File(app.getFilesDir(), "photo.png");
        File output = new File(app.getFilesDir(), "clip.jpg");
        // A new BufferedImage is all zero, so this writes a real all-black 300x200 PNG file that
        // the activity then decodes.
        BufferedImage photo = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
        ImageIO.write(photo, "png", input);

        ClipImageContract contract = new ClipImageContract();
        Intent intent = contract.createIntent(app, new ClipImageRequest(input.getPath(), output.getPath(),
                new ClipParamData(0, 1.0, true)));
        ClipImageActivity activity = Robolectric.buildActivity(ClipImageActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        View clipView = activity.findViewById(R.id.clip_image_view);
        // Drawing the view into a throwaway bitmap of its own size gives it the draw pass that
        // Robolectric does not run by itself.
        clipView.draw(new Canvas(Bitmap.createBitmap(clipView.getWidth(), clipView.getHeight(), Bitmap.Config.ARGB_8888)));

        activity.findViewById(R.id.clip_image_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The save completes asynchronously, so the loop sleeps 20 ms and idles the looper up to
        // 50 times, about one second in all, until the activity finishes.
        for (int i = 0; i < 50 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(activity.isFinishing());
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(output.getPath(), shadow.getResultIntent().getStringExtra("image_path"));
        // A non-empty file shows the JPEG was actually written, not only that its path came back.
        assertTrue(output.length() > 0);
        assertEquals(output.getPath(), contract.parseResult(shadow.getResultCode(), shadow.getResultIntent()).getOutputPath());
        // A caller recreated while the crop screen was open registers a new contract, which receives the result.
        ClipImageResult fresh = new ClipImageContract().parseResult(shadow.getResultCode(), shadow.getResultIntent());
        // The result intent carries the input path as well, so a contract with no memory of the
        // request still reports both paths.
        assertEquals(input.getPath(), fresh.getInputPath());
        assertEquals(output.getPath(), fresh.getOutputPath());

        // A picture that cannot be read ends the screen with 512 before anything is shown.
        Intent missing = new Intent(app, ClipImageActivity.class).putExtra("image_path", new File(app.getFilesDir(), "none.png").getPath());
        ClipImageActivity refused = Robolectric.buildActivity(ClipImageActivity.class, missing).setup().get();
        assertTrue(refused.isFinishing());
        // Read with no looper pass, because the screen has already finished within setup().
        assertEquals(512, shadowOf(refused).getResultCode());
    }
}
