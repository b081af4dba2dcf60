package com.lanlatix.frame.media.data

/**
 * The audio route an RTC engine reports in onAudioRouteChanged, by its routing code.
 */
enum class AudioRouter(val routing: Int) {
    DEFAULT(-1),
    HEADSET(0),
    EARPIECE(1),
    HEADSET_NO_MIC(2),
    SPEAKERPHONE(3),
    LOUDSPEAKER(4),
    BLUETOOTH(5);

    companion object {
        /**
         * An unknown code maps to DEFAULT.
         */
        fun map(routing: Int): AudioRouter {
            return values().firstOrNull { it.routing == routing } ?: DEFAULT
        }
    }
}
