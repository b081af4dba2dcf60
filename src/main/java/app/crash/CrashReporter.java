/*
 * Turns on crash capture: it adds a saving handler to the shared chain, then makes the chain the
 * default handler.
 */
package app.crash;

import android.app.Application;

public class CrashReporter {
    public static void install(Application application) {
        CrashHandlerChain handler = CrashHandlerChain.getInstance();
        handler.addHandler(new ExceptionSaveHandler(application));
        Thread.setDefaultUncaughtExceptionHandler(handler);
    }
}
