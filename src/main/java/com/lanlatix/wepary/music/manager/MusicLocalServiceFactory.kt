/*
 * Creates a new MusicLocalService on every invocation.
 */
package com.lanlatix.wepary.music.manager

import com.lanlatix.wepary.music.datasource.local.MusicLocalService

internal object MusicLocalServiceFactory : () -> MusicLocalService {
    override fun invoke(): MusicLocalService {
        return MusicLocalService()
    }
}
