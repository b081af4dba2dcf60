/*
 * Contract with two argument-free hooks returning nothing: start and onActivityCreate.
 */
package com.lanlatix.frame.apm

interface ApmService {
    fun start()

    fun onActivityCreate()
}
