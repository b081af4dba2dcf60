package com.lanlatix.weparty.zalvovo.data

import android.os.Parcelable

/**
 * The payload of an operation a game asks the app to do (the "data" of a game-to-native op); each op type has its
 * own subclass, parcelled to pass between the game view and the screen.
 */
abstract class GameToNativeOpData : Parcelable
