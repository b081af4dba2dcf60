/*
 * Shows Android toasts with workarounds for system failures. On API 25 (N_MR1), the factory
 * methods wrap a toast's internal show runnable, or its handler callback, by reflection, so
 * exceptions thrown while showing are logged instead of propagating. showCustomToast adds a custom
 * toast view either as a TYPE_TOAST window through WindowManager or into the top activity's decor
 * view, then removes it after 3500 or 2000 ms. A BadTokenException on the window path sets
 * useFallbackWindow, and from then on every call uses the decor-view path. isNotificationEnabled
 * caches its answer in notificationState until the app goes to the background.
 */
package app.toast

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.AppOpsManager
import android.app.NotificationManager
import android.content.Context
import android.content.res.Configuration
import android.graphics.PixelFormat
import android.graphics.Rect
import android.os.Build
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.Toast
import com.lanlatix.frame.util.AppLifecycleListener
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.MiuiUtil
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.frame.util.postOnUiThreadDelayed
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Modifier

object ToastCompat {

    /**
     * Only set, never cleared: once a window add fails, every later showCustomToast call in this
     * process goes straight to the decor-view path.
     */
    private var useFallbackWindow = false
    /**
     * -1 means unknown, 0 disabled, 1 enabled; any value other than 0 or 1 makes
     * isNotificationEnabled query the system again.
     */
    private var notificationState = -1

    /**
     * Runs on first access to the object; clearing the cache on background makes the next check
     * re-query, so a setting changed while the app was away is picked up.
     */
    init {
        AppUtil.addActivityCallback(object : AppLifecycleListener {
            override fun onBackground() {
                setNotificationState(-1)
            }
        })
    }

    /**
     * Forwards messages to the wrapped handler and swallows anything it throws.
     */
    private class SafeHandlerCallback(private val handler: Handler) : Handler.Callback {
        /**
         * Returning true makes Handler.dispatchMessage skip its own handleMessage, so the message
         * is processed once, inside the try below, rather than twice.
         */
        override fun handleMessage(msg: Message): Boolean {
            try {
                handler.handleMessage(msg)
            } catch (throwable: Throwable) {
                Log.e("ToastCompat", "catch $throwable")
            }
            return true
        }
    }

    /**
     * Runs the wrapped runnable and swallows anything it throws.
     */
    private class SafeRunnable(private val runnable: Runnable) : Runnable {
        /**
         * Any Throwable from the wrapped runnable is logged and dropped, so the caller's loop
         * keeps running.
         */
        override fun run() {
            try {
                runnable.run()
            } catch (throwable: Throwable) {
                Log.e("ToastCompat", "catch $throwable")
            }
        }
    }

    /**
     * With a null manager nothing is removed.
     */
    private fun removeToastFromWindow(manager: WindowManager?, toast: Toast) {
        manager?.removeView(toast.view)
    }

    /**
     * The cast relies on the caller passing the decor view that was already checked to be a
     * FrameLayout.
     */
    private fun removeToastFromFrame(currentView: View, toast: Toast) {
        (currentView as FrameLayout).removeView(toast.view)
    }

