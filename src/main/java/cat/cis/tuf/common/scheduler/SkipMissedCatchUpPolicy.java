package cat.cis.tuf.common.scheduler;

import java.util.Calendar;

/**
 * Skips the missed runs: the next run becomes the first one still to come.
 */
public class SkipMissedCatchUpPolicy implements MissedExecutionCatchUpPolicy {

    public void catchUp(Task task) {
        task.getSchedule().skipMissed(Calendar.getInstance());
    }
}
