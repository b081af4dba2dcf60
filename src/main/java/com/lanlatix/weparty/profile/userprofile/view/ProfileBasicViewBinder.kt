package com.lanlatix.weparty.profile.userprofile.view

import listener.TagsEditorListener
import listener.UserSelfProvider
import profileitem.UserTagsItem

/** The profile's tags; on one's own profile a click opens the tag editor. */
class ProfileBasicViewBinder(
    tagsEditorListener: TagsEditorListener,
    userSelfProvider: UserSelfProvider
) : ProfileTextBinder<UserTagsItem>({ item -> item.tags.joinToString(", ") { it.labelName } }, {
    if (userSelfProvider.isUserSelf()) tagsEditorListener.showTagsEditor()
})
