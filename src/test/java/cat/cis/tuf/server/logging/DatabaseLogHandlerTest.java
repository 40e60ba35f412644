/*
 * Loads the TUF_LOG schema into an in-memory H2 pool and routes WARNING and FATAL events to a
 * DatabaseLogHandler. It then reads the stored entries back by severity and row offset. Creating
 * an event object is enough to dispatch it through the registered LoggerConfiguration. The handler
 * instance used for reading is fetched back from that configuration, so it is the same one that
 * wrote the rows.
 */
package cat.cis.tuf.server.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cat.cis.tuf.common.logging.EventDispatcher;
import cat.cis.tuf.common.logging.FatalEvent;
import cat.cis.tuf.common.logging.LoggerConfiguration;
import cat.cis.tuf.common.logging.Severity;
import cat.cis.tuf.common.logging.WarningEvent;
import cat.cis.tuf.server.persistence.jdbc.H2Pools;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.Vector;

import org.junit.Test;

public class DatabaseLogHandlerTest {
    private static final String POOL = "dblog";

    @Test
    public void writesEventsAndReadsThemBackBySeverityAndOffset() throws Exception {
        try (InputStream in = DatabaseLogHandler.class.getResourceAsStream("TUF_LOG.sql")) {
            // Line comments are stripped before the split on semicolons, so a semicolon inside a
            // comment cannot cut a statement in two; blank pieces left over are skipped when the
            // statements run.
            String schema = new String(in.readAllBytes(), StandardCharsets.UTF_8).replaceAll("--[^\n]*", "");
            H2Pools.add(POOL, schema.split(";"));
        }
        Properties p = new Properties();
        p.setProperty("handlers.FATAL", DatabaseLogHandler.class.getName());
        p.setProperty("handlers.WARNING", DatabaseLogHandler.class.getName());
        p.setProperty("DatabaseLogHandler.poolName", POOL);
        // The query provider class supplies the SQL the handler uses both to write events and to
        // read them back.
        p.setProperty("DatabaseLogHandler.queryProviderClass", DefaultDatabaseLogQueryProvider.class.getName());
        LoggerConfiguration conf = new LoggerConfiguration("dblog", p);
        EventDispatcher.register(conf);

        // Each constructor call dispatches its event at once; no explicit log call follows.
        for (int i = 1; i <= 3; i++) {
            new WarningEvent("dblog", i, "C", "m", "warning " + i);
        }
        new FatalEvent("dblog", 9, "C", "m", "fatal", new IllegalStateException("boom"));

        DatabaseLogHandler handler = (DatabaseLogHandler) conf.getHandler(DatabaseLogHandler.class.getName());
        Vector warnings = handler.read(Severity.WARNING, 0);
        assertEquals(3, warnings.size());
        // Each row reads back as one line whose fields are joined with " | ": severity, logger
        // name, message number, the two source strings and the text.
        assertTrue((String) warnings.get(0), ((String) warnings.get(0)).endsWith(" | WARNING | dblog | 1 | C | m | warning 1"));
        // Offset 2 skips the first two warnings, leaving only warning 3.
        Vector page = handler.read(Severity.WARNING, 2);
        assertEquals(1, page.size());
        assertTrue(((String) page.get(0)).endsWith("warning 3"));
        Vector fatal = handler.read(Severity.FATAL, 0);
        assertEquals(1, fatal.size());
        // A FATAL entry carries its exception as class name and message after the event text.
        assertTrue(((String) fatal.get(0)).contains("| fatal | java.lang.IllegalStateException: boom"));
        // DEBUG has no handler, so nothing is stored and the read returns an empty Vector.
        assertEquals(0, handler.read(Severity.DEBUG, 0).size());
    }
}
