package cat.cis.tuf.common.scheduler;

import java.util.Iterator;

/**
 * Supplies the persistent tasks the scheduler runs.
 */
public abstract class PersistentTaskProvider {

    /**
     * The tasks, or null when there are none.
     */
    public abstract Iterator getPersistentTasks() throws SchedulerException;
}
