/*
 * Holds one CoupleManager, created on first getCoupleManager call and shared afterwards.
 */
package com.lanlatix.weparty.couple.manager

val coupleManagerLazy: Lazy<ICoupleManager> = lazy { CoupleManager() }

fun getCoupleManager(): ICoupleManager = coupleManagerLazy.value
