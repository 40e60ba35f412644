package cat.cis.tuf.common.scheduler;

/**
 * Leaves the schedule as restored: a missed run is made once, as soon as the task is scheduled.
 */
public class NullCatchUpPolicy implements MissedExecutionCatchUpPolicy {

    /**
     * Nothing to do: a past next time is due at the first check, and advance skips the rest.
     */
    public void catchUp(Task task) {
    }
}
