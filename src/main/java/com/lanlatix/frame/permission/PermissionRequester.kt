package com.lanlatix.frame.permission

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity

/** One permission's answer: granted, or denied (permanently when the system will not ask again). */
class PermissionResult(val name: String, val granted: Boolean, val permanentlyDenied: Boolean)

/** The pending answer of a request; [subscribe] gets it once the user has answered. */
class PermissionController<T> internal constructor() {
    private var observer: ((T) -> Unit)? = null
    private val pending = ArrayList<T>()

    fun subscribe(observer: (T) -> Unit) {
        this.observer = observer
        pending.forEach(observer)
        pending.clear()
    }

    internal fun emit(value: T) {
        observer?.invoke(value) ?: pending.add(value)
    }
}

/**
 * Asks the system for runtime permissions through the activity's result registry: the permissions
 * set with [permission]/[permissions] (answered by [request]/[onResult]), or those given to
 * [request]/[requestEach].
 */
class PermissionRequester(private val activity: FragmentActivity) {
    private val names = LinkedHashSet<String>()

    fun permission(permission: String): PermissionRequester {
        names.add(permission)
        return this
    }

    fun permissions(vararg permissions: String): PermissionRequester {
        names.addAll(permissions)
        return this
    }

    /** Answers true when every permission set is granted. */
    fun request(callback: (Boolean) -> Unit) {
        launch(names.toTypedArray()) { results -> callback(results.all { it.granted }) }
    }

    fun onResult(callback: (Boolean) -> Unit) = request(callback)

    /** Answers true when every given permission is granted. */
    fun request(vararg permissions: String): PermissionController<Boolean> {
        val controller = PermissionController<Boolean>()
        launch(arrayOf(*permissions)) { results -> controller.emit(results.all { it.granted }) }
        return controller
    }

    /** Answers once for each given permission. */
    fun requestEach(vararg permissions: String): PermissionController<PermissionResult> {
        val controller = PermissionController<PermissionResult>()
        launch(arrayOf(*permissions)) { results -> results.forEach(controller::emit) }
        return controller
    }

    private fun launch(permissions: Array<String>, onResult: (List<PermissionResult>) -> Unit) {
        if (PermissionUtils.hasPermissions(activity, *permissions)) {
            onResult(permissions.map { PermissionResult(it, granted = true, permanentlyDenied = false) })
            return
        }
        val key = "permission_request_" + System.nanoTime()
        var launcher: androidx.activity.result.ActivityResultLauncher<Array<String>>? = null
        launcher = activity.activityResultRegistry.register(key, ActivityResultContracts.RequestMultiplePermissions()) { answer ->
            launcher?.unregister()
            onResult(permissions.map {
                val granted = answer[it] ?: PermissionUtils.hasPermissions(activity, it)
                PermissionResult(it, granted, !granted && !ActivityCompat.shouldShowRequestPermissionRationale(activity, it))
            })
        }
        launcher.launch(permissions)
    }
}
