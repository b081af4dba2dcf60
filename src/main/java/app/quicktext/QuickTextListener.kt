/*
 * Callback for quick text clicks; the default body does nothing, so implementers override it only
 * when they need it.
 */
package app.quicktext

import app.cocos.gameflow.QuickText

interface QuickTextListener {
    fun onQuickTextClick(quickText : QuickText) {}
}
