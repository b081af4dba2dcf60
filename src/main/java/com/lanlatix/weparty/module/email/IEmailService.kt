/*
 * Email service contract, adding nothing beyond its ServiceHolder self-reference.
 */
package com.lanlatix.weparty.module.email

import com.lanlatix.frame.aab.ServiceHolder

interface IEmailService : ServiceHolder<IEmailService>
