/*
 * Routes a RouteRequest to a DialogFragment. It looks up the class registered for the path and
 * instantiates it reflectively, then gives it the intent's extras as arguments and shows it on the
 * request's FragmentManager. Failing to create the fragment or having no FragmentManager is only
 * logged, and routing then ends quietly.
 */
package app.router.handler

import android.util.Log
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.router.request.RouteRequest
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.router.RouterBinder

class DialogFragmentHandler : RouteHandler() {
    override fun applyInterceptor(binder: RouterBinder?) {
        // The route binder is ignored here
    }

    override fun route(request: RouteRequest) {
        val target: Class<out Any>? = Router.getRouteClass(request.path)
        if (target == null) return
        val dialogFragment: DialogFragment
        // getConstructor needs a public no-argument constructor; a missing constructor, one that
        // throws, or a class that is not a DialogFragment all end in the catch.
        try {
            val ctor = target.getConstructor()
            dialogFragment = ctor.newInstance() as DialogFragment
        } catch (e: Exception) {
            Log.e("DialogFragmentHandler", "DialogFragment create is Fail. $target")
            return
        }
        val fragmentManager: FragmentManager? = request.fragmentManager
        if (fragmentManager == null) {
            Log.e("DialogFragmentHandler", "FragmentManager is Null,Cannot show $dialogFragment")
            return
        }
        dialogFragment.arguments = request.intent.extras
        // The fragment's simple class name becomes its tag.
        dialogFragment.show(fragmentManager, dialogFragment::class.simpleName)
    }
}
