package cat.cis.tuf.common.util;

import cat.cis.tuf.common.logging.Event;
import cat.cis.tuf.common.logging.Severity;

/**
 * Reports a coding error, such as a statement left open; the message is the backtrace of the code
 * at fault. Its severity is CODING_ERROR.
 */
public class CodingErrorEvent extends Event {
    public CodingErrorEvent(String logger, int requestId, String backtrace) {
        // The null arguments leave those event details unset; only the logger, request id,
        // backtrace and severity are given.
        super(logger, requestId, null, null, backtrace, null, Severity.register("CODING_ERROR"));
    }
}
