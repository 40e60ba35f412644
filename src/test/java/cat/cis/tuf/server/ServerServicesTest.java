/*
 * Starts Server on a temporary folder whose tuf.properties sends informational events to Capture
 * and lists pool tuf. That pool is an in-memory H2 database created from TUF_VERSION_CHECK.sql.
 * The test checks the messages the version check and unit of work services log on initialize and
 * destroy. It also checks that the verifier provider set up by start has no verifications for
 * version 1.0.
 */
package cat.cis.tuf.server;

import static org.junit.Assert.*;

import cat.cis.tuf.common.logging.Event;
import cat.cis.tuf.common.logging.LogHandler;
import cat.cis.tuf.common.util.TUFUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ServerServicesTest {
    /** Keeps the messages of the events it is given. */
    public static class Capture extends LogHandler {
        /**
         * Logging creates the handler itself from the class name in handlers.INFORMATIONAL, so the
         * test reaches the messages only through this static list, which is cleared before start.
         */
        static final List<String> MESSAGES = new Vector<>();

        public void write(Event ev) {
            MESSAGES.add(ev.getMessage());
        }
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final String configurationPath = System.getProperty("tuf.config", "conf");

    /**
     * Resets the shared configuration path and the verifier provider that start set, so later
     * tests see neither this folder nor this database.
     */
    @After
    public void restore() {
        TUFUtils.getInstance().setConfigurationPath(configurationPath);
        cat.cis.tuf.common.verifier.Verifier.getCurrent().setProvider(null);
    }

    /** Pool tuf in memory, its table made from the shipped schema when it is first opened. */
    @Test
    public void startInitializesTheServicesAndStopDestroysThem() throws Exception {
        Properties tuf = new Properties();
        tuf.setProperty("handlers.INFORMATIONAL", Capture.class.getName());
        tuf.setProperty("pools", "tuf");
        store(tuf, "tuf");
        Properties pool = new Properties();
        pool.setProperty("class", "cat.cis.tuf.server.connector.jdbc.DriverManagerPool");
        // DB_CLOSE_DELAY=-1 keeps the in-memory database alive while no connection is open, and
        // INIT runs the script on each new connection.
        pool.setProperty("url", "jdbc:h2:mem:services;DB_CLOSE_DELAY=-1;INIT=RUNSCRIPT FROM "
                + "'classpath:cat/cis/tuf/server/verifier/TUF_VERSION_CHECK.sql'");
        pool.setProperty("drivers", "org.h2.Driver");
        store(pool, "pool-tuf");
        Capture.MESSAGES.clear();

        Server server = new Server();
        server.start(folder.getRoot().getPath());
        // The empty brackets mean the version check service lists no installation checks, while
        // unit of work lists exactly one.
        assertTrue(Capture.MESSAGES.contains("Service Check Version initialized; installation checks []"));
        assertTrue(Capture.MESSAGES.contains("Service Unit Of Work initialized; installation checks [Unit Of Work "
                + "Installation Verification (/servlet/cat.cis.tuf.examples.uow.UOWExample)]"));
        assertTrue(cat.cis.tuf.common.verifier.Verifier.getCurrent().getProvider()
                .getVerifications("1.0").isEmpty());
        server.stop();
        assertTrue(Capture.MESSAGES.contains("Service Unit Of Work destroyed"));
    }

    private void store(Properties p, String name) throws Exception {
        try (OutputStream out = new FileOutputStream(new File(folder.getRoot(), name + ".properties"))) {
            p.store(out, null);
        }
    }
}
