/*
 * Sets the task's schedule, job, name, description and owner straight from the constructor's
 * arguments, ready for BatchScheduler.addTask.
 */
package cat.cis.tuf.common.scheduler;

/**
 * A task kept in memory only.
 */
public class TransientTask extends Task {

    public TransientTask(Schedule schedule, Runnable job, String name, String description, Owner owner) {
        setSchedule(schedule);
        setJob(job);
        setName(name);
        setDescription(description);
        setOwner(owner);
    }
}