    @SuppressLint("ShowToast")
    fun makeToast(context: Context?, text: CharSequence?, duration: Int): Toast {
        val toast = Toast.makeText(context, text, duration)
        // Only API 25 toasts are hooked; on every other level the plain toast is returned
        // unchanged.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            hookToast(toast)
        }
        return toast
    }

    /**
     * Walks from the runtime class up through its superclasses and returns the first declared
     * field with that name, stopping before Object; for a subclass of Toast it checks the
     * subclass, then Toast.
     */
    private fun findField(instance: Any, fieldName: String): Field? {
        var clazz: Class<*> = instance.javaClass
        while (clazz != Any::class.java) {
            try {
                return clazz.getDeclaredField(fieldName)
            } catch (e: NoSuchFieldException) {
                clazz = clazz.superclass
            }
        }
        return null
    }

    /**
     * Returns null both for a missing field and for any reflective failure, so callers cannot tell
     * those cases from a field that really holds null.
     */
    private fun readFieldValue(instance: Any, field: Field?): Any? {
        if (field != null) {
            try {
                if (!field.isAccessible) {
                    field.isAccessible = true
                }
                return field.get(instance)
            } catch (e: Exception) {
                return null
            }
        }
        return null
    }

    private fun getFieldValue(instance: Any, fieldName: String): Any? {
        return readFieldValue(instance, findField(instance, fieldName))
    }

    /**
     * Sets a field by reflection, clearing its final flag first if needed.
     */
    private fun setFieldValue(instance: Any, fieldName: String, value: Any?): Boolean {
        // For a final field, the FINAL bit is cleared in the Field object's own accessFlags field
        // so that set() is not refused; any exception along the way, including a missing
        // accessFlags, yields false.
        findField(instance, fieldName)?.let { field ->
            try {
                if (Modifier.isFinal(field.modifiers)) {
                    val accessFlagsField = Field::class.java.getDeclaredField("accessFlags")
                    accessFlagsField.isAccessible = true
                    accessFlagsField.setInt(field, field.modifiers and Modifier.FINAL.inv())
                }
                if (!field.isAccessible) {
                    field.isAccessible = true
                }
                field.set(instance, value)
                return true
            } catch (ex: Exception) {
                // Ignore.
            }
        }
        return false
    }

    /**
     * Wraps the toast's internal show runnable, or else its handler callback,
     * so that exceptions thrown while showing the toast are caught.
     */
    fun hookToast(toast: Toast) {
        try {
            // Without an mTN value the toast is left untouched.
            val tn = getFieldValue(toast, "mTN") ?: return
            var hackSuc = false
            val show = getFieldValue(tn, "mShow")
            if (show is Runnable) {
                // Replacing mShow is tried first; only if that assignment fails is the handler
                // path attempted.
                hackSuc = setFieldValue(tn, "mShow", SafeRunnable(show))
            }
            if (!hackSuc) {
                // Installing mCallback on the handler routes every message through
                // SafeHandlerCallback before Handler's own handleMessage.
                val handler = getFieldValue(tn, "mHandler")
                if (handler is Handler) {
                    hackSuc =
                        setFieldValue(handler, "mCallback", SafeHandlerCallback(handler))
                }
            }
            // If both hooks fail, the toast still works normally and only this log records it.
            if (!hackSuc) {
                Log.e("ToastCompat", "tryToHack error.")
            }
        } catch (throwable: Throwable) {
            // no-op.
        }
    }

    private fun setNotificationState(state: Int) {
        notificationState = state
    }

    private fun cacheNotificationEnabled(enabled: Boolean): Boolean {
        setNotificationState(if (enabled) 1 else 0)
        return enabled
    }

    fun isNotificationEnabled(): Boolean {
        // A cached 0 or 1 answers without any system call.
        when (notificationState) {
            0 -> return false
            1 -> return true
        }

        val context = AppUtil.appContext
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On API 24+, areNotificationsEnabled is used; a null service returns false without
            // caching, so the next call tries again.
            val notificationManagerCompat =
                AppUtil.getService(Context.NOTIFICATION_SERVICE) as NotificationManager?
                    ?: return false
            return cacheNotificationEnabled(notificationManagerCompat.areNotificationsEnabled())
        } else {
            // Below API 24, the app-op state for posting notifications is read through reflection
            // on AppOpsManager.checkOpNoThrow, with this app's uid and package.
            val appOpsManager =
                context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            val applicationInfo = context.applicationInfo
            val packageName = context.applicationContext.packageName
            val uid = applicationInfo.uid
            try {
                val appOpsClass: Class<*> = Class.forName(AppOpsManager::class.java.name)
                val checkOpNoThrowMethod = appOpsClass.getMethod(
                    "checkOpNoThrow", Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, String::class.java
                )
                val opPostNotificationValue =
                    appOpsClass.getDeclaredField("OP_POST_NOTIFICATION")
                // OP_POST_NOTIFICATION is static, so the object passed to get is ignored.
                val value = opPostNotificationValue[Int::class.javaPrimitiveType] as Int
                val result =
                    checkOpNoThrowMethod.invoke(
                        appOpsManager,
                        value,
                        uid,
                        packageName
                    ) as Int
                // Only MODE_ALLOWED counts as enabled; every other mode caches false.
                return cacheNotificationEnabled(result == AppOpsManager.MODE_ALLOWED)
            } catch (exception: ClassNotFoundException) {
                return cacheNotificationEnabled(true)
            } catch (exception: NoSuchMethodException) {
                return cacheNotificationEnabled(true)
            } catch (exception: NoSuchFieldException) {
                return cacheNotificationEnabled(true)
            } catch (exception: InvocationTargetException) {
                return cacheNotificationEnabled(true)
            } catch (exception: IllegalAccessException) {
                return cacheNotificationEnabled(true)
            } catch (exception: RuntimeException) {
                return cacheNotificationEnabled(true)
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    fun showCustomToast(toast: Toast) {
        // A toast with no custom view just uses the system's own show.
        if (toast.view == null) {
            toast.show()
            return
        }

        val context = AppUtil.appContext
        // The direct window path runs only below API 25, before any fallback, and when
        // MiuiUtil.isMiui() is false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1
            && !useFallbackWindow && !MiuiUtil.isMiui()
        ) {
            val manager = AppUtil.getService(Context.WINDOW_SERVICE) as WindowManager?
            val params = WindowManager.LayoutParams()
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            params.width = WindowManager.LayoutParams.WRAP_CONTENT
            params.format = PixelFormat.TRANSLUCENT

            // Looks up the framework's Animation_Toast style by name; a result of 0 means not
            // found, leaving the default window animation.
            val names = context.resources.getIdentifier("Animation_Toast", "style", "android")

            if (names > 0) {
                params.windowAnimations = names
            }

            params.type = WindowManager.LayoutParams.TYPE_TOAST
            params.setTitle("Toast")
            params.packageName = context.packageName
            params.flags = (WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                    or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            params.horizontalMargin = toast.horizontalMargin
            params.verticalMargin = toast.verticalMargin

            // Resolves relative START/END into absolute LEFT/RIGHT for the current layout
            // direction, so the fill checks and the margins below see absolute sides.
            @Suppress("DEPRECATION")
            val gravity =
                Gravity.getAbsoluteGravity(toast.gravity, context.resources.configuration.layoutDirection)
            params.gravity = gravity
            // FILL_HORIZONTAL sets the full bits of the horizontal mask, so a weight of 1 lets the
            // window stretch across; the vertical case mirrors it.
            if (gravity and Gravity.HORIZONTAL_GRAVITY_MASK == Gravity.FILL_HORIZONTAL) {
                params.horizontalWeight = 1.0f
            }
            if (gravity and Gravity.VERTICAL_GRAVITY_MASK == Gravity.FILL_VERTICAL) {
                params.verticalWeight = 1.0f
            }
            params.x = toast.xOffset
            params.y = toast.yOffset

            try {
                manager?.addView(toast.view, params)
            } catch (exception: WindowManager.BadTokenException) {
                // After this, control falls through to the decor-view path in this same call, so
                // the toast is still shown.
                useFallbackWindow = true
            }
            if (!useFallbackWindow) {
                // LENGTH_LONG removes after 3500 ms; any other duration, including LENGTH_SHORT,
                // uses 2000 ms.
                postOnUiThreadDelayed({
                    removeToastFromWindow(
                        manager,
                        toast
                    )
                }, if (toast.duration == Toast.LENGTH_LONG) 3500L else 2000L)
                return
            }
        }
        val activity = AppUtil.getTopActivity()
        if (activity == null) {
            Log.e("ToastCompat", "activity is null")
            return
        }
        val decorView = activity.window.decorView
        val visibleFrame = Rect()
        decorView.getWindowVisibleDisplayFrame(visibleFrame)
        // The top of the visible frame is taken as the status bar height.
        val statusBarHeight = visibleFrame.top
        // If the decor view is not a FrameLayout, nothing is shown.
        if (decorView is FrameLayout) {
            // ORing in CENTER_HORIZONTAL centers a toast that has no horizontal gravity; LEFT
            // (0x03) and RIGHT (0x05) already contain that bit, so an explicit side is kept.
            val fullParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, toast.gravity or Gravity.CENTER_HORIZONTAL
            )
            if (ScreenUtil.getOrientation() == Configuration.ORIENTATION_PORTRAIT) {
                // Space below the visible frame counts as the navigation bar; for example, real
                // height 2340 minus visible bottom 2214 gives 126, so BOTTOM with yOffset 100 gets
                // bottomMargin 226.
                val navigationBarHeight =
                    ScreenUtil.getRealHeight(activity) - visibleFrame.bottom
                // Tests run in order: BOTTOM (0x50) first, then TOP (0x30); CENTER (0x11) matches
                // neither, so it sets only topMargin, and any remaining gravity is treated like
                // bottom.
                if (toast.gravity and Gravity.BOTTOM == Gravity.BOTTOM) {
                    fullParams.bottomMargin = navigationBarHeight + toast.yOffset
                } else if (toast.gravity and Gravity.TOP == Gravity.TOP) {
                    fullParams.topMargin = statusBarHeight + toast.yOffset
                } else if (toast.gravity and Gravity.CENTER == Gravity.CENTER) {
                    fullParams.topMargin = toast.yOffset
                } else {
                    fullParams.bottomMargin = navigationBarHeight + toast.yOffset
                }
                // START and END match only relative gravities; absolute RIGHT reaches the
                // rightMargin branch, and LEFT or centered gravity gets leftMargin.
                if (toast.gravity and Gravity.START == Gravity.START) {
                    fullParams.marginStart = toast.xOffset
                } else if (toast.gravity and Gravity.END == Gravity.END) {
                    fullParams.marginEnd = toast.xOffset
                } else if (toast.gravity and Gravity.HORIZONTAL_GRAVITY_MASK == Gravity.RIGHT) {
                    fullParams.rightMargin = toast.xOffset
                } else {
                    fullParams.leftMargin = toast.xOffset
                }
            } else {
                @Suppress("DEPRECATION")
                val gravity =
                    Gravity.getAbsoluteGravity(toast.gravity, context.resources.configuration.layoutDirection)
                // A zero visible left means the screen inset, if any, is on the right; for
                // example, real width 2340 and visible right 2214 give width 126 with isLeft true.
                var width = visibleFrame.left
                val isLeft = width == 0
                if (isLeft) {
                    width = ScreenUtil.getRealWidth(activity) - visibleFrame.right
                }
                // In landscape, a vertically centered gravity falls to the last branch and sets
                // bottomMargin, with no status-bar offset.
                if (gravity and Gravity.BOTTOM == Gravity.BOTTOM) {
                    fullParams.bottomMargin = toast.yOffset
                } else if (gravity and Gravity.TOP == Gravity.TOP) {
                    fullParams.topMargin = statusBarHeight + toast.yOffset
                } else {
                    fullParams.bottomMargin = toast.yOffset
                }
                if (gravity and Gravity.LEFT == Gravity.LEFT) {
                    fullParams.leftMargin = (if (isLeft) 0 else width) + toast.xOffset
                } else if (gravity and Gravity.RIGHT == Gravity.RIGHT) {
                    fullParams.rightMargin = (if (isLeft) width else 0) + toast.xOffset
                } else {
                    // Centered toasts shift by half the inset, away from the side where it lies;
                    // with width 126 and isLeft true, leftMargin is -63 plus xOffset.
                    fullParams.leftMargin = if (isLeft) -width / 2 + toast.xOffset else width / 2 + toast.xOffset
                }
            }
            // The view is added over the activity's content and removed after the same 3500/2000
            // ms rule used for the window path.
            decorView.addView(toast.view, fullParams)
            postOnUiThreadDelayed({ removeToastFromFrame(decorView, toast) },
                if (toast.duration == Toast.LENGTH_LONG) {
                    3500L
                } else {
                    2000L
                }
            )
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    fun showMessage(message: CharSequence?, length: Int) {
        val toast = Toast.makeText(AppUtil.appContext, message, length)
        showCustomToast(toast)
    }

    @SuppressLint("ShowToast")
    fun makeToastWithResId(context: Context?, messageId: Int, length: Int): Toast {
        // Same as makeToast, but takes a string resource id.
        val toast = Toast.makeText(context, messageId, length)
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            hookToast(toast)
        }
        return toast
    }
}
