/*
 * Runs Server.start and stop on a temporary folder holding a tuf.properties that lists pool tuf
 * and a pool-tuf.properties copied from the shipped conf folder. Only the H2 url is changed, to
 * point into the temporary folder. The test checks that start makes a working pool and that stop
 * removes it.
 */
package cat.cis.tuf.server;

import static org.junit.Assert.*;

import cat.cis.tuf.common.pool.PoolException;
import cat.cis.tuf.common.pool.PoolManager;
import cat.cis.tuf.common.pool.PooledObject;
import cat.cis.tuf.common.util.TUFUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Connection;
import java.util.Properties;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ServerPoolsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * start points the shared TUFUtils instance at the temporary folder, so restore puts back this
     * path afterward: the system property tuf.config, else "conf".
     */
    private final String configurationPath = System.getProperty("tuf.config", "conf");

    @After
    public void restore() {
        TUFUtils.getInstance().setConfigurationPath(configurationPath);
    }

    /** The shipped pool settings, with the H2 file database moved into the temp folder. */
    @Test
    public void startMakesTheListedPoolsAndStopDestroysThem() throws Exception {
        Properties pool = new Properties();
        // The shipped file is read relative to the working directory, so the test must run from
        // the project root.
        try (InputStream in = new FileInputStream("conf/pool-tuf.properties")) {
            pool.load(in);
        }
        // H2 adds .mv.db to this file path, and the file is checked for at the end.
        pool.setProperty("url", "jdbc:h2:" + new File(folder.getRoot(), "data/tuf").getAbsolutePath());
        Properties tuf = new Properties();
        tuf.setProperty("pools", "tuf");
        store(tuf, "tuf");
        store(pool, "pool-tuf");

        Server server = new Server();
        server.start(folder.getRoot().getPath());
        PooledObject c = PoolManager.getCurrent().allocate("tuf", 1);
        assertTrue(((Connection) c).isValid(1));
        c.free();
        server.stop();
        // After stop the pool is gone, so allocating from it must throw PoolException.
        try {
            PoolManager.getCurrent().allocate("tuf", 2);
            fail();
        } catch (PoolException expected) {
        }
        assertTrue(new File(folder.getRoot(), "data/tuf.mv.db").exists());
    }

    private void store(Properties p, String name) throws Exception {
        try (OutputStream out = new FileOutputStream(new File(folder.getRoot(), name + ".properties"))) {
            p.store(out, null);
        }
    }
}
