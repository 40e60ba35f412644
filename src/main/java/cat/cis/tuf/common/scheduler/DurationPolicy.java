package cat.cis.tuf.common.scheduler;

/**
 * How long a schedule stays active.
 */
public interface DurationPolicy {

    /**
     * Whether the schedule may still run.
     */
    boolean isActive(Schedule schedule);
}
