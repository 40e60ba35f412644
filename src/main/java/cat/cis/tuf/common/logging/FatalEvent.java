/*
 * Fatal events, with or without a throwable whose stack trace becomes the exception details; both
 * constructors route under Severity.FATAL.
 */
package cat.cis.tuf.common.logging;

/**
 * A fatal error; logged when constructed.
 */
public class FatalEvent extends ExceptionEvent {
    public FatalEvent(String loggerName, int requestId, String className, String methodName,
            String message) {
        super(loggerName, requestId, className, methodName, message, null, Severity.FATAL);
    }

    /**
     * With a non-null t, the stack trace follows the message in toString.
     */
    public FatalEvent(String loggerName, int requestId, String className, String methodName,
            String message, Throwable t) {
        super(loggerName, requestId, className, methodName, message, t, Severity.FATAL);
    }
}
