/*
 * View component base that reports the lifecycle of its inherited viewLifecycleOwner as its own.
 */
package ui.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.lanlatix.frame.mvvm.view.ViewComponent

abstract class LifecycleViewComponent(lifecycleOwner: LifecycleOwner) : ViewComponent(lifecycleOwner) {

    override fun getLifecycle(): Lifecycle {
        return this.viewLifecycleOwner.lifecycle
    }
}
