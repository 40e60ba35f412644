/*
 * Runs database-query monitors against in-memory H2 databases in DB2 mode through PoolManager
 * pools, with records collected by Collector. Each test fills a database with plain JDBC, adds a
 * pool named after it, builds a monitor from an application definition, and calls run directly
 * instead of waiting for the schedule. The second test runs the CrossWorlds provider twice to show
 * that only events newer than the last one read are returned, and that LogRecordHandler writes
 * them to the log.
 */
package cat.cis.tuf.server.ems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cat.cis.tuf.common.logging.EventDispatcher;
import cat.cis.tuf.common.logging.LoggerConfiguration;
import cat.cis.tuf.common.util.TUFUtils;

import cat.cis.tuf.common.pool.PoolManager;
import cat.cis.tuf.server.ems.xmlparser.ApplicationConfigFactory;

import java.io.StringReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Properties;

import org.junit.Test;

public class DatabaseMonitorTest extends EmsTestBase {

    private static String url(String db) {
        // DB_CLOSE_DELAY=-1 keeps the data written by sql alive for the pool's later connections.
        return "jdbc:h2:mem:" + db + ";MODE=DB2;DB_CLOSE_DELAY=-1";
    }

    private static void sql(String db, String... statements) throws Exception {
        try (Connection c = DriverManager.getConnection(url(db)); Statement s = c.createStatement()) {
            for (String q : statements) {
                s.execute(q);
            }
        }
    }

    /**
     * The pool takes the database's name, which is also the name the monitor refers to in its pool
     * element.
     */
    private static void pool(String db) throws Exception {
        Properties p = new Properties();
        p.setProperty("class", "cat.cis.tuf.server.connector.jdbc.DriverManagerPool");
        p.setProperty("url", url(db));
        p.setProperty("drivers", "org.h2.Driver");
        p.setProperty("maxPoolSize", "2");
        PoolManager.getCurrent().addPool(db, p);
    }

    /**
     * The database name serves as appId, monitor name and pool name; Collector is always the first
     * handler, and any extra handler XML follows it.
     */
    private ScheduledMonitor monitor(String db, String provider, String query, String handlers) throws Exception {
        String xml = application("db", "<monitor><appId>" + db + "</appId><name>" + db + "</name>" + schedule()
                + "<databasequery><pool>" + db + "</pool><provider class=\"" + provider + "\"><sql>" + query
                + "</sql></provider></databasequery><recordHandler class=\"cat.cis.tuf.server.ems.Collector\"/>"
                + handlers + "</monitor>");
        Application app = ApplicationConfigFactory.getCurrent().getConfig(new StringReader(xml));
        return (ScheduledMonitor) app.getScheduledMonitors().firstElement();
    }

    @Test
    public void runHandsEachRowToTheHandlers() throws Exception {
        sql("emsdb", "CREATE TABLE ALERT (ID INT, MSG VARCHAR(20))", "INSERT INTO ALERT VALUES (1, 'disk'), (2, 'queue')");
        pool("emsdb");
        ScheduledMonitor monitor = monitor("emsdb", "cat.cis.tuf.server.ems.databasequery.DefaultEMSSQLProvider",
                "SELECT MSG FROM ALERT ORDER BY ID", "");
        // RECORDS is a static list shared by all tests, so it is emptied before the run it checks.
        Collector.RECORDS.clear();

        monitor.run();

        // DefaultEMSSQLProvider gives each row as a column-to-value map, printed here as
        // {MSG=disk}.
        assertEquals(Arrays.asList("emsdb: {MSG=disk}", "emsdb: {MSG=queue}"), Collector.RECORDS);
    }

    @Test
    public void crossWorldsEventsAreReadAfterTheLastEventTimeAndAlertWithTheirValues() throws Exception {
        write("conf/cwdb.properties", logging());
        EventDispatcher.register(new LoggerConfiguration("cwdb", TUFUtils.getInstance().getProperties("cwdb")));
        sql("cwdb", "CREATE TABLE WICS_EVENTS (EVENT_ID INT, EVENT_TIME TIMESTAMP, STATUS VARCHAR(10))",
                "INSERT INTO WICS_EVENTS VALUES (1, '2026-01-01 10:00:00', 'FAILED'), (2, '2026-01-01 11:00:00', 'FAILED')");
        pool("cwdb");
        ScheduledMonitor monitor = monitor("cwdb", "cat.cis.tuf.server.ems.crossworlds.CrossworldsEventTableSQLProvider",
                "SELECT EVENT_ID, EVENT_TIME, STATUS FROM WICS_EVENTS WHERE EVENT_TIME &gt; '?' ORDER BY EVENT_TIME",
                "<recordHandler class=\"cat.cis.tuf.server.ems.LogRecordHandler\"><param><param-name>eventClass</param-name>"
                + "<param-value>cat.cis.tuf.common.logging.WarningEvent</param-value></param></recordHandler>");
        Collector.RECORDS.clear();

        monitor.run();
        // Event 3 is older than event 2, the newest one already read, so the second run returns
        // only event 4.
        sql("cwdb", "INSERT INTO WICS_EVENTS VALUES (3, '2026-01-01 10:30:00', 'FAILED'), (4, '2026-01-01 12:00:00', 'FAILED')");
        monitor.run();

        assertEquals(Arrays.asList("cwdb: [1, 2026-01-01 10:00:00, FAILED]", "cwdb: [2, 2026-01-01 11:00:00, FAILED]",
                "cwdb: [4, 2026-01-01 12:00:00, FAILED]"), Collector.RECORDS);
        // The log entry for event 4 comes from the LogRecordHandler added to this monitor.
        assertTrue(log("cwdb"), log("cwdb").contains("Time: 2026-01-01 12:00:00.0 Data: [4, 2026-01-01 12:00:00, FAILED]"));
    }
}
