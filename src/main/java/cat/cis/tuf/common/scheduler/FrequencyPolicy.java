package cat.cis.tuf.common.scheduler;

import java.util.Calendar;

/**
 * When a schedule's runs fall.
 */
public interface FrequencyPolicy {

    /**
     * The first run time at or after start.
     */
    Calendar getFirst(Calendar start);

    /**
     * The run time that follows the run due at last.
     */
    Calendar getNext(Calendar last);
}
