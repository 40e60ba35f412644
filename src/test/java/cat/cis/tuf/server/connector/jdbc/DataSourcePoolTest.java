/*
 * Checks that a DataSourcePool built from a JNDI-bound DataSource hands out working connections
 * that are closed on free. It also checks that the pool refuses to allocate while a local
 * UserTransaction is active, that validation failures leave no open sessions behind, and that one
 * failed getConnection call is retried. The class setup binds an H2 DataSource, a proxy around it
 * that can be made to fail, and a local transaction before any test runs. Each test adds its own
 * pool to the shared PoolManager and removes it in a finally block.
 */
package cat.cis.tuf.server.connector.jdbc;

import static org.junit.Assert.*;

import cat.cis.tuf.common.pool.NewAllocationFailedPoolException;
import cat.cis.tuf.common.pool.PoolException;
import cat.cis.tuf.common.pool.PoolManager;
import cat.cis.tuf.server.connector.jdbc.db2.DB2ConnectionValidator;
import cat.cis.tuf.server.transaction.TransactionFactory;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.sql.DataSource;
import javax.transaction.UserTransaction;

import org.h2.jdbcx.JdbcDataSource;
import org.junit.*;

/**
 * The DataSource and the UserTransaction come from JNDI, served in memory by simple-jndi as a
 * container would serve them.
 */
public class DataSourcePoolTest {
    private static final PoolManager PM = PoolManager.getCurrent();
    private static final JdbcDataSource DS = new JdbcDataSource();
    /**
     * Number of getConnection calls the flaky proxy still rejects; tests set it before allocating
     * and read it afterwards.
     */
    private static int failures;

    @BeforeClass
    public static void bind() throws Exception {
        System.setProperty(Context.INITIAL_CONTEXT_FACTORY, "org.osjava.sj.memory.MemoryContextFactory");
        // Shared memory contexts let every new InitialContext, including ones the pool creates,
        // see the bindings made here.
        System.setProperty("org.osjava.sj.jndi.shared", "true");
        // DB_CLOSE_DELAY=-1 keeps the in-memory database alive between connections, so sessions()
        // and the pools see the same database.
        DS.setURL("jdbc:h2:mem:ds;DB_CLOSE_DELAY=-1");
        Object flaky = Proxy.newProxyInstance(DataSource.class.getClassLoader(), new Class[] {DataSource.class},
                (proxy, m, args) -> {
                    // The post-decrement gives the count the test reads back: with failures = 1,
                    // the first call sees 1, throws and leaves 0; the second sees 0, passes
                    // through and leaves -1.
                    if (m.getName().equals("getConnection") && failures-- > 0) {
                        throw new SQLException("database down");
                    }
                    // Any other method, and getConnection once failures runs out, goes straight to
                    // the real H2 DataSource.
                    return m.invoke(DS, args);
                });
        Context ctx = new InitialContext();
        ctx.bind("jdbc/tuf", DS);
        ctx.bind("jdbc/flaky", flaky);
        ctx.bind("java:comp/UserTransaction", TransactionFactory.getInstance().getLocalTransaction());
    }

    @AfterClass
    public static void unbind() {
        System.clearProperty(Context.INITIAL_CONTEXT_FACTORY);
        System.clearProperty("org.osjava.sj.jndi.shared");
    }

    /**
     * Takes extra properties as alternating key and value arguments, so an odd count throws; a
     * later "datasource" pair overrides the default JNDI name.
     */
    private static void add(String name, String... kv) throws PoolException {
        Properties p = new Properties();
        p.setProperty("class", DataSourcePool.class.getName());
        p.setProperty("datasource", "jdbc/tuf");
        for (int i = 0; i < kv.length; i += 2) {
            p.setProperty(kv[i], kv[i + 1]);
        }
        PM.addPool(name, p);
    }

    @Test
    public void connectionsComeFromTheDataSourceAndNotInsideALocalTransaction() throws Exception {
        add("ds");
        try {
            DBConnection c = (DBConnection) PM.allocate("ds", 1);
            try (ResultSet rs = c.createStatement().executeQuery("select 1")) {
                assertTrue(rs.next());
            }
            c.free();
            // Freeing closes the DataSource connection instead of keeping it for reuse.
            assertTrue(c.isClosed());
            UserTransaction ut = TransactionFactory.getInstance().getLocalTransaction();
            ut.begin();
            try {
                // While the transaction is active the allocation has to throw a PoolException;
                // reaching fail() means it did not.
                PM.allocate("ds", 2);
                fail();
            } catch (PoolException expected) {
            } finally {
                ut.rollback();
            }
        } finally {
            PM.removePool("ds");
        }
    }

    /**
     * Counts open H2 sessions, including the one this method opens itself, so two calls in the
     * same state return the same number.
     */
    private static int sessions() throws SQLException {
        try (Connection c = DS.getConnection();
                ResultSet rs = c.createStatement().executeQuery("select count(*) from information_schema.sessions")) {
            rs.next();
            return rs.getInt(1);
        }
    }

    @Test
    public void aConnectionFailingValidationIsRetriedThenRefused() throws Exception {
        add("dsv", "validator", DB2ConnectionValidator.class.getName());
        int before = sessions();
        try {
            PM.allocate("dsv", 1);
            fail();
        } catch (NewAllocationFailedPoolException expected) {
        } finally {
            PM.removePool("dsv");
        }
        // An unchanged session count shows that every connection rejected by the validator was
        // closed.
        assertEquals(before, sessions());
    }

    @Test
    public void aDataSourceFailingOnceIsAskedAgain() throws Exception {
        add("dsf", "datasource", "jdbc/flaky");
        failures = 1;
        try {
            DBConnection c = (DBConnection) PM.allocate("dsf", 1);
            // -1 proves the proxy was called exactly twice: one refused call, then one that
            // succeeded.
            assertEquals(-1, failures);
            c.free();
        } finally {
            PM.removePool("dsf");
        }
    }
}
