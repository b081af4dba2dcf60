package callerror

import android.app.Activity
import resource.Resource
import toast.toastError

/** Tells the user why entering a call failed. */
object CallErrorHelper {
    fun showError(activity: Activity, failure: Resource.Failure) {
        toastError(failure.error)
    }
}
