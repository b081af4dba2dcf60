package com.lanlatix.weparty.profile.userprofile.view

import profileitem.UserIntroItem

/** The profile's intro: the user's profile text and country. */
class ProfileInfoViewBinder : ProfileTextBinder<UserIntroItem>({ item ->
    listOfNotNull(item.info.profile, item.info.country).filter { it.isNotEmpty() }.joinToString("\n")
})
