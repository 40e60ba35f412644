/*
 * Extends Event directly, unlike the fatal, warning and informational events, and routes under
 * Severity.SUCCESS without exception details.
 */
package cat.cis.tuf.common.logging;

/**
 * A success; logged when constructed.
 */
public class SuccessEvent extends Event {
    public SuccessEvent(String loggerName, int requestId, String className, String methodName,
            String message) {
        super(loggerName, requestId, className, methodName, message, null, Severity.SUCCESS);
    }
}
