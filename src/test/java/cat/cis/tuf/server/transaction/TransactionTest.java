/*
 * Exercises local transactions over two connection pools, tx1 and tx2, that share one in-memory H2
 * database. Before each test, a logger configuration routes coding-error events into EVENTS
 * through Capture, both pools are registered, and a plain connection outside the pools creates
 * table t. After each test the pools are removed and the table dropped. Each test begins a
 * transaction on ut, writes through pool connections, ends the transaction, and counts rows
 * through the plain connection. The tests expect that connection to see only committed rows.
 */
package cat.cis.tuf.server.transaction;

import static org.junit.Assert.*;

import cat.cis.tuf.common.logging.Event;
import cat.cis.tuf.common.logging.EventDispatcher;
import cat.cis.tuf.common.logging.LogHandler;
import cat.cis.tuf.common.logging.LoggerConfiguration;
import cat.cis.tuf.common.pool.PoolException;
import cat.cis.tuf.common.pool.PoolManager;
import cat.cis.tuf.server.connector.jdbc.DBConnection;
import cat.cis.tuf.server.connector.jdbc.DriverManagerPool;

import java.lang.reflect.Proxy;
import java.sql.*;
import java.util.*;

import javax.transaction.RollbackException;
import javax.transaction.Status;
import javax.transaction.SystemException;
import javax.transaction.UserTransaction;
import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;

import org.junit.*;

public class TransactionTest {
    /**
     * DB_CLOSE_DELAY=-1 keeps the in-memory database alive while no connection is open, so the
     * pools and the plain connection all reach the same table t.
     */
    private static final String URL = "jdbc:h2:mem:tx;DB_CLOSE_DELAY=-1";
    private static final PoolManager PM = PoolManager.getCurrent();
    /**
     * Shared by all tests and never cleared, so assertions read only its last event.
     */
    private static final List<Event> EVENTS = Collections.synchronizedList(new ArrayList<>());
    private final UserTransaction ut = TransactionFactory.getInstance().getLocalTransaction();
    private Connection plain;

    @Before
    public void setUp() throws Exception {
        Properties log = new Properties();
        log.setProperty("handlers.CODING_ERROR", Capture.class.getName());
        EventDispatcher.register(new LoggerConfiguration("txtest", log));
        for (String name : new String[] {"tx1", "tx2"}) {
            Properties p = new Properties();
            p.setProperty("class", DriverManagerPool.class.getName());
            p.setProperty("url", URL);
            p.setProperty("drivers", "org.h2.Driver");
            p.setProperty("logger", "txtest");
            PM.addPool(name, p);
        }
        plain = DriverManager.getConnection(URL);
        plain.createStatement().execute("create table t(x int)");
    }

    @After
    public void tearDown() throws Exception {
        PM.removePool("tx1");
        PM.removePool("tx2");
        plain.createStatement().execute("drop table t");
        plain.close();
    }

    private static DBConnection get(String pool) throws PoolException {
        return (DBConnection) PM.allocate(pool, 1);
    }

    private static void insert(Connection c, int x) throws SQLException {
        try (PreparedStatement ps = c.prepareStatement("insert into t values (?)")) {
            ps.setInt(1, x);
            ps.executeUpdate();
        }
    }

    /**
     * Counts through the plain connection, which is outside any transaction; the assertions treat
     * this count as the committed rows.
     */
    private int rows() throws SQLException {
        try (ResultSet rs = plain.createStatement().executeQuery("select count(*) from t")) {
            rs.next();
            return rs.getInt(1);
        }
    }

    /** Writes one row on a connection of each pool in the transaction and frees both. */
    private DBConnection[] writeOnTwoConnections() throws Exception {
        DBConnection a = get("tx1");
        DBConnection b = get("tx2");
        // Within a transaction, a second allocation from tx1 must return the connection already
        // held, so the transaction keeps one connection per pool.
        assertSame(a, get("tx1"));
        insert(a, 1);
        insert(b, 2);
        // The connections are freed before the transaction ends. The tests expect the pool to hand
        // the same objects out again only after commit or rollback.
        a.free();
        b.free();
        return new DBConnection[] {a, b};
    }

