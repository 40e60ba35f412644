/*
 * Exercises the JDBC connection pools against in-memory H2 databases through the shared
 * PoolManager and DBConnectionManager. The tests cover reuse of freed connections, generated keys,
 * statement wrappers, non-pooled closing, driver re-registration, size limits and wait timeouts,
 * validators, runtime description and killing connections held past their life. Each pool a test
 * adds is recorded in pools so the @After method removes it, and later tests can reuse the same
 * names. The Oracle-mode test maps SQL functions onto the static methods userenv and kill, so the
 * terminator runs on H2 and the killed session is recorded in killed.
 */
package cat.cis.tuf.server.connector.jdbc;

import static org.junit.Assert.*;

import cat.cis.tuf.common.pool.PoolException;
import cat.cis.tuf.common.pool.PoolManager;
import cat.cis.tuf.common.pool.PoolWrapper;
import cat.cis.tuf.common.pool.PooledObject;
import cat.cis.tuf.server.connector.jdbc.db2.DB2ConnectionValidator;
import cat.cis.tuf.server.connector.jdbc.oracle.OracleConnectionTerminator;
import cat.cis.tuf.server.connector.jdbc.oracle.OracleConnectionValidator;
import cat.cis.tuf.server.connector.jdbc.v2.JDBCv2DBStatement;

import java.sql.*;
import java.util.*;
import java.util.logging.Logger;

import org.junit.After;
import org.junit.Test;

public class PoolTest {
    private static final PoolManager PM = PoolManager.getCurrent();
    /**
     * Set by kill to "USER:session" so a test can see which session the terminator ended.
     */
    private static String killed;
    /**
     * Names of pools the current test added; removePools drops each one after the test.
     */
    private final List<String> pools = new ArrayList<>();

    /**
     * Builds pool properties for the given pool class and URL with the H2 driver; extra key and
     * value pairs, such as a replacement "drivers", override or add to these.
     */
    static Properties props(Class<?> cls, String url, String... kv) {
        Properties p = new Properties();
        p.setProperty("class", cls.getName());
        p.setProperty("url", url);
        p.setProperty("drivers", "org.h2.Driver");
        for (int i = 0; i < kv.length; i += 2) {
            p.setProperty(kv[i], kv[i + 1]);
        }
        return p;
    }

    private void add(String name, Properties p) throws PoolException {
        PM.addPool(name, p);
        pools.add(name);
    }

    private DBConnection get(String name) throws PoolException {
        return (DBConnection) PM.allocate(name, 1);
    }

    @After
    public void removePools() {
        pools.forEach(PM::removePool);
    }

    private static int count(Connection c, String sql) throws SQLException {
        try (Statement s = c.createStatement(); ResultSet rs = s.executeQuery(sql)) {
            rs.next();
            return rs.getInt(1);
        }
    }

    @Test
    public void driverManagerPoolReusesAFreedConnection() throws Exception {
        // Added through DBConnectionManager but still recorded in pools, so removePools takes it
        // out through the PoolManager.
        DBConnectionManager.getCurrent().addPool("dm", props(DriverManagerPool.class, "jdbc:h2:mem:dm"));
        pools.add("dm");
        DBConnection c = DBConnectionManager.getCurrent().getConnection("dm", 1);
        try (Statement s = c.createStatement()) {
            s.execute("create table t(x int)");
            s.execute("insert into t values (1)");
        }
        c.free();
        DBConnection again = DBConnectionManager.getCurrent().getConnection("dm", 2);
        // The freed connection comes back as the same object, and the table it created is still
        // there.
        assertSame(c, again);
        assertEquals(1, count(again, "select count(*) from t"));
        // A pool built directly, outside any manager, must be initialized before use and destroyed
        // by hand.
        DriverManagerPool pool = new DriverManagerPool("schema", props(DriverManagerPool.class, "jdbc:h2:mem:dm", "schema", "PUBLIC"));
        pool.initialize();
        assertEquals("PUBLIC", pool.getSchema());
        pool.destroy();
    }

    @Test
    public void aPreparedInsertGivesItsGeneratedKey() throws Exception {
        add("keys", props(DriverManagerPool.class, "jdbc:h2:mem:keys"));
        DBConnection c = get("keys");
        try (Statement s = c.createStatement()) {
            s.execute("create table k(id int auto_increment primary key, x int)");
            s.executeUpdate("insert into k(x) values (1)", Statement.RETURN_GENERATED_KEYS);
        }
        PreparedStatement ps = c.prepareStatement("insert into k(x) values (2)", Statement.RETURN_GENERATED_KEYS);
        assertEquals(1, ps.executeUpdate());
        ResultSet keys = ps.getGeneratedKeys();
        assertTrue(keys.next());
        // The plain insert above took id 1, so this prepared insert's generated key is 2.
        assertEquals(2, keys.getInt(1));
        ps.close();
    }

