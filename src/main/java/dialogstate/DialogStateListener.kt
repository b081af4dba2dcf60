/*
 * Listener for dialog visibility, confirm, cancel and loading-state changes.
 */
package dialogstate

interface DialogStateListener {
    fun onVisibilityChanged(visible: Boolean)
    fun onConfirm()
    fun onCancel()
    fun onLoadingChanged(loading: Boolean)
}
