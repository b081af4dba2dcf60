package com.lanlatix.weparty.medal.viewmodel

/** The medal view model as the medal module hands it out. */
typealias MedalViewModel2 = IMedalViewModel
