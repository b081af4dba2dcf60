/*
 * Lets an object display a dialog through a supplied FragmentManager.
 */
package dialog.show

import androidx.fragment.app.FragmentManager

interface DialogShower {

    fun showDialog(manager: FragmentManager)

}
