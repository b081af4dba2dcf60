/*
 * Fans one uncaught exception out to every registered handler in insertion order, then to the
 * default handler captured when the shared chain was built. CrashReporter installs the chain as
 * the process-wide default, and handlers join it through addHandler.
 */
package app.crash;

import java.util.ArrayList;
import java.util.Iterator;

public class CrashHandlerChain implements Thread.UncaughtExceptionHandler {
    public static volatile CrashHandlerChain instance = null;
    public ArrayList<Thread.UncaughtExceptionHandler> handlers = new ArrayList<>();
    public final Thread.UncaughtExceptionHandler defaultHandler;

    public CrashHandlerChain() {
        // CrashReporter.install builds the chain before it calls
        // setDefaultUncaughtExceptionHandler, so this field holds the previous default handler and
        // not the chain. Forwarding to it therefore does not loop back into the chain.
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    public static CrashHandlerChain getInstance() {
        if (instance == null) {
            synchronized (CrashHandlerChain.class) {
                if (instance == null) {
                    instance = new CrashHandlerChain();
                }
            }
        }
        return instance;
    }

    /**
     * An Exception thrown by one handler is swallowed so that later handlers and the default
     * handler still run. Errors are not caught and would stop the chain.
     */
    public final void notifyHandlers(Thread t, Throwable e) {
        Iterator<Thread.UncaughtExceptionHandler> it = this.handlers.iterator();
        while (it.hasNext()) {
            Thread.UncaughtExceptionHandler handler = it.next();
            if (handler != null) {
                try {
                    handler.uncaughtException(t, e);
                } catch (Exception e2) {
                }
            }
        }
        try {
            if (this.defaultHandler != null) {
                this.defaultHandler.uncaughtException(t, e);
            }
        } catch (Exception e3) {
        }
    }

    public boolean addHandler(Thread.UncaughtExceptionHandler h) {
        return this.handlers.add(h);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        notifyHandlers(t, e);
    }
}
