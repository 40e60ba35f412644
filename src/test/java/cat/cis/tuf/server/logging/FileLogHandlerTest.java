/*
 * Routes FATAL, WARNING and INFORMATIONAL events to a FileLogHandler and checks the file that each
 * period policy writes. The log file name is the logger name, an underscore, the current date in
 * the policy's pattern, and .log. Unrouted severities such as DEBUG must not appear. The second
 * test checks two things: a logger with no configuration falls back to the one named tuf, and a
 * severity registered later can be routed once a handler is added for it.
 */
package cat.cis.tuf.server.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cat.cis.tuf.common.logging.DebugEvent;
import cat.cis.tuf.common.logging.EventDispatcher;
import cat.cis.tuf.common.logging.FatalEvent;
import cat.cis.tuf.common.logging.InformationalEvent;
import cat.cis.tuf.common.logging.LoggerConfiguration;
import cat.cis.tuf.common.logging.Severity;
import cat.cis.tuf.common.logging.WarningEvent;
import cat.cis.tuf.common.util.CodingErrorEvent;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileLogHandlerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Each test passes a fresh temporary folder, so file counts and contents cover only the events
     * of that case.
     */
    private LoggerConfiguration register(String name, File dir, String policy) throws Exception {
        Properties p = new Properties();
        p.setProperty("handlers.FATAL", FileLogHandler.class.getName());
        p.setProperty("handlers.WARNING", FileLogHandler.class.getName());
        p.setProperty("handlers.INFORMATIONAL", FileLogHandler.class.getName());
        p.setProperty("FileLogHandler.directory", dir.getPath());
        p.setProperty("FileLogHandler.policy", policy);
        LoggerConfiguration lc = new LoggerConfiguration(name, p);
        EventDispatcher.register(lc);
        return lc;
    }

    private String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), "UTF-8");
    }

    @Test
    public void eachPolicyWritesTheEventsToTheFileOfItsPeriod() throws Exception {
        // Each policy is paired with the date pattern expected in its file name: eight digits for
        // daily, six for monthly and four for yearly.
        String[][] cases = { { DailyLogFilePolicy.class.getName(), "yyyyMMdd" },
                { MonthlyLogFilePolicy.class.getName(), "yyyyMM" },
                { YearlyLogFilePolicy.class.getName(), "yyyy" } };
        for (int i = 0; i < cases.length; i++) {
            File dir = tmp.newFolder();
            register("app" + i, dir, cases[i][0]);
            new FatalEvent("app" + i, 1, "C", "m", "fatal text", new IllegalStateException("boom"));
            new WarningEvent("app" + i, 2, "C", "m", "warning text");
            new InformationalEvent("app" + i, 3, "C", "m", "info text");
            new DebugEvent("app" + i, 4, "C", "m", "debug text");

            // The date is taken after the events, so a period boundary crossed during the case
            // would name a different file.
            File log = new File(dir, "app" + i + "_" + new SimpleDateFormat(cases[i][1]).format(new Date()) + ".log");
            String text = read(log);
            assertTrue(text.contains("FATAL") && text.contains("fatal text") && text.contains("IllegalStateException: boom"));
            assertTrue(text.contains("WARNING") && text.contains("warning text"));
            assertTrue(text.contains("info text"));
            assertFalse("no handler is routed for DEBUG", text.contains("debug text"));
            // All the routed events of one logger and period go to a single file.
            assertEquals(1, dir.list().length);
        }
    }

    @Test
    public void unknownLoggerFallsBackToTufAndAddedSeveritiesAreRouted() throws Exception {
        File dir = tmp.newFolder();
        LoggerConfiguration tuf = register("tuf", dir, DailyLogFilePolicy.class.getName());
        // No configuration exists for no-such-logger, yet its text is expected in the tuf file.
        new WarningEvent("no-such-logger", 0, "C", "m", "fallback text");
        // Severity.register creates the new severity, and the handler must be added for it before
        // the CODING_ERROR event is raised, or that event would have no route.
        tuf.addHandlerFor(FileLogHandler.class.getName(), Severity.register("CODING_ERROR"));
        new CodingErrorEvent("tuf", 0, "statement left open");

        // The folder holds one daily file, so the first entry is the file to read.
        String text = read(dir.listFiles()[0]);
        assertTrue(text.contains("fallback text"));
        assertTrue(text.contains("CODING_ERROR") && text.contains("statement left open"));
    }
}
