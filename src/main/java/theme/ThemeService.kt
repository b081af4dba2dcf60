package theme

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lanlatix.weparty.module.theme.ThemeModule
import event.ThemeChangeEvent

/**
 * The room themes' service: the last theme change of a room, for the screens that show that room.
 */
object ThemeService {

    private val themeChange = MutableLiveData<ThemeChangeEvent>()

    val themeChangeEvents: LiveData<ThemeChangeEvent> get() = themeChange

    fun postThemeChange(event: ThemeChangeEvent) = themeChange.postValue(event)

    /** The theme module's repository for the owner's screen (the store's theme preview loads a dynamic theme's file with it). */
    fun viewModelFor(owner: LifecycleOwner): ThemeRepository? = ThemeModule.createThemeView(owner)
}
