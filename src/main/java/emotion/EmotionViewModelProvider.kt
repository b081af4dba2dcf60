package emotion

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.lanlatix.weparty.emotion.viewmodel.EmotionViewModel
import com.lanlatix.weparty.emotion.viewmodel.EmotionViewModel2

/** The room screen's emotion view model (one per activity). */
object EmotionViewModelProvider {
    fun provideEmotionViewModel(activity: FragmentActivity): EmotionViewModel2 =
        ViewModelProvider(activity)[EmotionViewModel::class.java]
}
