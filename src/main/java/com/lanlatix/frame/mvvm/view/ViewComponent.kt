package com.lanlatix.frame.mvvm.view

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/**
 * A part of a screen with its own views and logic, run by the lifecycle of the Fragment or Activity that hosts it.
 * build() (or start/attach/setup/bind/initComp) ties it to that lifecycle: onCreate, onStart, onResume, onPause,
 * onStop and onDestroy follow the host's (a host that is already created gives onCreate at once). The host hands
 * new intents on with onNewIntent.
 */
abstract class ViewComponent(val lifecycleOwner: LifecycleOwner?) {

    /** The hosting Fragment, when the host is one. */
    val fragment: Fragment?
        get() = lifecycleOwner as? Fragment

    /** The hosting Activity, or the Fragment's. */
    val activity: FragmentActivity?
        get() = fragment?.activity ?: lifecycleOwner as? FragmentActivity

    val activity2: FragmentActivity?
        get() = activity

    val context: Context
        get() = fragment?.requireContext() ?: activity!!

    /** The Fragment's child FragmentManager, or the Activity's. */
    val fragmentManager: FragmentManager
        get() = fragment?.childFragmentManager ?: activity!!.supportFragmentManager

    /** The Fragment's view lifecycle owner, or the host itself. */
    val viewLifecycleOwner: LifecycleOwner
        get() = fragment?.viewLifecycleOwner ?: lifecycleOwner!!

    open fun getLifecycle(): Lifecycle = lifecycleOwner!!.lifecycle

    private val observer = object : DefaultLifecycleObserver {
        override fun onCreate(owner: LifecycleOwner) = this@ViewComponent.onCreate()
        override fun onStart(owner: LifecycleOwner) = this@ViewComponent.onStart()
        override fun onResume(owner: LifecycleOwner) = this@ViewComponent.onResume()
        override fun onPause(owner: LifecycleOwner) = this@ViewComponent.onPause()
        override fun onStop(owner: LifecycleOwner) = this@ViewComponent.onStop()
        override fun onDestroy(owner: LifecycleOwner) {
            owner.lifecycle.removeObserver(this)
            this@ViewComponent.onDestroy()
        }
    }

    /** Ties the component to the host's lifecycle; returns itself. */
    open fun build(): ViewComponent {
        getLifecycle().addObserver(observer)
        return this
    }

    fun start(): ViewComponent = build()
    fun attach(): ViewComponent = build()
    fun setup(): ViewComponent = build()
    fun bind(): ViewComponent = build()
    fun initComp(): ViewComponent = build()

    open fun onCreate() {}
    open fun onStart() {}
    open fun onResume() {}
    open fun onPause() {}
    open fun onStop() {}
    open fun onDestroy() {}
    open fun onNewIntent(intent: Intent?) {}
}
