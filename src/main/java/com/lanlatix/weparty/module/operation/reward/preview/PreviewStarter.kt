/*
 * Shared entry point for showing any reward preview through a FragmentManager.
 */
package com.lanlatix.weparty.module.operation.reward.preview

import androidx.fragment.app.FragmentManager

interface PreviewStarter {
    fun startPreview(fragmentManager: FragmentManager)
}
