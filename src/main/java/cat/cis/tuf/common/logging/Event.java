package cat.cis.tuf.common.logging;

import cat.cis.tuf.common.util.TUFUtils;

import java.util.Date;

/**
 * An event is logged by being constructed: the constructor hands it to the EventDispatcher, which
 * passes it to the handlers that its logger's configuration names for its severity.
 */
public abstract class Event implements java.io.Serializable {
    private final String loggerName;
    private final int requestId;
    private final String className;
    private final String methodName;
    private final String message;
    private final String exceptionDetails;
    private final Severity severity;
    /**
     * Set when the event is created, before dispatch, so every handler sees the same time.
     */
    private final Date time = new Date();

    protected Event(String loggerName, int requestId, String className, String methodName,
            String message, Throwable t, Severity severity) {
        this.loggerName = loggerName;
        this.requestId = requestId;
        this.className = className;
        this.methodName = methodName;
        this.message = message;
        // The stack trace is formatted once, here, so every handler gets the same text.
        this.exceptionDetails = t == null ? null
                : TUFUtils.getInstance().generateExceptionDetails(t, Readable.DELIMITER);
        this.severity = severity;
        // Dispatch comes last so handlers see every field set. Fields that a subclass declares are
        // not yet set at this point.
        EventDispatcher.getCurrent().dispatch(this);
    }

    public String getLoggerName() {
        return loggerName;
    }

    public int getRequestId() {
        return requestId;
    }

    public String getClassName() {
        return className;
    }

    public String getMethodName() {
        return methodName;
    }

    public String getMessage() {
        return message;
    }

    /**
     * The stack trace of the exception the event was raised with, lines ended by
     * Readable.DELIMITER; null when there was none.
     */
    public String getExceptionDetails() {
        return exceptionDetails;
    }

    public Severity getSeverity() {
        return severity;
    }

    public Date getTime() {
        return time;
    }

    /**
     * One line: time, severity, logger, request id, class, method and message separated by " | ",
     * then the exception details if any.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        // A null message or class name prints as "null".
        sb.append(time).append(" | ").append(severity).append(" | ").append(loggerName);
        sb.append(" | ").append(requestId).append(" | ").append(className);
        sb.append(" | ").append(methodName).append(" | ").append(message);
        if (exceptionDetails != null) {
            sb.append(" | ").append(exceptionDetails);
        }
        return sb.toString();
    }
}
