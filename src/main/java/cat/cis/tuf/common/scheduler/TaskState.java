package cat.cis.tuf.common.scheduler;

/**
 * The run state of a task; its string form is its name.
 */
public final class TaskState {
    /**
     * These are the only two instances, so states compare with ==.
     */
    public static final TaskState WAITING = new TaskState("WAITING");
    public static final TaskState RUNNING = new TaskState("RUNNING");

    private final String name;

    private TaskState(String name) {
        this.name = name;
    }

    /**
     * The state of that name, or null when there is none.
     */
    public static TaskState getState(String name) {
        // Reverse of toString; an unknown or null name gives null.
        return WAITING.name.equals(name) ? WAITING : RUNNING.name.equals(name) ? RUNNING : null;
    }

    public String toString() {
        return name;
    }
}
