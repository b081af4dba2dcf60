package listener

import com.lanlatix.weparty.module.emotion.data.EmotionInfo
import com.lanlatix.weparty.module.emotion.data.EmotionPackage
import proto.EmotionNotify
import proto.SendEmotionNotify

/** Told the emotion packages, each emotion sent in the room (once downloaded), and a slot machine's end. */
interface EmotionListener {
    fun onEmotionPackages(emotionPackages: List<EmotionPackage>)

    fun onEmotionNotify(sendEmotionNotify: SendEmotionNotify, emotionInfo: EmotionInfo)

    fun onSlotMachinePlayComplete(emotionNotify: EmotionNotify)
}
