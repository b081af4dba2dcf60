package theme

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import event.ThemeChangeEvent

/**
 * The room themes' service: the last theme change of a room, for the screens that show that room.
 */
object ThemeService {

    private val themeChange = MutableLiveData<ThemeChangeEvent>()

    val themeChangeEvents: LiveData<ThemeChangeEvent> get() = themeChange

    fun postThemeChange(event: ThemeChangeEvent) = themeChange.postValue(event)
}
