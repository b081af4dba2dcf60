package activityinit

import android.app.Activity
import com.lanlatix.frame.router.Router

/**
 * The first step of a screen's creation (BaseActivity.onCreate): fills the screen's route fields
 * from its intent through the screen's binder.
 */
object ActivityInitializer {

    fun init(activity: Activity) {
        Router.inject(activity)
    }
}
