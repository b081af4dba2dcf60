/*
 * A lifecycle observer that, in onCreate, registers TakePhotoContract with the given registry and
 * passes each result code to the subclass's onPhotoResult. takePhoto launches the camera for a
 * target file and works only after onCreate has set the launcher.
 */
package camera.capture

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import java.io.File

abstract class TakePhotoHolder(private val activityResultRegistry: ActivityResultRegistry) : DefaultLifecycleObserver {

    lateinit var takePhotoLauncher: ActivityResultLauncher<TakePhotoRequest>

    fun takePhoto(file: File) {
        // Any exception from launch, including one from a launcher that is not yet set, is caught
        // and dropped, so no onPhotoResult call follows.
        try {
            takePhotoLauncher.launch(TakePhotoRequest(file))
        } catch (e: Exception) {}
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    override fun onCreate(owner: LifecycleOwner) {
        takePhotoLauncher = activityResultRegistry.register(
            "TakePhoto", owner, TakePhotoContract(),
        ) {
            onPhotoResult(it.resultCode)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    abstract fun onPhotoResult(resultCode: Int)
}
