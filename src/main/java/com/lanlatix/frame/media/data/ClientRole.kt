package com.lanlatix.frame.media.data

/**
 * role holds 1 or 2, not the ordinal, which is 0 or 1.
 */
enum class ClientRole(val role: Int) {
    /* CLIENT_ROLE_BROADCASTER: 1
    Host: A host can both send and receive streams.
     */
    CLIENT_ROLE_BROADCASTER(1),

    /* CLIENT_ROLE_AUDIENCE: 2
     *Audience: An audience can only receive streams. 观众
     */
    CLIENT_ROLE_AUDIENCE(2);
}
