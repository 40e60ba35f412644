package cat.cis.tuf.common.scheduler;

/**
 * Keeps a schedule active for ever.
 */
public class IndefiniteDurationPolicy implements DurationPolicy {

    /**
     * Never ends, so only the next run time decides whether a schedule is due.
     */
    public boolean isActive(Schedule schedule) {
        return true;
    }
}
