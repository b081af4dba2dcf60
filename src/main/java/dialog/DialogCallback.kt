/*
 * Single-method callback that receives a SelectItem result through onResult.
 */
package dialog

import app.gift.model.SelectItem

interface DialogCallback {
    fun onResult(item: SelectItem)
}
