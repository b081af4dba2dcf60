/*
 * Service type for the settings feature that adds no members beyond ServiceHolder.
 */
package com.lanlatix.weparty.module.setting

import com.lanlatix.frame.aab.ServiceHolder

interface ISettingService : ServiceHolder<ISettingService>
