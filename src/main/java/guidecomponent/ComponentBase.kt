package guidecomponent

import android.view.View
import androidx.annotation.LayoutRes
import app.guide.Offset
import app.guide.RelativeGuide

/**
 * A guide bubble beside its highlight (the framework's RelativeGuide) with its own animators: set up when its view
 * is made, started once it is placed (when animated), cancelled with the guide.
 */
open class ComponentBase(@LayoutRes layoutRes: Int, gravity: Int, animated: Boolean) :
    RelativeGuide(layoutRes, gravity, animated) {

    open fun clampMarginInfo(relativeView: View, marginInfo: MarginInfo, outOffset: GuideOffset) {}

    open fun setupAnimators(view: View) {}

    open fun startAnimators(relativeView: View) {}

    open fun cancelAnimators() {}

    override fun adjustOffset(relativeView: View, marginInfo: app.guide.MarginInfo, outOffset: Offset) {
        clampMarginInfo(relativeView, MarginInfo(marginInfo), GuideOffset(outOffset))
    }

    override fun onViewCreated(view: View) {
        setupAnimators(view)
    }

    override fun startAnimation(relativeView: View) {
        startAnimators(relativeView)
    }

    override fun cancelAnimator() {
        cancelAnimators()
    }
}