    @Test
    public void statementWrappersTakePlainAndPreparedCallsAndNullDateTimeValues() throws Exception {
        add("st", props(DriverManagerPool.class, "jdbc:h2:mem:st"));
        DBConnection c = get("st");
        Statement s = c.createStatement();
        s.execute("create table d(d date, t time, ts timestamp)");
        assertEquals(ResultSet.TYPE_FORWARD_ONLY, s.getResultSetType());
        assertEquals(ResultSet.CONCUR_READ_ONLY, s.getResultSetConcurrency());
        ((JDBCv2DBStatement) s).setTypeMap(new HashMap<>());
        PreparedStatement ps = c.prepareStatement("insert into d values (?, ?, ?)");
        ps.setInt(1, 1);
        // Clearing drops the int set just before, so only the three setters below supply
        // parameters.
        ps.clearParameters();
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        ps.setDate(1, null, utc);
        ps.setTime(2, null, utc);
        // A null Calendar is passed here to check that the wrapper accepts it with a non-null
        // timestamp.
        ps.setTimestamp(3, new Timestamp(0), null);
        assertEquals(1, ps.executeUpdate());
        // The row must hold a null date and time and a non-null timestamp.
        assertEquals(1, count(c, "select count(*) from d where d is null and t is null and ts is not null"));
    }

    @Test
    public void nonPooledPoolClosesEachFreedConnection() throws Exception {
        DBConnectionManager.getCurrent().addPool("np", props(NonPooledDriverManagerPool.class, "jdbc:h2:mem:np;DB_CLOSE_DELAY=-1"));
        pools.add("np");
        DBConnection c = DBConnectionManager.getCurrent().getConnection("np", 1);
        assertEquals(1, count(c, "select 1"));
        c.free();
        // The non-pooled pool closes the connection on free, so the next allocation is a new
        // object.
        assertTrue(c.isClosed());
        DBConnection again = DBConnectionManager.getCurrent().getConnection("np", 2);
        assertNotSame(c, again);
        assertEquals(1, count(again, "select 1"));
    }

    @Test
    public void aDriverReleasedByADestroyedPoolIsRegisteredAgain() throws Exception {
        // RedirectDriver is named only in the pool's drivers property; removing d1 must release
        // it, so d2 has to register it again before its URL can connect.
        add("d1", props(DriverManagerPool.class, "jdbc:tuftest:mem:d", "drivers", RedirectDriver.class.getName()));
        get("d1").free();
        PM.removePool("d1");
        add("d2", props(DriverManagerPool.class, "jdbc:tuftest:mem:d", "drivers", RedirectDriver.class.getName()));
        assertEquals(1, count(get("d2"), "select 1"));
    }

