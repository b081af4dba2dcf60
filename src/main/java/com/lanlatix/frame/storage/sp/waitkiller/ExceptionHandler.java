/*
 * Receives the exceptions that SpWaitKiller.install catches while applying its hooks.
 */
package com.lanlatix.frame.storage.sp.waitkiller;

public interface ExceptionHandler
{
    void onError(Throwable throwable);
}
