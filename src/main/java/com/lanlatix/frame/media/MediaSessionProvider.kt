/*
 * Exposes a nullable session, so callers must check for null before use.
 */
package com.lanlatix.frame.media

interface MediaSessionProvider {
    val session: MediaSession?
}
