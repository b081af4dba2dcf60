/*
 * Checks PermissionUtils.requestPermissionWithRetry on a Robolectric FragmentActivity. When the
 * permission is granted, the callback answers during the call with granted true and limit false.
 * When it is denied, the callback answers only after the test delivers the permission result
 * itself, with granted false and limit true when the last argument is 3.
 */
package com.lanlatix.frame.permission

import android.Manifest
import android.content.pm.PackageManager
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PermissionUtilsTest {

    /**
     * setup brings the activity up to resumed; each test gets a new one because JUnit creates a
     * test instance per test.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    @Test
    fun grantedPermissionAnswersAtOnce() {
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        var answer: Pair<Boolean, Boolean>? = null
        // The callback fills answer; with the permission granted, it has already run when the call
        // returns.
        PermissionUtils.requestPermissionWithRetry(activity, Manifest.permission.CAMERA, "tip", 0) { granted, limit ->
            answer = granted to limit
        }
        assertEquals(true to false, answer)
    }

    @Test
    fun deniedForGoodAfterThreeTipsReportsTheLimit() {
        shadowOf(activity.application).denyPermissions(Manifest.permission.CAMERA)
        var answer: Pair<Boolean, Boolean>? = null
        PermissionUtils.requestPermissionWithRetry(activity, Manifest.permission.CAMERA, "tip", 3) { granted, limit ->
            answer = granted to limit
        }
        // Robolectric only records the request, so the test replays it with the same request code
        // and permissions and a denial.
        val request = shadowOf(activity).lastRequestedPermission
        activity.onRequestPermissionsResult(
            request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED)
        )
        assertEquals(false to true, answer)
    }
}
