/*
 * Implemented by screens that start a preview through a FragmentManager.
 */
package preview2

import androidx.fragment.app.FragmentManager

interface PreviewHost {
    fun startPreview(fragmentManager: FragmentManager)
}
