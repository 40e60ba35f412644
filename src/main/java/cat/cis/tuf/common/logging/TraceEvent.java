package cat.cis.tuf.common.logging;

/**
 * Marks entry to (entering true) or exit from a method; logged when constructed.
 */
public class TraceEvent extends Event {
    public TraceEvent(String loggerName, int requestId, String className, String methodName,
            boolean entering) {
        // No exception is attached.
        super(loggerName, requestId, className, methodName, entering ? "entering" : "exiting", null,
                Severity.TRACE);
    }
}
