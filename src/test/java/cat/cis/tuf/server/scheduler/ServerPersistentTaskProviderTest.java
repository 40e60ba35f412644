/*
 * Checks how ServerPersistentTaskProvider reads tasks from batch_scheduler.xml in the TUF
 * configuration folder. task() builds one task element as text. configuration() wraps the tasks in
 * a scheduler document and points the global TUFUtils path at its folder, so it must run before
 * the provider is asked for tasks. Counting serves as the job class here and in
 * PersistentTaskTest, and its static counters show how many jobs were built and run.
 */
package cat.cis.tuf.server.scheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cat.cis.tuf.common.scheduler.SchedulerException;
import cat.cis.tuf.common.util.TUFUtils;
import cat.cis.tuf.common.xml.XMLException;

import java.io.File;
import java.nio.file.Files;
import java.util.GregorianCalendar;
import java.util.Iterator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ServerPersistentTaskProviderTest {
    /**
     * Package prefix shared by the policy class names in the generated XML.
     */
    public static final String SCHEDULER = "cat.cis.tuf.common.scheduler.";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A job that counts its instances and runs. */
    public static class Counting implements Runnable {
        /**
         * Static so that it counts across all instances; a value of 2 after loading two tasks
         * shows one job instance per task.
         */
        public static int created;
        public static int runs;

        public Counting() {
            created++;
        }

        public void run() {
            runs++;
        }
    }

    /**
     * A null owner, start or catchUp leaves that element out. The owner argument must close the
     * class attribute itself: "Group'><name>operations</name>" yields an ownedBy element of class
     * cat.cis.tuf.common.directory.Group whose body holds the name.
     */
    public static String task(String name, String owner, String frequency, String start, String catchUp) {
        return "<task><name>" + name + "</name><description>" + name + " run</description>"
            + (owner == null ? "" : "<owner><ownedBy class='cat.cis.tuf.common.directory." + owner + "</ownedBy></owner>")
            + "<schedule>" + frequency + "<duration class='" + SCHEDULER + "IndefiniteDurationPolicy'/>"
            + (start == null ? "" : "<start>" + start + "</start>") + "</schedule>"
            + (catchUp == null ? "" : "<catchUpPolicy class='" + SCHEDULER + catchUp + "'/>")
            + "<job class='" + Counting.class.getName() + "'/></task>";
    }

    /** Writes batch_scheduler.xml with the tasks into a fresh configuration folder. */
    public static File configuration(TemporaryFolder folder, String tasks) throws Exception {
        File conf = folder.newFolder();
        Files.writeString(new File(conf, "batch_scheduler.xml").toPath(), "<?xml version='1.0'?>\n"
            + "<!DOCTYPE scheduler SYSTEM 'batch_scheduler.dtd'>\n<scheduler>" + tasks + "</scheduler>");
        // This changes the process-wide configuration path, which later readers in the same run
        // will use.
        TUFUtils.getInstance().setConfigurationPath(conf.getPath());
        return conf;
    }

    @Test
    public void loadsTheTasksOfBatchSchedulerXml() throws Exception {
        // In frequency, time 230 reads as 02:30. The nightly task starts at 12:00, when that day's
        // 02:30 has already passed, so the next run is 02:30 on the following day;
        // GregorianCalendar month 0 is January.
        configuration(folder, task("nightly", "Group'><name>operations</name>",
            "<frequency class='" + SCHEDULER + "OncePerDayFrequencyPolicy'><period>1</period><time>230</time></frequency>",
            "2027-01-01 12:00", "NullCatchUpPolicy")
            + task("monthly", "Person'><name>jdoe</name>",
            "<frequency class='" + SCHEDULER + "MonthlyFrequencyPolicy'><period>1</period><time>600</time><day>15</day></frequency>",
            "2027-01-20 00:00", null));
        // Reset after the file is written and before the provider builds the jobs, so the count
        // covers only these two tasks.
        Counting.created = 0;

        Iterator tasks = new ServerPersistentTaskProvider().getPersistentTasks();
        PersistentTask nightly = (PersistentTask) tasks.next();
        PersistentTask monthly = (PersistentTask) tasks.next();
        assertFalse(tasks.hasNext());
        assertEquals(2, Counting.created);

        assertEquals("nightly", nightly.getName());
        assertEquals("nightly run", nightly.getDescription());
        // The guid joins the local host name, "/tuf/" and the task name.
        assertEquals(TUFUtils.getInstance().getLocalHostName() + "/tuf/nightly", nightly.getGuid());
        assertEquals(new GregorianCalendar(2027, 0, 2, 2, 30), nightly.getSchedule().getNext());
        assertTrue(nightly.toString(), nightly.toString().contains("Owner: operations\n"));
        assertTrue(nightly.toString().contains("Catch Up Policy: " + SCHEDULER + "NullCatchUpPolicy\n"));

        // The monthly task starts on the 20th, after day 15 of that month, so the next run is the
        // 15th of the following month at 06:00; month index 1 is February.
        assertEquals(new GregorianCalendar(2027, 1, 15, 6, 0), monthly.getSchedule().getNext());
        assertTrue(monthly.toString(), monthly.toString().contains("Owner: jdoe\n"));
        // The monthly task has no catchUpPolicy element, yet toString reports NullCatchUpPolicy
        // for it.
        assertTrue(monthly.toString().contains("Catch Up Policy: " + SCHEDULER + "NullCatchUpPolicy\n"));
    }

    @Test
    public void aMalformedFileIsASchedulerExceptionAndNoFileMeansNoTasks() throws Exception {
        // A daily frequency with a period but no time, reused by the malformed cases.
        String daily = "<frequency class='" + SCHEDULER + "OncePerDayFrequencyPolicy'><period>5</period></frequency>";
        // The cases are: no frequency, a frequency class the provider rejects, a start that is not
        // a timestamp, and a document that never closes its elements.
        String[] malformed = {
            task("noSchedule", null, "", null, null),
            task("badClass", null, daily.replace("OncePerDay", "Hourly"), null, null),
            task("badStart", null, daily, "tomorrow", null),
            "<task><name>open</name>",
        };
        for (String tasks : malformed) {
            configuration(folder, tasks);
            try {
                new ServerPersistentTaskProvider().getPersistentTasks();
                fail(tasks);
            } catch (SchedulerException e) {
                // The provider wraps the underlying XMLException inside the SchedulerException.
                assertTrue(tasks, e.getException() instanceof XMLException);
            }
        }
        // A fresh folder holds no batch_scheduler.xml, and then the provider returns null rather
        // than an empty iterator.
        TUFUtils.getInstance().setConfigurationPath(folder.newFolder().getPath());
        assertNull(new ServerPersistentTaskProvider().getPersistentTasks());
    }
}
