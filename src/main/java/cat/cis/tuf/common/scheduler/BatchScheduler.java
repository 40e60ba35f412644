package cat.cis.tuf.common.scheduler;

import cat.cis.tuf.common.logging.WarningEvent;

import java.util.Calendar;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Runs its tasks on their schedules: once started it checks them every second and runs each
 * eligible one on a thread of its own.
 */
public class BatchScheduler {
    private static final BatchScheduler INSTANCE = new BatchScheduler();
    /**
     * Daemon threads, so neither the clock nor a running task keeps the JVM alive.
     */
    private static final ThreadFactory DAEMON = new ThreadFactory() {
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "BatchScheduler");
            thread.setDaemon(true);
            return thread;
        }
    };

    private final Vector tasks = new Vector();
    private ScheduledExecutorService clock;
    private ExecutorService runner;

    public static BatchScheduler getInstance() {
        return INSTANCE;
    }

    /**
     * Lets the task catch up on what it missed, then schedules it.
     */
    public void addTask(Task task) {
        // Catch-up happens before the task joins the list, so no check sees the task before its
        // schedule is adjusted.
        task.catchUp();
        // a task just added is not running, whatever state it had when last stored
        task.setState(TaskState.WAITING);
        tasks.add(task);
    }

    public void removeTask(Task task) {
        tasks.remove(task);
    }

    /**
     * A snapshot of the tasks, so tasks may be removed while it is walked.
     */
    public Enumeration getTasks() {
        return new Vector(tasks).elements();
    }

    /**
     * Adds each task of the provider.
     */
    public void addTasks(PersistentTaskProvider provider) throws SchedulerException {
        Iterator it = provider.getPersistentTasks();
        // A null iterator means the provider has no tasks.
        while (it != null && it.hasNext()) {
            addTask((Task) it.next());
        }
    }

    public synchronized void start() {
        if (clock == null) {
            // Captured as a final local, so the check uses this start's executor even after stop
            // and a new start replace the field.
            final ExecutorService pool = Executors.newCachedThreadPool(DAEMON);
            runner = pool;
            clock = Executors.newSingleThreadScheduledExecutor(DAEMON);
            // Fixed delay means a slow check pushes the next one back instead of piling checks up.
            clock.scheduleWithFixedDelay(new Runnable() {
                public void run() {
                    runDueTasks(pool);
                }
            }, 0, 1, TimeUnit.SECONDS);
        }
    }

    /**
     * Stops checking the tasks and waits up to a minute for the runs under way to end.
     */
    public synchronized void stop() {
        if (clock != null) {
            // This interrupts a check under way. runner.shutdown lets started runs finish but
            // accepts no new ones.
            clock.shutdownNow();
            runner.shutdown();
            // Cleared so a later start builds a new clock and runner.
            clock = null;
            try {
                runner.awaitTermination(1, TimeUnit.MINUTES);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private void runDueTasks(ExecutorService runner) {
        Calendar now = Calendar.getInstance();
        for (Enumeration e = getTasks(); e.hasMoreElements();) {
            final Task task = (Task) e.nextElement();
            try {
                if (task.isEligible()) {
                    // Advanced before the run is handed off, so the next check does not see the
                    // same due time while the task has not yet turned RUNNING.
                    task.getSchedule().advance(now);
                    runner.execute(new Runnable() {
                        public void run() {
                            task.execute();
                        }
                    });
                }
            } catch (RuntimeException ex) {
                new WarningEvent("tuf", 0, getClass().getName(), "runDueTasks",
                    "Task " + task.getName() + " could not be run: " + ex);
            }
        }
    }
}
