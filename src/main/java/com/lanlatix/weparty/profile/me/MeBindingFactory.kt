/*
 * Function object that binds an already inflated View to FragmentMeBinding, describing itself to
 * Kotlin reflection as a one-argument reference to FragmentMeBinding.bind.
 */
package com.lanlatix.weparty.profile.me

import android.view.View
import kotlin.jvm.internal.FunctionReferenceImpl
import databinding.FragmentMeBinding

internal class MeBindingFactory :
    FunctionReferenceImpl(
        1,
        FragmentMeBinding::class.java,
        "bind",
        "bind(Landroid/view/View;)Lcom/lanlatix/weparty/profile/databinding/FragmentMeBinding;",
        0,
    ), Function1<View, Any?> {
    override fun invoke(p1: View): FragmentMeBinding = FragmentMeBinding.bind(p1)

    companion object {
        // The handler holds no state, so one shared INSTANCE is exposed as a static field.
        @JvmField
        val INSTANCE = MeBindingFactory()
    }
}
