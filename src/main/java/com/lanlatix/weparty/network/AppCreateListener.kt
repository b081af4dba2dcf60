/*
 * Callback contract that receives the Application instance at creation time.
 */
package com.lanlatix.weparty.network

import android.app.Application

interface AppCreateListener {
    fun onApplicationCreate(application: Application)
}
