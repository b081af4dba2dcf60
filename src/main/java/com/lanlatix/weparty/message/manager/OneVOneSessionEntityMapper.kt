/*
 * Defines a private function that returns the entity held by a session.
 */
package com.lanlatix.weparty.message.manager

import sessiondata.MessageSession
import sessiondata.SessionEntity

private val OneVOneSessionEntityMapper: (MessageSession) -> SessionEntity = {
    it.entity
}
