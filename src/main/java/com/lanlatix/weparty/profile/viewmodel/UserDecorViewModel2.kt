package com.lanlatix.weparty.profile.viewmodel

typealias UserDecorViewModel2 = com.lanlatix.weparty.profile.decorate.viewmodel.UserDecorViewModel
