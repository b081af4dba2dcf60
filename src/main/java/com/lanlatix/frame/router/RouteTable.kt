package com.lanlatix.frame.router

/**
 * A part's routes: each path to the Activity, Fragment or dialog class it opens. Router.register adds them.
 */
interface RouteTable {
    val routes: Map<String, Class<*>>
}

typealias IRouterInit = RouteTable
