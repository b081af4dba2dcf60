/*
 * Declares a bodiless generic class implementing the flow-package interface OooO0o_2.
 */
package androidx.work.impl.model

class o0Oo0oo_2<T> : kotlinx.coroutines.flow.OooO0o_2
