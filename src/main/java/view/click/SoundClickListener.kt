/*
 * Wraps a click callback so that each click plays the button sound before running the callback.
 */
package view.click

import android.view.View
import com.lanlatix.weparty.module.sound.data.Sound
import com.lanlatix.weparty.sound.manager.soundManager

class SoundClickListener(private val clickAction: (View) -> Unit) : View.OnClickListener {

    override fun onClick(v: View) {
        soundManager.playSound(Sound.BUTTON)
        clickAction(v)
    }
}
