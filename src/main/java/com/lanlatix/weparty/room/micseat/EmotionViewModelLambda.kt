/*
 * Resolves the emotion view model on demand by giving the template's host activity to
 * EmotionViewModelProvider, so it is looked up again on every call.
 */
package com.lanlatix.weparty.room.micseat

import com.lanlatix.weparty.emotion.viewmodel.EmotionViewModel2
import emotion.EmotionViewModelProvider

internal class EmotionViewModelLambda(
    private val template: BaseSeatsTemplate<*, *>
) : Function0<EmotionViewModel2> {
    override fun invoke(): EmotionViewModel2 = EmotionViewModelProvider.provideEmotionViewModel(
        template.requireActivity()
    )
}
