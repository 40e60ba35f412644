/*
 * Debug events carry no exception details and are routed under Severity.DEBUG.
 */
package cat.cis.tuf.common.logging;

/**
 * Debugging output; logged when constructed.
 */
public class DebugEvent extends Event {
    public DebugEvent(String loggerName, int requestId, String className, String methodName,
            String message) {
        // A null throwable leaves exception details null, so toString adds no trailing field.
        super(loggerName, requestId, className, methodName, message, null, Severity.DEBUG);
    }
}
