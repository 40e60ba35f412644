/*
 * Informational events carry no throwable and route under Severity.INFORMATIONAL; DirectoryPurger
 * raises one for each file it deletes.
 */
package cat.cis.tuf.common.logging;

/**
 * Information; logged when constructed.
 */
public class InformationalEvent extends ExceptionEvent {
    public InformationalEvent(String loggerName, int requestId, String className, String methodName,
            String message) {
        super(loggerName, requestId, className, methodName, message, null, Severity.INFORMATIONAL);
    }
}
