package com.lanlatix.frame.game

/** Turns what a game sends (T) into what the app handles (R); registered on a GameBridge. */
interface Converter<T, R>
