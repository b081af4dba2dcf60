package com.lanlatix.weparty.profile.userprofile.view

import ringmodel.RingTitle

/** A title row of the ring section. */
class RingTitleViewBinder : ProfileTextBinder<RingTitle>({ it.title })
