/*
 * Shows a half-screen web fragment for a URL through the given FragmentManager.
 */
package webview.fragment

import androidx.fragment.app.FragmentManager

interface HalfScreenWebHost {
    fun showUrl(
        fragmentManager: FragmentManager,
        url : String,
    )
}
