/*
 * Starts Server on a folder built by ServerPersistentTaskProviderTest.configuration, holding one
 * daily task whose start lies in the past. Pool tuf uses an H2 database that runs TASK.sql when a
 * connection opens. The test checks that start schedules only that task, that its job runs once
 * and its row ends WAITING, and that stop leaves the scheduler with no tasks.
 */
package cat.cis.tuf.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import cat.cis.tuf.common.pool.PoolManager;
import cat.cis.tuf.common.scheduler.BatchScheduler;
import cat.cis.tuf.common.scheduler.Task;
import cat.cis.tuf.server.persistence.jdbc.H2Pools;
import cat.cis.tuf.server.scheduler.ServerPersistentTaskProviderTest;
import cat.cis.tuf.server.scheduler.ServerPersistentTaskProviderTest.Counting;

import java.io.File;
import java.nio.file.Files;
import java.util.Enumeration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ServerSchedulerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void theStartSchedulesTheTasksOfBatchSchedulerXmlAndTheStopEndsThem() throws Exception {
        File conf = ServerPersistentTaskProviderTest.configuration(folder, ServerPersistentTaskProviderTest.task(
            "daily", null, "<frequency class='" + ServerPersistentTaskProviderTest.SCHEDULER
                + "OncePerDayFrequencyPolicy'><period>1</period></frequency>", "2020-01-01 00:00", null));
        Files.writeString(new File(conf, "tuf.properties").toPath(), "pools=tuf\n");
        Files.writeString(new File(conf, "pool-tuf.properties").toPath(),
            "class=cat.cis.tuf.server.connector.jdbc.DriverManagerPool\ndrivers=org.h2.Driver\nurl="
                + H2Pools.url("start") + ";INIT=RUNSCRIPT FROM 'classpath:cat/cis/tuf/server/scheduler/po/TASK.sql'\n");
        // Removing any pool tuf left over from an earlier test lets start add it from this
        // folder's settings. Counting.runs is static, so it is reset as well.
        PoolManager.getCurrent().removePool("tuf");
        Counting.runs = 0;

        Server server = new Server();
        server.start(conf.getPath());
        try {
            Enumeration tasks = BatchScheduler.getInstance().getTasks();
            assertEquals("daily", ((Task) tasks.nextElement()).getName());
            assertFalse(tasks.hasMoreElements());
            // Polls up to 50 times at 100 ms, about five seconds, until a row is WAITING, which is
            // taken as the sign the run finished; the loop ends at the first non-zero count.
            for (int i = 0; i < 50 && H2Pools.value("start", "select count(*) from TASK where STATE = 'WAITING'") == 0; i++) {
                Thread.sleep(100);
            }
        } finally {
            // stop runs in finally so the scheduler and pool are shut down even when an assertion
            // fails.
            server.stop();
        }
        assertEquals(1, Counting.runs);
        assertEquals(1, H2Pools.value("start", "select count(*) from TASK where STATE = 'WAITING'"));
        assertFalse(BatchScheduler.getInstance().getTasks().hasMoreElements());
    }
}