    @Test
    public void aFullPoolFailsAtOnceOrAfterTheTimeoutOrWhenAnObjectIsFreed() throws Exception {
        // With maxPoolSize 1, the one held connection leaves nothing to allocate.
        add("sz", props(DriverManagerPool.class, "jdbc:h2:mem:sz", "maxPoolSize", "1"));
        PooledObject held = PM.allocate("sz", 1);
        try {
            PM.allocate("sz", 2);
            fail();
        } catch (PoolException expected) {
        }
        long start = System.currentTimeMillis();
        try {
            // The third argument is a wait in milliseconds; the failure must come no earlier than
            // 200 ms after the call.
            PM.allocate("sz", 3, 200);
            fail();
        } catch (PoolException expected) {
            assertTrue(System.currentTimeMillis() - start >= 200);
        }
        // Frees the held object after 100 ms, well inside the 5000 ms wait below, so the waiting
        // allocation gets that same object.
        new Thread(() -> {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
            }
            held.free();
        }).start();
        assertSame(held, PM.allocate("sz", 4, 5000));
    }

    @Test
    public void validatorsRunOnH2AndThePoolDropsAConnectionThatFailsValidation() throws Exception {
        // Unnamed in-memory databases are private to each connection, so the two modes do not
        // interfere.
        try (Connection ora = DriverManager.getConnection("jdbc:h2:mem:;MODE=Oracle");
                Connection db2 = DriverManager.getConnection("jdbc:h2:mem:;MODE=DB2")) {
            assertTrue(new OracleConnectionValidator().validate(ora));
            assertTrue(new DB2ConnectionValidator().validate(db2));
        }
        add("val", props(DriverManagerPool.class, "jdbc:h2:mem:val;MODE=DB2", "validator", DB2ConnectionValidator.class.getName()));
        DBConnection c = get("val");
        c.free();
        // Closing the freed connection's underlying JDBC connection makes it fail validation, so
        // the next get must build a new one.
        c.getConnection().close();
        DBConnection d = get("val");
        assertNotSame(c, d);
        assertEquals(1, count(d, "select 1 from sysibm.sysdummy1"));
    }

    @Test
    public void runtimePropertiesNameDriverDatabaseAndUrl() throws Exception {
        add("rt", props(DriverManagerPool.class, "jdbc:h2:mem:rt"));
        PoolWrapper w = null;
        // Finds the wrapper for "rt" by scanning every registered pool by name.
        for (Enumeration<?> e = PM.getPools(); e.hasMoreElements();) {
            PoolWrapper pw = (PoolWrapper) e.nextElement();
            if (pw.getName().equals("rt")) {
                w = pw;
            }
        }
        Hashtable<?, ?> p = w.getDescription();
        assertEquals("H2 JDBC Driver", p.get("driverName"));
        assertEquals("jdbc:h2:mem:rt", p.get("url"));
        assertEquals(org.h2.engine.Constants.FULL_VERSION, p.get("databaseVersion"));
        assertTrue(p.get("driverVersion").toString().startsWith(org.h2.engine.Constants.VERSION));
    }

    @Test
    public void aConnectionHeldPastItsLifeIsKilledThroughTheOracleTerminator() throws Exception {
        // DB_CLOSE_DELAY=-1 lets the admin connection and the pool share one Oracle-mode database.
        String url = "jdbc:h2:mem:ora;MODE=Oracle;DB_CLOSE_DELAY=-1";
        try (Connection admin = DriverManager.getConnection(url, "sa", "");
                Statement s = admin.createStatement()) {
            // These aliases make SQL calls to userenv and sys.kill_session run the static methods
            // below, giving the Oracle terminator something to call on H2.
            s.execute("create alias userenv for \"" + getClass().getName() + ".userenv\"");
            s.execute("create schema sys");
            s.execute("create alias sys.kill_session for \"" + getClass().getName() + ".kill\"");
            // maxObjectLife is 100 ms, so after the 200 ms sleep the held connection is past its
            // life when the next get runs.
            add("ora", props(DriverManagerPool.class, url, "user", "sa", "password", "", "maxObjectLife", "100",
                    "terminator", OracleConnectionTerminator.class.getName()));
            DBConnection held = get("ora");
            int session = count(held, "select session_id()");
            Thread.sleep(200);
            DBConnection next = get("ora");
            assertEquals("SA:" + session, killed);
            assertNotSame(held, next);
            // Only the admin session and the new pooled one remain once the held session has been
            // aborted.
            assertEquals(2, count(admin, "select count(*) from information_schema.sessions"));
        }
    }

    /**
     * Ignores the key and returns the current H2 session id, so the caller gets the same number
     * that count(held, "select session_id()") gives.
     */
    public static int userenv(Connection c, String key) throws SQLException {
        return count(c, "select session_id()");
    }

    /**
     * Records the user and session it was asked to end, then aborts that H2 session.
     */
    public static void kill(Connection c, String user, int session) throws SQLException {
        killed = user + ":" + session;
        try (PreparedStatement ps = c.prepareStatement("select abort_session(?)")) {
            ps.setInt(1, session);
            ps.execute();
        }
    }

    /** A driver DriverManager does not load by itself: jdbc:tuftest:X opens jdbc:h2:X. */
    public static class RedirectDriver implements Driver {
        /**
         * Maps a URL such as jdbc:tuftest:mem:d to jdbc:h2:mem:d; connect returns null for any
         * other URL, which the Driver contract requires.
         */
        private static final String PREFIX = "jdbc:tuftest:";

        public Connection connect(String url, Properties info) throws SQLException {
            return acceptsURL(url) ? new org.h2.Driver().connect("jdbc:h2:" + url.substring(PREFIX.length()), info) : null;
        }

        public boolean acceptsURL(String url) {
            return url.startsWith(PREFIX);
        }

        public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
            return new DriverPropertyInfo[0];
        }

        public int getMajorVersion() {
            return 1;
        }

        public int getMinorVersion() {
            return 0;
        }

        public boolean jdbcCompliant() {
            return false;
        }

        public Logger getParentLogger() {
            return Logger.getGlobal();
        }
    }
}
