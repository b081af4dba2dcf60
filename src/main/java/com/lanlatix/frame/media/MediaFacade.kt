/*
 * Single interface that merges the RTC, music and sound-effect contracts; the factory returns
 * objects of this type.
 */
package com.lanlatix.frame.media

interface MediaFacade : RtcEngine2, MusicPlayer, SoundEffectPlayer
