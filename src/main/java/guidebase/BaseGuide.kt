package guidebase

import android.app.Activity
import guide.GuideController
import guide.manager.GuideBase

/**
 * A room guide on the guide framework's GuideBase: it registers with the page that hosts it (onPageCreated /
 * onPageDestroy), builds its steps then (buildGuide) and shows them unless shouldShow() says it was shown before.
 * A guide names itself by getGuideType or getGuideId and says when it may show by canShow or shouldShow.
 */
abstract class BaseGuide : GuideBase() {

    abstract fun buildGuide(): GuideController

    open fun getGuideId(): String = getGuideType()

    override fun getGuideType(): String = getGuideId()

    open fun canShow(): Boolean = !shouldShow()

    override fun shouldShow(): Boolean = !canShow()

    override fun createGuideView(): GuideController? = buildGuide()

    fun getGuideHost(): Activity? = getActivity()

    fun getHost(): Activity? = getActivity()

    fun onPageCreated(activity: Activity?) = registerActivity(activity)

    fun onPageDestroy(activity: Activity?) = unregisterActivity(activity)

    /** Registers with the host page and shows the guide there. */
    fun showGuide(host: Activity?) {
        registerActivity(host)
        show()
    }

    fun dismissGuide() {
        guideView?.dismiss()
    }

    /** Whether the guide may no longer show. */
    fun isGuideShown(): Boolean = shouldShow()
}
