/*
 * Wraps a view's existing click or item-click listener so that it still runs and an app event
 * described by an EventBinding is then logged. On a click, the wrapper reads the root and host
 * views through weak references and extracts parameters with EventParams.extractor. It normalizes
 * them in processParameters, then passes the logger call to the background executor. Outside
 * onItemClick, each path checks CrashReporter.isDisabled first and reports any thrown error to
 * CrashReporter instead of letting it escape.
 */
package app.codeless

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import androidx.annotation.RestrictTo
import com.facebook.appevents.AppEventsLogger
import com.facebook.appevents.codeless.internal.EventBinding
import java.lang.ref.WeakReference
import runtime.AppRuntime
import views.ViewListenerUtils
import parsing.NumberParser
import crash.CrashReporter

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object CodelessBinder {
    @JvmStatic
    fun createClickListener(mapping: EventBinding, rootView: View, hostView: View): ClickListenerWrapper? {
        // Callers get null both when reporting has disabled this class and when the wrapper
        // constructor throws.
        if (CrashReporter.isDisabled(CodelessBinder::class.java)) return null
        return try {
            ClickListenerWrapper(mapping, rootView, hostView)
        } catch (throwable: Throwable) {
            CrashReporter.reportError(throwable, CodelessBinder::class.java)
            null
        }
    }

    @JvmStatic
    fun createItemClickListener(mapping: EventBinding, rootView: View, hostView: AdapterView<*>): ItemClickListenerWrapper? {
        if (CrashReporter.isDisabled(CodelessBinder::class.java)) return null
        return try {
            ItemClickListenerWrapper(mapping, rootView, hostView)
        } catch (throwable: Throwable) {
            CrashReporter.reportError(throwable, CodelessBinder::class.java)
            null
        }
    }

    @JvmStatic
    fun logClickEvent(eventBinding: EventBinding, rootView: View, hostView: View) {
        if (CrashReporter.isDisabled(CodelessBinder::class.java)) return
        try {
            val eventName = eventBinding.eventName
            // Extraction and processParameters run on the clicking thread, and only the logger
            // call is deferred, so the Bundle is complete before the background task reads it.
            val parameters = EventParams.extractor.extract(eventBinding, rootView, hostView)
            processParameters(parameters)
            AppRuntime.backgroundExecutor().execute { logEvent(eventName, parameters) }
        } catch (throwable: Throwable) {
            CrashReporter.reportError(throwable, CodelessBinder::class.java)
        }
    }

    /**
     * Runs on the background executor and repeats the disabled check, because the state may change
     * between scheduling and execution.
     */
    private fun logEvent(eventName: String, parameters: Bundle) {
        if (CrashReporter.isDisabled(CodelessBinder::class.java)) return
        try {
            AppEventsLogger.newLogger(AppRuntime.applicationContext()).logEvent(eventName, parameters)
        } catch (throwable: Throwable) {
            CrashReporter.reportError(throwable, CodelessBinder::class.java)
        }
    }

    // Turns "_valueToSum" into a number and marks the event as codeless.
    fun processParameters(parameters: Bundle) {
        if (CrashReporter.isDisabled(this)) return
        try {
            // For example, a string "12.5" under "_valueToSum" is replaced by the double 12.5
            // under the same key. If parsing throws, the catch reports it and "_is_fb_codeless" is
            // not added, but the caller still logs the event.
            val valueToSum = parameters.getString("_valueToSum")
            if (valueToSum != null) {
                parameters.putDouble("_valueToSum", NumberParser.parseDouble(valueToSum))
            }
            parameters.putString("_is_fb_codeless", "1")
        } catch (throwable: Throwable) {
            CrashReporter.reportError(throwable, this)
        }
    }

    // Wraps the host view's existing click listener and logs a codeless event after it runs.
    class ClickListenerWrapper : View.OnClickListener {
        /**
         * Holds whatever ViewListenerUtils.getOnClickListener returned when the wrapper was built.
         * If this is null, a click only logs.
         */
        private val originalClickListener: View.OnClickListener?
        private val hostViewRef: WeakReference<View>
        /**
         * With weak references, once either view is collected, clicks still reach the original
         * listener but no event is logged.
         */
        private val rootViewRef: WeakReference<View>
        private val mapping: EventBinding
        /**
         * Set to true in the constructor and never changed.
         */
        val isListening: Boolean

        constructor(mapping: EventBinding, rootView: View, hostView: View) {
            this.mapping = mapping
            hostViewRef = WeakReference(hostView)
            rootViewRef = WeakReference(rootView)
            originalClickListener = ViewListenerUtils.getOnClickListener(hostView)
            isListening = true
        }

        override fun onClick(view: View) {
            if (CrashReporter.isDisabled(this)) return
            try {
                if (CrashReporter.isDisabled(this)) return
                // The original listener runs before logging. If it throws, the catch reports the
                // error and the event is skipped.
                originalClickListener?.onClick(view)
                val rootView = rootViewRef.get()
                val hostView = hostViewRef.get()
                if (rootView != null && hostView != null) {
                    logClickEvent(mapping, rootView, hostView)
                }
            } catch (throwable: Throwable) {
                CrashReporter.reportError(throwable, this)
            }
        }
    }

    // Wraps the adapter view's existing item click listener and logs a codeless event after it runs.
    class ItemClickListenerWrapper : AdapterView.OnItemClickListener {
        private val originalItemClickListener: AdapterView.OnItemClickListener?
        private val hostViewRef: WeakReference<AdapterView<*>>
        private val rootViewRef: WeakReference<View>
        private val mapping: EventBinding
        val isListening: Boolean

        constructor(mapping: EventBinding, rootView: View, hostView: AdapterView<*>) {
            this.mapping = mapping
            hostViewRef = WeakReference(hostView)
            rootViewRef = WeakReference(rootView)
            originalItemClickListener = hostView.onItemClickListener
            isListening = true
        }

        /**
         * Unlike onClick, there is no disabled check or catch here, so an exception from the
         * original listener reaches the caller and nothing is logged.
         */
        override fun onItemClick(adapterView: AdapterView<*>?, view: View, position: Int, id: Long) {
            originalItemClickListener?.onItemClick(adapterView, view, position, id)
            val rootView = rootViewRef.get()
            val adapterView2 = hostViewRef.get()
            if (rootView != null && adapterView2 != null) {
                // The adapter view is passed as the host, not the clicked item view.
                logClickEvent(mapping, rootView, adapterView2)
            }
        }
    }
}
