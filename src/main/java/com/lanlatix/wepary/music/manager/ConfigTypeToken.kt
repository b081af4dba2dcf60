package com.lanlatix.wepary.music.manager

import com.google.gson.reflect.TypeToken
import config.MusicConfig

// Gson type token used to parse the music config.
class ConfigTypeToken : TypeToken<MusicConfig>()
