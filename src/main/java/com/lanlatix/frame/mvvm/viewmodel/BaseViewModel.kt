/*
 * Base view model that owns one lazily made coroutine scope, cancelled when the view model is
 * cleared, and routes each value sent to a supported LiveData type through one thread-aware send.
 * The scope runs on a supervisor job with the UI dispatcher, and ioScope shares that job on a pool
 * dispatcher. The many helper names all forward to send with immediate left true, so they behave
 * the same way.
 */
package com.lanlatix.frame.mvvm.viewmodel

import android.annotation.SuppressLint
import androidx.annotation.CallSuper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.mvvm.livedata.NonNullLiveData
import com.lanlatix.frame.mvvm.livedata.PublishData
import com.lanlatix.frame.mvvm.livedata.SettableLiveData
import com.lanlatix.frame.util.isMainThread
import executor.TaskPoster
import java.io.Closeable
import java.io.IOException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

abstract class BaseViewModel : ViewModel() {

    /**
     * Null until getScope first runs; onCleared closes whatever is stored here.
     */
    private var scope: CloseableScope? = null

    /**
     * Volatile so a getScope call on another thread sees that clearing has begun and closes any
     * scope it creates.
     */
    @Volatile
    private var cleared = false

    @CallSuper
    override fun onCleared() {
        // Set before the scope is closed, so a scope that getScope creates afterwards is closed at
        // once instead of outliving the view model.
        cleared = true
        super.onCleared()
        scope?.closeQuietly()
    }

    /**
     * Closes the receiver only when it is Closeable; an IOException is rethrown wrapped in a
     * RuntimeException, and other exceptions pass through unchanged.
     */
    fun Any?.closeQuietly() {
        try {
            if (this is Closeable) close()
        } catch (e: IOException) {
            throw RuntimeException(e)
        }
    }

    // Created lazily; closed right away if the view model is already cleared.
    val getScope: CoroutineScope
        get() {
            // Reuses the stored scope when there is one; the SupervisorJob keeps one failing child
            // coroutine from cancelling its siblings.
            val s = scope ?: CloseableScope(
                SupervisorJob() + Dispatcher.UI
            )
            scope = s
            // A scope handed out after clearing is already cancelled, so coroutines launched in it
            // are cancelled before their bodies run.
            if (cleared) {
                s.closeQuietly()
            }
            return s
        }

    /**
     * Sets the value directly on the main thread; elsewhere posts it, either through
     * postValue when [immediate] is true or by posting a setValue call to the main thread.
     */
    @SuppressLint("RestrictedApi")
    fun <T> LiveData<T>.send(value: T, immediate: Boolean = true) {
        // Branches are tried in order and the first matching type wins; every branch does the same
        // three-way dispatch. For example, off the main thread with immediate false, the value is
        // set later by a task posted to the main thread.
        when(this) {
            is MutableLiveData -> {
                if (isMainThread) {
                    setValue(value)
                } else if (immediate) {
                    // For MutableLiveData, postValue keeps only the latest pending value, so
                    // several quick posts can reach observers as one; the non-immediate path posts
                    // a separate setValue for each value instead.
                    postValue(value)
                } else {
                    TaskPoster.getInstance().postToMainThread {
                        setValue(value)
                    }
                }
            }
            is NonNullLiveData -> {
                if (isMainThread) {
                    setValue(value)
                } else if (immediate) {
                    postValue(value)
                } else {
                    TaskPoster.getInstance().postToMainThread {
                        setValue(value)
                    }
                }
            }
            is SettableLiveData -> {
                if (isMainThread) {
                    setValue(value)
                } else if (immediate) {
                    postValue(value)
                } else {
                    TaskPoster.getInstance().postToMainThread {
                        setValue(value)
                    }
                }
            }
            is PublishData -> {
                if (isMainThread) {
                    setValue(value)
                } else if (immediate) {
                    postValue(value)
                } else {
                    TaskPoster.getInstance().postToMainThread {
                        setValue(value)
                    }
                }
            }
            else -> {
                // Plain LiveData, whose setValue is protected, ends here.
                throw IllegalStateException("emit() only support MutableLiveData/NonNullLiveData/PublishData")
            }
        }
    }

    // The other names the view models send a value by.
    fun <T> postLiveData(liveData: LiveData<T>, value: T) = liveData.send(value)
    fun <T> setLiveDataValue(liveData: LiveData<T>, value: T) = liveData.send(value)
    fun <T> postLiveDataValue(liveData: LiveData<T>, value: T) = liveData.send(value)
    fun <T> postLiveValue(liveData: LiveData<T>, value: T) = liveData.send(value)
    fun <T> setLiveValue(liveData: LiveData<T>, value: T) = liveData.send(value)
    fun <T> updateLiveData(liveData: LiveData<T>, value: T) = liveData.send(value)
    fun <T> postResult(liveData: LiveData<T>, value: T) = liveData.send(value)
    fun <T> postValue(liveData: LiveData<T>, value: T) = liveData.send(value)
    fun <T> emit(liveData: LiveData<T>, value: T) = liveData.send(value)
    fun <T> dispatchValue(liveData: LiveData<T>, value: T) = liveData.send(value)
    fun <T> send(liveData: LiveData<T>, value: T) = liveData.send(value)
    /**
     * JvmName gives each extension its own JVM name; where an extension shares a name with a
     * two-argument form above, both would otherwise compile to the same (LiveData, Object)
     * signature.
     */
    @JvmName("setLiveDataValueOf") fun <T> LiveData<T>.setLiveDataValue(value: T) = send(value)
    @JvmName("postLiveDataValueOf") fun <T> LiveData<T>.postLiveDataValue(value: T) = send(value)
    @JvmName("postLiveValueOf") fun <T> LiveData<T>.postLiveValue(value: T) = send(value)
    @JvmName("setLiveValueOf") fun <T> LiveData<T>.setLiveValue(value: T) = send(value)
    @JvmName("postResultOf") fun <T> LiveData<T>.postResult(value: T) = send(value)
    @JvmName("publishDataOf") fun <T> LiveData<T>.publishData(value: T) = send(value)
    @JvmName("postOf") fun <T> LiveData<T>.post(value: T) = send(value)

    /** The view model's scope (the one [getScope] gives). */
    fun scope(): CoroutineScope = getScope

    // getScope's job on the background pool: cancelled with the view model.
    fun ioScope(): CoroutineScope = CoroutineScope(getScope.coroutineContext + Dispatcher.WENEXT_THREAD_POOL)

    /**
     * Closing cancels the Job in the context, which also cancels every child coroutine launched in
     * this scope.
     */
    class CloseableScope(context: CoroutineContext) : Closeable,
        CoroutineScope {
        override val coroutineContext: CoroutineContext = context

        override fun close() {
            coroutineContext.cancel()
        }
    }
}
