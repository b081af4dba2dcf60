package guidebuilder

import android.app.Activity
import guide.NewbieGuide

/** Builds a room guide of steps over the host activity (guide.NewbieGuide). */
class GuideBuilder private constructor(host: Activity?) {

    private val builder = NewbieGuide.with(host)

    /** Shows the steps even when their labels were shown before; each step's own condition still applies. */
    fun setAlwaysShow(alwaysShow: Boolean) = apply { builder.setForceShow(alwaysShow) }

    fun addStep(step: GuideStep) = apply { builder.addPage(step.page) }

    fun build(): GuideController = builder.build()

    companion object {
        fun create(host: Activity?): GuideBuilder = GuideBuilder(host)
    }
}
