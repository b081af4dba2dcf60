package com.lanlatix.weparty.level

import levelitem.MedalItem

/** A level's honor medal as the medal preview shows it: the level page's medal item. */
typealias LevelMedal = MedalItem

val LevelMedal.imageUrl: String get() = url

val LevelMedal.description: String get() = medal.desc

val LevelMedal.isObtained: Boolean get() = isReceived
