package cat.cis.tuf.common.logging;

/**
 * Base of the fatal, warning and informational events; each has the public
 * (logger, requestId, className, methodName, message) constructor, which EMS calls by reflection.
 */
public abstract class ExceptionEvent extends Event {
    protected ExceptionEvent(String loggerName, int requestId, String className, String methodName,
            String message, Throwable t, Severity severity) {
        // Protected, so only subclasses pick the severity and whether an exception is attached.
        super(loggerName, requestId, className, methodName, message, t, severity);
    }
}
