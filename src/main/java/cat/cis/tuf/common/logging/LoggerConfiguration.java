package cat.cis.tuf.common.logging;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The handlers of one logger, by severity, and their settings. The key
 * <code>handlers.&lt;SEVERITY&gt;</code> lists the handler classes, separated by commas, that get
 * the events of that severity; a severity named there is registered.
 */
public class LoggerConfiguration {
    private static final String HANDLERS = "handlers.";
    private final String name;
    private final Properties properties;
    /** Severity to Vector of LogHandler. */
    private final Hashtable handlers = new Hashtable();
    /** Handler class name to its one instance in this configuration. */
    private final Hashtable instances = new Hashtable();

    public LoggerConfiguration(String name, Properties properties) throws Exception {
        this.name = name;
        this.properties = properties == null ? new Properties() : properties;
        // A class named in any handlers key that cannot be loaded or built makes the constructor
        // throw.
        for (Enumeration keys = this.properties.propertyNames(); keys.hasMoreElements();) {
            String key = (String) keys.nextElement();
            if (key.startsWith(HANDLERS)) {
                // The severity is registered even when its list is empty, so its name becomes
                // known to getSeverity.
                Severity severity = Severity.register(key.substring(HANDLERS.length()));
                // Commas and spaces both separate names. "A, B" and "A,,B" each give A and B.
                StringTokenizer st = new StringTokenizer(this.properties.getProperty(key), ", ");
                while (st.hasMoreTokens()) {
                    addHandler(st.nextToken(), severity);
                }
            }
        }
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the value of key, or null when it is not set.
     */
    public String getProperty(String key) {
        return properties.getProperty(key);
    }

    /**
     * Routes events of the severity to the named handler class as well.
     */
    public void addHandlerFor(String handlerClassName, Severity severity) {
        try {
            addHandler(handlerClassName, severity);
        } catch (Exception e) {
            // Failures are logged to "tuf" rather than thrown, unlike those in the constructor.
            new FatalEvent("tuf", 0, getClass().getName(), "addHandlerFor",
                    "Cannot add handler " + handlerClassName + " to logger " + name, e);
        }
    }

    private synchronized void addHandler(String handlerClassName, Severity severity)
            throws Exception {
        // One instance per class is shared by every severity naming it, so the instance and its
        // state are created only once.
        LogHandler handler = (LogHandler) instances.get(handlerClassName);
        if (handler == null) {
            handler = (LogHandler) Class.forName(handlerClassName).getDeclaredConstructor().newInstance();
            handler.setConfiguration(this);
            instances.put(handlerClassName, handler);
        }
        Vector list = (Vector) handlers.get(severity);
        if (list == null) {
            list = new Vector();
            handlers.put(severity, list);
        }
        // Naming a handler twice for one severity still delivers each event to it only once.
        if (!list.contains(handler)) {
            list.addElement(handler);
        }
    }

    /**
     * Returns the handler of that class in this configuration, or null.
     */
    public LogHandler getHandler(String handlerClassName) {
        return (LogHandler) instances.get(handlerClassName);
    }

    synchronized Vector getHandlersFor(Severity severity) {
        Vector list = (Vector) handlers.get(severity);
        // Returns a copy, so handlers added while an event is dispatched do not change the list
        // being walked. An unknown severity gives an empty list.
        return list == null ? new Vector() : (Vector) list.clone();
    }
}
