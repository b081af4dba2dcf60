package extensions

import android.view.View
import java.util.Collections
import java.util.WeakHashMap

/** The views that hold a running room timer (the invite bell's countdown), kept weakly. */
private val owners: MutableSet<View> = Collections.newSetFromMap(WeakHashMap())

fun View.registerOwner() {
    owners.add(this)
}

fun View.unregisterOwner() {
    owners.remove(this)
}
