package guide.manager

import android.app.Activity
import android.app.Dialog
import androidx.fragment.app.Fragment
import guide.GuideController
import java.lang.ref.WeakReference

/**
 * Guide Base Class
 *
 */
abstract class GuideBase {
    /**
     * Controller of the guide view, created on register
     */
    var guideView: GuideController? = null

    /**
     * Registered activity, held weakly
     */
    var activityRef = WeakReference<Activity?>(null)

    /**
     * Registered dialog, held weakly
     */
    var dialogRef = WeakReference<Dialog?>(null)

    /**
     * Checked before showing; when it returns true, show() does nothing
     */
    abstract fun shouldShow(): Boolean

    /**
     * Type under which the guide is registered in GuideManager
     */
    abstract fun getGuideType(): String

    /**
     * Creates the GuideController
     */
    abstract fun createGuideView(): GuideController?

    /**
     * Is there any GuideView Showing
     */
    fun isShowing(): Boolean {
        return guideView?.isShowing ?: false
    }

    /**
     * Whether the page currently shown carries the given label
     */
    fun isShowingLabel(guideLabel: String): Boolean {
        if (isShowing()) { // only a showing guide can match the label
            val currentPage = guideView?.currentPage
            val label = currentPage?.tag
            return label == guideLabel
        }
        return false
    }

    /**
     * Dismisses the guide if the page with the given label is showing
     */
    fun dismissIfLabel(guideLabel: String) {
        if (isShowingLabel(guideLabel)) {
            guideView?.dismiss()
        }
    }

    /**
     * Refreshes the guide view
     */
    fun refresh() {
        guideView?.removeCurrentPage()
    }

    /**
     * Get the activity the guideView is registered with
     */
    fun getActivity(): Activity? {
        return activityRef.get()
    }

    /**
     * Get the dialog the guideView is registered with
     */
    fun getDialog(): Dialog? {
        return dialogRef.get()
    }

    /**
     * Activity register
     */
    fun registerActivity(activity: Activity?) {
        // A collected or never-set reference reads as null, so passing null then returns early
        // without creating a guide view.
        if (activityRef.get() == activity) {
            // Same page doesn't need to be registered again
            return
        }
        // Must run before the new reference is stored: it clears both references and unregisters
        // the type, so running it later would wipe the new registration.
        clearRegistration()

        activityRef = WeakReference(activity)
        guideView = createGuideView()
        // Registered only after guideView exists, so a pending activation that shows at once has a
        // view to start.
        GuideManager.registerGuide(this, getGuideType())
    }

    /**
     * Dialog register
     */
    fun registerDialog(dialog: Dialog?) {
        if (dialogRef.get() == dialog) {
            // Same dialog doesn't need to be registered again
            return
        }
        clearRegistration()

        dialogRef = WeakReference(dialog)
        guideView = createGuideView()
        GuideManager.registerGuide(this, getGuideType())
    }

    /**
     * unregister
     */
    fun clearRegistration() {
        // Removes whatever guide is registered under this type, and any pending activation for it,
        // even if that guide is another instance.
        GuideManager.unregisterGuide(getGuideType())
        guideView?.reset()
        activityRef.clear()
        dialogRef.clear()
        guideView = null
    }

    fun registerFragment(fragment: Fragment?) {
        // A detached fragment gives null, which clears a registration held for another activity
        // and registers again with no activity.
        registerActivity(fragment?.activity)
    }

    /**
     * unregisterActivity
     */
    fun unregisterActivity(activity: Activity?) {
        val savedActivity = activityRef.get()
        // Null matches an empty or collected reference, so the registration is cleared in that
        // case too.
        if (savedActivity != activity) {
            // registered with another activity, keep that registration
            return
        }
        clearRegistration()
    }

    /**
     * Starts the guide unless shouldShow() returns true
     */
    fun show() {
        if (shouldShow()) {
            return
        }
        guideView?.start()
    }

    companion object
}
