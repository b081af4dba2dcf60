package com.lanlatix.weparty.medal.view

/** The medal view as the medal module hands it out. */
typealias MedalView2 = IMedalView
