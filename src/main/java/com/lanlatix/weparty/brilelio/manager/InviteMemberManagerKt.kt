/*
 * Holds one lazily created invite manager, built on first access.
 */
package com.lanlatix.weparty.brilelio.manager

val inviteManager: InviteMemberManagerApi by lazy {
    InviteMemberManager()
}
