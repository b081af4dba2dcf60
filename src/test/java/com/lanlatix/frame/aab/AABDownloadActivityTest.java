/*
 * setUp gives AAB a host with the Robolectric application and a Logger2 that drops every message.
 * Each test constructs its module first, which registers it under its feature name, then opens
 * AABDownloadActivity with that name in KEY_FEATURE_NAME. A shipped module finishes the activity
 * at once with RESULT_OK. A missing one keeps it open until progress or an error code is pushed
 * through the module.
 */
package com.lanlatix.frame.aab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.lanlatix.frame.aab.constant.ErrorCode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kotlin.jvm.JvmClassMappingKt;
import logging.Logger2;

@RunWith(RobolectricTestRunner.class)
public class AABDownloadActivityTest {

    /**
     * The service type is a ServiceHolder of itself, so getService yields a TestService again and
     * a lambda can implement it.
     */
    public interface TestService extends ServiceHolder<TestService> {
    }

    /**
     * Its getService returns itself; the last test expects ShippedModule's getService to give an
     * instance of this class.
     */
    public static final class RealService implements TestService {
        @Override
        public TestService getService() {
            return this;
        }
    }

    // Feature names are constants: BaseDynamicModule registers the module before subclass fields are set.
    static class ShippedModule extends BaseDynamicModule<TestService> implements TestService {
        ShippedModule() {
            // The base class takes a Kotlin class, hence the conversion from the Java class.
            super(JvmClassMappingKt.getKotlinClass(TestService.class));
        }

        @Override
        public String getFeatureName() {
            // Must match the name the test opens the activity with, or the activity would not find
            // this module.
            return "medal";
        }

        @Override
        public TestService emptyService() {
            // A TestService whose getService is null; this is what MissingModule's getService
            // hands back in the last test.
            return () -> null;
        }
    }

    /**
     * Keeps ShippedModule's service type and empty service; only the name changes, to a feature
     * this build doesn't ship.
     */
    static final class MissingModule extends ShippedModule {
        @Override
        public String getFeatureName() {
            return "not_shipped";
        }
    }

    @Before
    public void setUp() {
        // Runs before every test, and modules are only constructed inside the tests, after AAB has
        // its host.
        AAB.INSTANCE.init(new AabHost() {
            @Override
            public Application getApplication() {
                return RuntimeEnvironment.getApplication();
            }

            @Override
            public Logger2 getAppScope() {
                return new Logger2() {
                    @Override
                    public void logInfo(String tag, String message) {
                    }

                    @Override
                    public void logError(String tag, String message, Exception throwable) {
                    }
                };
            }
        });
    }

    private static Activity open(String feature) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AABDownloadActivity.class)
                .putExtra(AABDownloadActivity.KEY_FEATURE_NAME, feature);
        return Robolectric.buildActivity(AABDownloadActivity.class, intent).setup().get();
    }

    @Test
    public void shippedModuleFinishesAtOnceWithSuccess() {
        // Constructed before the activity opens so that the module is registered when the activity
        // looks the name up; the object itself isn't kept.
        new ShippedModule();
        Activity activity = open("medal");
        // Finishing during setup shows that no download was waited for.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra(AABDownloadActivity.KEY_RESULT, false));
    }

    @Test
    public void missingModuleWaitsThenReportsItsFailure() {
        MissingModule module = new MissingModule();
        Activity activity = open("not_shipped");
        // Still open, because nothing has been reported for the missing module yet.
        assertFalse(activity.isFinishing());
        // The error code goes through onPercentChanged; MODULE_UNAVAILABLE's code makes the
        // activity finish with KEY_RESULT false and the code under KEY_ERROR_CODE.
        module.onPercentChanged(ErrorCode.MODULE_UNAVAILABLE.getCode());
        assertTrue(activity.isFinishing());
        Intent result = shadowOf(activity).getResultIntent();
        // The defaults (true here, 0 below) are the opposite of the expected values, so a missing
        // extra fails.
        assertFalse(result.getBooleanExtra(AABDownloadActivity.KEY_RESULT, true));
        assertEquals(ErrorCode.MODULE_UNAVAILABLE.getCode(), result.getIntExtra(AABDownloadActivity.KEY_ERROR_CODE, 0));
    }

    @Test
    public void progressNamesTheModuleOnTheShownLoadingText() {
        MissingModule module = new MissingModule();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AABDownloadActivity.class)
                .putExtra(AABDownloadActivity.KEY_FEATURE_NAME, "not_shipped")
                .putExtra(AABDownloadActivity.KEY_MODULE_NAME_RES_ID, R.string.aab_module_not_init);
        // KEY_MODULE_NAME_RES_ID passes the module's display name as a string resource.
        Activity activity = Robolectric.buildActivity(AABDownloadActivity.class, intent).setup().get();
        // 512 of 1024 is halfway, yet the expected text is aab_loading formatted with the module
        // name alone.
        module.onProgress(512, 1024);
        TextView shown = activity.findViewById(R.id.loading_tv);
        assertEquals(activity.getString(R.string.aab_loading, activity.getString(R.string.aab_module_not_init)),
                shown.getText().toString());
    }

    @Test
    public void installedModuleLoadsItsServiceThroughTheServiceLoader() {
        // ShippedModule's service is a RealService, while MissingModule's is its empty service,
        // whose getService is null.
        assertTrue(new ShippedModule().getService() instanceof RealService);
        assertNull(new MissingModule().getService().getService());
    }
}
