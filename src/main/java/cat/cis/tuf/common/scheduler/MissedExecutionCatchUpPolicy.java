package cat.cis.tuf.common.scheduler;

/**
 * Decides what becomes of the runs a task missed while the server was down; it is applied once
 * the task's last and next run times have been restored.
 */
public interface MissedExecutionCatchUpPolicy {

    /**
     * Works through task.getSchedule(); setNext and setLast there decide the first run.
     */
    void catchUp(Task task);
}
