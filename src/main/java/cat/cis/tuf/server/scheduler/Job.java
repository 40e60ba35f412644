package cat.cis.tuf.server.scheduler;

import cat.cis.tuf.common.logging.InformationalEvent;

/**
 * Runs the job of a persistent task, logging its start and end under the task's guid.
 */
class Job implements Runnable {
    private final PersistentTask task;
    private final Runnable job;

    Job(PersistentTask task, Runnable job) {
        this.task = task;
        this.job = job;
    }

    public void run() {
        new InformationalEvent("tuf", 0, "Job", "run", "Task " + task.getGuid() + " started");
        // If the job throws, the exception reaches the caller and no "ended" event is logged.
        job.run();
        new InformationalEvent("tuf", 0, "Job", "run", "Task " + task.getGuid() + " ended");
    }
}
