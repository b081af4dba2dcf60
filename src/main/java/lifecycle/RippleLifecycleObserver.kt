/*
 * Forwards resume, pause and destroy to a RippleView's resume, pause and stop through a weak
 * reference.
 */
package lifecycle

import com.lanlatix.weparty.commonui.ripple.RippleView
import java.lang.ref.WeakReference

class RippleLifecycleObserver(view: RippleView) : LifecycleCallbacks {

    val viewRef = WeakReference(view)

    override fun onResume() {
        // Does nothing once the view has been garbage-collected.
        viewRef.get()?.resume()
    }

    override fun onPause() {
        viewRef.get()?.pause()
    }

    override fun onDestroy() {
        viewRef.get()?.stop()
    }
}