    @Test
    public void commitKeepsRowsOfTwoConnectionsAndRollbackDropsThem() throws Exception {
        // Saves the current tuf logger configuration and installs one whose WARNING handler is
        // Capture, so the warning about resources from different pools lands in EVENTS. The
        // finally block restores the saved configuration, or an empty one if none existed.
        LoggerConfiguration tuf = EventDispatcher.getCurrent().getConfiguration("tuf");
        Properties log = new Properties();
        log.setProperty("handlers.WARNING", Capture.class.getName());
        EventDispatcher.register(new LoggerConfiguration("tuf", log));
        ut.begin();
        DBConnection[] c;
        try {
            c = writeOnTwoConnections();
        } finally {
            EventDispatcher.register(tuf != null ? tuf : new LoggerConfiguration("tuf", new Properties()));
        }
        assertTrue(EVENTS.get(EVENTS.size() - 1).getMessage().contains("resources from different pools"));
        // Nothing is visible before commit; after commit both inserted rows, 1 and 2, are counted.
        assertEquals(0, rows());
        ut.commit();
        assertEquals(2, rows());
        ut.begin();
        // This second write is rolled back, so the count stays at 2.
        writeOnTwoConnections();
        ut.rollback();
        assertEquals(2, rows());
        // Once the transaction has ended, each pool again hands out the connection that was used
        // in it.
        assertSame(c[0], get("tx1"));
        assertSame(c[1], get("tx2"));
    }

    @Test
    public void aRollbackOnlyTransactionEndsByRollbackOrCommit() throws Exception {
        ut.begin();
        writeOnTwoConnections();
        ut.setRollbackOnly();
        ut.rollback();
        assertEquals(Status.STATUS_NO_TRANSACTION, ut.getStatus());
        ut.begin();
        writeOnTwoConnections();
        ut.setRollbackOnly();
        // Commit on a rollback-only transaction must throw RollbackException and still end the
        // transaction, leaving no rows from either attempt.
        try {
            ut.commit();
            fail();
        } catch (RollbackException expected) {
        }
        assertEquals(Status.STATUS_NO_TRANSACTION, ut.getStatus());
        assertEquals(0, rows());
    }

    @Test
    public void aConnectionFreedInARollbackOnlyTransactionStaysOutUntilItEnds() throws Exception {
        ut.begin();
        DBConnection c = get("tx1");
        ut.setRollbackOnly();
        c.free();
        DBConnection[] other = new DBConnection[1];
        // Another thread allocates from tx1 while the transaction, now rollback-only, still holds
        // the freed connection. A PoolException leaves other[0] null, which also satisfies the
        // later assertNotSame.
        Thread t = new Thread(() -> {
            try {
                other[0] = get("tx1");
            } catch (PoolException e) {
            }
        });
        t.start();
        t.join();
        ut.rollback();
        assertNotSame(other[0], get("tx1"));
    }

    @Test
    public void aFailedCommitRollsBackAndFreesTheConnections() throws Exception {
        ut.begin();
        // Enlists a proxy XAResource whose commit throws XAException. The commit then fails, rolls
        // back both inserts, and returns both connections to their pools.
        TransactionManagerImpl.getInstance().getTransaction().enlistResource((XAResource) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[] {XAResource.class}, (proxy, m, args) -> {
                    if (m.getName().equals("commit")) {
                        throw new XAException("refused");
                    }
                    // Every method other than commit returns false for boolean, 0 for int, and
                    // null otherwise.
                    return m.getReturnType() == boolean.class ? Boolean.FALSE : m.getReturnType() == int.class ? (Object) 0 : null;
                }));
        DBConnection[] c = writeOnTwoConnections();
        try {
            ut.commit();
            fail();
        } catch (RollbackException expected) {
        }
        assertEquals(Status.STATUS_NO_TRANSACTION, ut.getStatus());
        assertEquals(0, rows());
        assertSame(c[0], get("tx1"));
        assertSame(c[1], get("tx2"));
    }

    @Test
    public void aConnectionRemovedInATransactionIsNotHandedOutAfterIt() throws Exception {
        ut.begin();
        DBConnection removed = get("tx1");
        // A removed connection may make rollback throw SystemException, which is tolerated. The
        // next allocation must be a different, working connection.
        removed.remove();
        try {
            ut.rollback();
        } catch (SystemException closed) {
        }
        DBConnection next = get("tx1");
        assertNotSame(removed, next);
        insert(next, 3);
        // The insert runs after the transaction has ended and is expected to be visible to the
        // plain connection at once.
        assertEquals(1, rows());
    }

    @Test
    public void freeingAConnectionReportsAStatementLeftOpen() throws Exception {
        // Freeing must close every statement made on the connection, even one never executed, and
        // log an event whose message contains this test method's name.
        DBConnection c = get("tx1");
        Statement leaked = c.createStatement();
        leaked.executeQuery("select 1");
        Statement unused = c.createStatement();
        c.free();
        assertTrue(leaked.isClosed());
        assertTrue(unused.isClosed());
        assertTrue(EVENTS.get(EVENTS.size() - 1).getMessage().contains("freeingAConnectionReportsAStatementLeftOpen"));
    }

    /**
     * Named by class in the logger configurations above; appends each event it is given to EVENTS.
     */
    public static class Capture extends LogHandler {
        public void write(Event ev) {
            EVENTS.add(ev);
        }
    }
}
