package com.lanlatix.weparty.profile.userprofile.view

import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.weparty.R
import profileitem.EmptyItem

/** The placeholder of an empty profile section. */
class ProfileEmptyViewBinder : ProfileTextBinder<EmptyItem>({ ResourceUtil.getString(R.string.profile_section_empty) })
