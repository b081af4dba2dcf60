package guidecomponent

import android.view.View

/** The options of a highlight of BigSupportShareGuide: the bubble beside it, whether a touch dismisses, its click. */
class HighLightBuilder {

    val options = app.guide.HighLightOptions()

    fun setComponent(component: ComponentBase) = apply { options.setGuide(component) }

    fun setDismissOnTouch(dismissOnTouch: Boolean) = apply { options.setCancelable(dismissOnTouch) }

    fun setOnClick(onClick: (View) -> Unit) = apply { options.clickListener = View.OnClickListener(onClick) }
}
