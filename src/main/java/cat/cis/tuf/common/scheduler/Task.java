package cat.cis.tuf.common.scheduler;

import cat.cis.tuf.common.logging.WarningEvent;

import java.util.Calendar;

/**
 * A job run by the {@link BatchScheduler} on a schedule. The scheduler runs it when it is
 * eligible: after moving the schedule on it calls doPreRunHook (the state becomes RUNNING), runs
 * the job, then calls doPostRunHook (the state becomes WAITING again).
 */
public abstract class Task {
    private static int lastTaskId = 0;

    private final int taskId;
    private String name;
    private String description;
    private Owner owner;
    private Schedule schedule;
    private Runnable job;
    private TaskState state = TaskState.WAITING;

    protected Task() {
        // The counter is guarded by Task.class, so tasks built at once get distinct ids from 1.
        synchronized (Task.class) {
            taskId = ++lastTaskId;
        }
    }

    public int getTaskId() {
        return taskId;
    }

    public String getName() {
        return name;
    }

    protected void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    protected void setOwner(Owner owner) {
        this.owner = owner;
    }

    public Schedule getSchedule() {
        return schedule;
    }

    protected void setSchedule(Schedule schedule) {
        this.schedule = schedule;
    }

    protected void setJob(Runnable job) {
        this.job = job;
    }

    public synchronized void setState(TaskState state) {
        this.state = state;
    }

    public TaskState getState() {
        return state;
    }

    /**
     * Whether the task is waiting and its schedule is due.
     */
    protected boolean isEligible() {
        // Reads its own clock, which may differ from the time the scheduler passes to advance.
        return getState() == TaskState.WAITING && schedule.isDue(Calendar.getInstance());
    }

    /**
     * Called once when the task is added to the scheduler, before it runs.
     */
    protected void catchUp() {
    }

    protected void doPreRunHook() {
        setState(TaskState.RUNNING);
    }

    protected void doPostRunHook() {
        setState(TaskState.WAITING);
    }

    void execute() {
        doPreRunHook();
        try {
            // Only RuntimeException is logged. Any throwable still leaves the task WAITING through
            // finally, so a failing job stays schedulable.
            job.run();
        } catch (RuntimeException e) {
            new WarningEvent("tuf", 0, getClass().getName(), "execute", "Task " + name + " failed: " + e);
        } finally {
            doPostRunHook();
        }
    }

    public String toString() {
        return "Task Id: " + taskId + "\nName: " + name + "\nDescription: " + description + "\nOwner: "
            + owner + "\nSchedule: " + schedule + "\nState: " + getState() + "\n";
    }
}
