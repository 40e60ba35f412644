package cat.cis.tuf.common.scheduler;

import cat.cis.tuf.common.util.TUFException;

/**
 * A failure to provide or schedule tasks; it wraps the cause.
 */
public class SchedulerException extends TUFException {

    /**
     * Wraps the cause so callers catch one scheduler-specific type.
     */
    public SchedulerException(Exception nested) {
        super(nested);
    }
}
