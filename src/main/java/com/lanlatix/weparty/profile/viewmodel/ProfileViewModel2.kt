package com.lanlatix.weparty.profile.viewmodel

typealias ProfileViewModel2 = IProfileViewModel
