/*
 * Tests a file-based scheduled monitor, built from an application configuration, across whole run
 * cycles. Each run reads matching log files and reports the selected records to the shared
 * Collector.RECORDS list. It moves each file it reads from ems/logs/fileapp to ems/archive/fileapp
 * and saves the newest reported time in a timestamp file. The next run reads that saved time back.
 * The last test calls a FileQuery directly to check that a failed sort surfaces as an
 * EMSException.
 */
package cat.cis.tuf.server.ems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cat.cis.tuf.common.textparser.LineRecordProvider;
import cat.cis.tuf.common.textparser.RecordObjectAdaptor;
import cat.cis.tuf.common.textparser.Schema;
import cat.cis.tuf.server.ems.filequery.FileQuery;
import cat.cis.tuf.server.ems.xmlparser.ApplicationConfigFactory;

import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Assume;
import org.junit.Test;

public class FileMonitorTest extends EmsTestBase {

    @Test
    public void runReadsNewRecordsArchivesFilesAndSavesTheNewestTime() throws Exception {
        Application app = ApplicationConfigFactory.getCurrent().getConfig(
                new StringReader(application("files", fileMonitor("fileapp", "mon1"))));
        ScheduledMonitor monitor = (ScheduledMonitor) app.getScheduledMonitors().firstElement();
        // The stamp holds the epoch milliseconds of 09:30, so the 09:00 FATAL line is expected to
        // be left out as already monitored.
        File stamp = write("ems/timestamp/fileapp_lastTimeMonitored.txt",
                String.valueOf(Timestamp.valueOf("2026-01-01 09:30:00").getTime()));
        write("ems/logs/fileapp/app1.log", "2026-01-01 09:00:00|FATAL|db|crash\n"
                + "2026-01-01 10:00:00|ERROR|db|disk full\n2026-01-01 10:05:00|INFO|db|fine\n");
        write("ems/logs/fileapp/App2.log", "2026-01-01 11:00:00|ERROR|web|timeout\n"
                + "2026-01-01 10:30:00|FATAL|db|restart\n2026-01-01 12:00:00|ERROR|db|again\n");
        // The expectations below treat other.log as outside the monitor: it is neither reported
        // nor archived, and its 13:00 record does not become the saved time.
        File other = write("ems/logs/fileapp/other.log", "2026-01-01 13:00:00|ERROR|db|not mine\n");
        // RECORDS is a static list shared by every monitor in the JVM, so it is emptied before the
        // run to keep earlier tests out of the result.
        Collector.RECORDS.clear();

        monitor.run();

        // The expected order is newest first: 12:00 comes before 10:30 even though App2.log lists
        // them the other way round.
        assertEquals(Arrays.asList("mon1: 2026-01-01 12:00:00|ERROR|db|again",
                "mon1: 2026-01-01 10:30:00|FATAL|db|restart"), Collector.RECORDS);
        assertTrue(new File(root, "ems/archive/fileapp/app1.log").isFile());
        assertTrue(new File(root, "ems/archive/fileapp/App2.log").isFile());
        assertFalse(new File(root, "ems/logs/fileapp/app1.log").exists());
        assertTrue(other.isFile());
        // The saved value is the epoch milliseconds of the newest reported record (12:00), not of
        // anything in other.log.
        assertEquals(String.valueOf(Timestamp.valueOf("2026-01-01 12:00:00").getTime()),
                new String(Files.readAllBytes(stamp.toPath())));

        // 11:30 is older than the saved 12:00, so the second run should report nothing new, yet
        // the file is still archived.
        write("ems/logs/fileapp/app3.log", "2026-01-01 11:30:00|ERROR|db|late\n");
        monitor.run();

        assertEquals(2, Collector.RECORDS.size());
        assertTrue(new File(root, "ems/archive/fileapp/app3.log").isFile());
    }

    /**
     * Builds a fresh configuration and empties RECORDS, but writes no timestamp file, so the tests
     * that use it depend on whatever stamp state the base class leaves.
     */
    private static ScheduledMonitor monitor() throws Exception {
        Application app = ApplicationConfigFactory.getCurrent().getConfig(
                new StringReader(application("files", fileMonitor("fileapp", "mon1"))));
        Collector.RECORDS.clear();
        return (ScheduledMonitor) app.getScheduledMonitors().firstElement();
    }

    @Test
    public void aLineWhoseTimeCannotBeReadIsReportedAsReadNow() throws Exception {
        ScheduledMonitor monitor = monitor();
        write("ems/logs/fileapp/app1.log", "2026-01-01 09:00:00|FATAL|db|crash\nat noon|ERROR|db|disk full\n");

        monitor.run();

        // A time that cannot be parsed is taken as the moment of reading, which is newer than
        // 09:00, so that line sorts first.
        assertEquals(Arrays.asList("mon1: at noon|ERROR|db|disk full", "mon1: 2026-01-01 09:00:00|FATAL|db|crash"),
                Collector.RECORDS);
    }

    @Test
    public void aFileThatCannotBeOpenedIsLeftForTheNextRun() throws Exception {
        ScheduledMonitor monitor = monitor();
        File locked = write("ems/logs/fileapp/app1.log", "2026-01-01 10:00:00|ERROR|db|disk full\n");
        locked.setReadable(false);
        // Skips the test where unreadable permissions have no effect, for example for a superuser,
        // since the scenario cannot be built there.
        Assume.assumeFalse("the user reads any file", locked.canRead());

        monitor.run();
        // A file the run cannot open stays in the logs folder rather than being archived or
        // dropped.
        assertTrue(locked.isFile());

        locked.setReadable(true);
        monitor.run();
        // Exactly one record is expected: the first run reported nothing from the locked file, and
        // the second run reads it once.
        assertEquals(Arrays.asList("mon1: 2026-01-01 10:00:00|ERROR|db|disk full"), Collector.RECORDS);
    }

    @Test
    public void aFailedSortEndsTheQueryWithAnEMSException() throws Exception {
        write("ems/logs/fileapp/app1.log", "one\ntwo\n");
        Schema schema = new Schema();
        // records without a time, which the timestamp sort cannot compare
        schema.setRecordObjectAdaptor(new RecordObjectAdaptor() {
            public Object mapFrom(HashMap fieldNameValuePairs, final String record) {
                return new Record() {
                    public Object getFormattedObject() { return record; }
                    public Object getRawObject() { return record; }
                    public Timestamp getRecordTimestamp() { return null; }
                };
            }
        });
        try {
            // Uses a context time of 1 ms after the epoch, so every line counts as new and both
            // timeless records reach the sort.
            new FileQuery("app*.log", new LineRecordProvider(), schema, null).execute(new EMSContext(new Timestamp(1L), "fileapp"));
            fail();
        } catch (EMSException expected) {
        }
    }
}
