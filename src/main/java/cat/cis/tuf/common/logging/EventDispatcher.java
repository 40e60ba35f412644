package cat.cis.tuf.common.logging;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Hands each event to the handlers of its logger's configuration. An event whose logger has no
 * configuration goes to the "tuf" logger; with neither, it is dropped. An event raised while a
 * handler of the same thread writes goes to standard error, if its severity has handlers, so a
 * failing handler cannot recurse.
 */
public class EventDispatcher {
    /**
     * The single dispatcher. Every event goes through it.
     */
    private static final EventDispatcher CURRENT = new EventDispatcher();
    private final Hashtable configurations = new Hashtable();
    private final ThreadLocal dispatching = new ThreadLocal();

    private EventDispatcher() {
    }

    public static EventDispatcher getCurrent() {
        return CURRENT;
    }

    /**
     * Registers the configuration under its name, replacing one of the same name.
     */
    public static void register(LoggerConfiguration configuration) {
        CURRENT.configurations.put(configuration.getName(), configuration);
    }

    /**
     * Returns the configuration registered under name, or null.
     */
    public LoggerConfiguration getConfiguration(String name) {
        return name == null ? null : (LoggerConfiguration) configurations.get(name);
    }

    void dispatch(Event ev) {
        LoggerConfiguration configuration = getConfiguration(ev.getLoggerName());
        if (configuration == null) {
            configuration = getConfiguration("tuf");
        }
        // With no configuration found, the empty list drops the event below.
        Vector handlers = configuration == null ? new Vector() : configuration.getHandlersFor(ev.getSeverity());
        // This check comes before the reentry check, so an event with no handlers never reaches
        // standard error.
        if (handlers.isEmpty()) {
            return;
        }
        // Non-null only while this thread is inside a handler's write. Dispatching again from
        // there could recurse without end.
        if (dispatching.get() != null) {
            System.err.println(ev);
            return;
        }
        dispatching.set(Boolean.TRUE);
        try {
            for (int i = 0; i < handlers.size(); i++) {
                try {
                    ((LogHandler) handlers.elementAt(i)).write(ev);
                } catch (RuntimeException e) {
                    System.err.println("Log handler failed on " + ev + ": " + e);
                }
            }
        } finally {
            // Cleared in finally, so an Error thrown by a handler does not leave the thread's
            // later events on standard error.
            dispatching.remove();
        }
    }
}
