/*
 * Warning events carry no throwable; DirectoryPurger raises one when an accepted file cannot be
 * deleted.
 */
package cat.cis.tuf.common.logging;

/**
 * A warning; logged when constructed.
 */
public class WarningEvent extends ExceptionEvent {
    public WarningEvent(String loggerName, int requestId, String className, String methodName,
            String message) {
        super(loggerName, requestId, className, methodName, message, null, Severity.WARNING);
    }
}
