/*
 * Runs a daily PersistentTask through the BatchScheduler singleton against the "tuf" TASK table,
 * which TaskPool recreates empty before each test. The test then edits the stored row to look like
 * a missed run and checks that a new task with the same name takes its last and next times from
 * that row. The job is the Counting class from ServerPersistentTaskProviderTest, whose static
 * counter is reset here before use.
 */
package cat.cis.tuf.server.scheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cat.cis.tuf.common.scheduler.BatchScheduler;
import cat.cis.tuf.common.scheduler.IndefiniteDurationPolicy;
import cat.cis.tuf.common.scheduler.MissedExecutionCatchUpPolicy;
import cat.cis.tuf.common.scheduler.NullCatchUpPolicy;
import cat.cis.tuf.common.scheduler.OncePerDayFrequencyPolicy;
import cat.cis.tuf.common.scheduler.Schedule;
import cat.cis.tuf.common.scheduler.TaskState;
import cat.cis.tuf.server.scheduler.po.PersistentTaskPO;

import java.sql.Timestamp;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;

public class PersistentTaskTest {

    @Before
    public void pool() throws Exception {
        TaskPool.create();
    }

    /**
     * The schedule starts yesterday and runs once per day; the test expects the scheduler to run
     * it once shortly after starting.
     */
    private static PersistentTask task(MissedExecutionCatchUpPolicy catchUp) {
        PersistentTask task = new PersistentTask();
        task.setName("daily");
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        task.setSchedule(new Schedule(new IndefiniteDurationPolicy(), new OncePerDayFrequencyPolicy(1), yesterday));
        task.setCatchUpPolicy(catchUp);
        task.setJob(new ServerPersistentTaskProviderTest.Counting());
        return task;
    }

    private static PersistentTaskPO row(String guid) throws Exception {
        PersistentTaskPO key = new PersistentTaskPO();
        key.setGuid(guid);
        return (PersistentTaskPO) key.load();
    }

    /**
     * load throws while the scheduler has not yet written the row, so returning null lets the
     * polling loop keep waiting instead of aborting.
     */
    private static String storedState(String guid) {
        try {
            return row(guid).getState();
        } catch (Exception noRowYet) {
            return null;
        }
    }

    @Test
    public void theSchedulerRunsTheJobAndTheRunTimesSurviveARestart() throws Exception {
        ServerPersistentTaskProviderTest.Counting.runs = 0;
        PersistentTask task = task(new NullCatchUpPolicy());
        BatchScheduler scheduler = BatchScheduler.getInstance();
        scheduler.addTask(task);
        scheduler.start();
        try {
            // Polls up to 50 times at 100 ms, about 5 seconds in all. It waits for both the run
            // count and the stored WAITING state, since the row is written separately from the run
            // itself.
            for (int i = 0; i < 50 && !(ServerPersistentTaskProviderTest.Counting.runs == 1
                    && "WAITING".equals(storedState(task.getGuid()))); i++) {
                Thread.sleep(100);
            }
        } finally {
            // Stopping and removing the task in finally keeps the shared scheduler instance from
            // carrying this task into other tests when an assertion fails.
            scheduler.stop();
            scheduler.removeTask(task);
        }
        assertEquals(1, ServerPersistentTaskProviderTest.Counting.runs);
        PersistentTaskPO row = row(task.getGuid());
        assertEquals(TaskState.WAITING.toString(), row.getState());
        // The stored timestamps must equal the in-memory schedule to the millisecond.
        assertEquals(task.getSchedule().getLast().getTimeInMillis(), row.getLast().getTime());
        assertEquals(task.getSchedule().getNext().getTimeInMillis(), row.getNext().getTime());

        // the server was down while the next run fell due
        Calendar missed = Calendar.getInstance();
        missed.add(Calendar.MINUTE, -10);
        // A next time 10 minutes in the past with state RUNNING looks like a server that went down
        // while the run fell due.
        row.setNext(new Timestamp(missed.getTimeInMillis()));
        row.setState("RUNNING");
        row.save();

        // Adding a task with the same name is expected to read the edited row back into the new
        // task's schedule; it is removed again at once so it never runs.
        PersistentTask runsMissed = task(new NullCatchUpPolicy());
        scheduler.addTask(runsMissed);
        scheduler.removeTask(runsMissed);
        assertEquals(row.getLast().getTime(), runsMissed.getSchedule().getLast().getTimeInMillis());
        assertEquals(missed.getTimeInMillis(), runsMissed.getSchedule().getNext().getTimeInMillis());
        // The next time restored from the row is in the past, so the task counts as eligible to
        // run.
        assertTrue(runsMissed.isEligible());
    }
}
