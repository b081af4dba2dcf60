package com.lanlatix.frame.router

/**
 * Fills a screen's fields from its intent extras or arguments. The binder of class X is the class X_IBinder beside
 * it; Router.inject finds it by that name.
 */
interface Binder {
    fun bind(target: Any)
}

typealias RouterBinder = Binder

typealias IBinder = Binder
