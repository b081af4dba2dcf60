/*
 * Each read of the delegate calls requireView, compares the cached binding's root with that view,
 * and calls bind again only when they differ, as after the Fragment makes a new view. The many
 * factory functions, the companion one and ViewBindingFactory.create differ only in name, and each
 * builds this same delegate from bind.
 */
package com.lanlatix.frame.mvvm.view

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A Fragment's view binding, made from its view by bind on first use and made again when the Fragment has a new
 * view. Use it from onViewCreated on, while the view exists.
 */
class FragmentViewBindings<T : ViewBinding>(private val bind: (View) -> T) : ReadOnlyProperty<Fragment, T> {
    private var binding: T? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        // requireView throws IllegalStateException while the Fragment has no view, before
        // onCreateView or after onDestroyView.
        val view = thisRef.requireView()
        val cached = binding
        // Checks identity, not equality, so a binding made for a replaced view is never returned;
        // the new binding takes its place in the field.
        if (cached != null && cached.root === view) return cached
        return bind(view).also { binding = it }
    }

    companion object {
        @JvmName("viewBindingOf")
fun <T : ViewBinding> viewBinding(fragment: Fragment, bind: (View) -> T): FragmentViewBindings<T> =
            FragmentViewBindings(bind)
    }
}

fun <T : ViewBinding> Fragment.viewBinding(bind: (View) -> T): FragmentViewBindings<T> = FragmentViewBindings(bind)

@JvmName("viewBindingOf")
fun <T : ViewBinding> viewBinding(fragment: Fragment, bind: (View) -> T): FragmentViewBindings<T> =
    FragmentViewBindings(bind)

fun <T : ViewBinding> Fragment.viewBindings(bind: (View) -> T): FragmentViewBindings<T> = FragmentViewBindings(bind)

fun <T : ViewBinding> Fragment.fragmentViewBinding(bind: (View) -> T): FragmentViewBindings<T> =
    FragmentViewBindings(bind)

fun <T : ViewBinding> Fragment.fragmentViewBindings(bind: (View) -> T): FragmentViewBindings<T> =
    FragmentViewBindings(bind)

fun <T : ViewBinding> Fragment.lazyViewBinding(bind: (View) -> T): FragmentViewBindings<T> = FragmentViewBindings(bind)

fun <T : ViewBinding> Fragment.viewBind(bind: (View) -> T): FragmentViewBindings<T> = FragmentViewBindings(bind)

fun <T : ViewBinding> Fragment.viewBindingFactory(bind: (View) -> T): FragmentViewBindings<T> =
    FragmentViewBindings(bind)

fun <T : ViewBinding> Fragment.viewBindingLazy(bind: (View) -> T): FragmentViewBindings<T> = FragmentViewBindings(bind)

object ViewBindingFactory {
    fun <T : ViewBinding> create(fragment: Fragment, bind: (View) -> T): FragmentViewBindings<T> =
        FragmentViewBindings(bind)
}
