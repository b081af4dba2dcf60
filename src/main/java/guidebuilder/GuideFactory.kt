package guidebuilder

import android.app.Activity
import guide.NewbieGuide

/** Builds a room guide of steps over the host activity (guide.NewbieGuide), with show and dismiss callbacks. */
class GuideFactory private constructor(host: Activity?) {

    private val builder = NewbieGuide.with(host)

    /** Shows the steps even when their labels were shown before. */
    fun setEnabled(enabled: Boolean) = apply { builder.setForceShow(enabled) }

    fun addStep(step: GuideStep) = apply { builder.addPage(step.page) }

    /** Called with the label of each step as it shows. */
    fun setOnShow(onShow: (String) -> Unit) = apply { builder.setOnShow { onShow(it.orEmpty()) } }

    /** Called with the label of each step as it is dismissed. */
    fun setOnDismiss(onDismiss: (String) -> Unit) = apply { builder.setOnDismiss { onDismiss(it.orEmpty()) } }

    fun build(): GuideConfig = builder.build()

    companion object {
        fun create(host: Activity?): GuideFactory = GuideFactory(host)
    }
}
