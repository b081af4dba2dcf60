/*
 * Defines the single entry point that asks for an in-app update check.
 */
package com.lanlatix.weparty.update

import androidx.fragment.app.FragmentActivity

interface UpdateChecker {
    fun checkUpdate(activity: FragmentActivity)
}
