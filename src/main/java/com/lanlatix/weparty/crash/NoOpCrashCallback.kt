package com.lanlatix.weparty.crash

import crashreport.CrashCallback

/**
 * Implements CrashCallback without overriding anything, so every member keeps the interface's own
 * behavior.
 */
class NoOpCrashCallback : CrashCallback
