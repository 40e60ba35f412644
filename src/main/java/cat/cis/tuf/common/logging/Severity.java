package cat.cis.tuf.common.logging;

import java.util.Hashtable;

/**
 * Named severity of an event. The built-in severities are FATAL, WARNING, INFORMATIONAL, SUCCESS,
 * DEBUG and TRACE; more are added at run time with {@link #register(String)}.
 */
public class Severity implements java.io.Serializable {
    /**
     * Must be declared before the constants, since static fields initialize in order; otherwise
     * register would meet a null table.
     */
    private static final Hashtable SEVERITIES = new Hashtable();
    public static final Severity FATAL = register("FATAL");
    public static final Severity WARNING = register("WARNING");
    public static final Severity INFORMATIONAL = register("INFORMATIONAL");
    public static final Severity SUCCESS = register("SUCCESS");
    public static final Severity DEBUG = register("DEBUG");
    public static final Severity TRACE = register("TRACE");
    private final String name;

    private Severity(String name) {
        this.name = name;
    }

    /**
     * Registers the named severity once and returns it; registering a name again returns the
     * severity already registered.
     */
    public static synchronized Severity register(String name) {
        Severity severity = (Severity) SEVERITIES.get(name);
        if (severity == null) {
            severity = new Severity(name);
            SEVERITIES.put(name, severity);
        }
        return severity;
    }

    /**
     * Returns the named severity, or null when no such severity is registered.
     */
    public static Severity getSeverity(String name) {
        // Does not register, unlike register. Hashtable access is itself synchronized.
        return (Severity) SEVERITIES.get(name);
    }

    public String getName() {
        return name;
    }

    public String toString() {
        return name;
    }
}
