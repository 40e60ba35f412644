/*
 * Checks that queries run through one Transaction share a single uncommitted connection. Rows it
 * writes are visible inside the transaction but not through a separate connection until commit. A
 * rollback discards them. A failed statement does not stop a later commit of the earlier rows.
 * Committing a second time raises JDBCQueryException.
 */
package cat.cis.tuf.server.persistence.jdbc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

public class TransactionTest {
    private static final String POOL = "local-tx";

    @BeforeClass
    public static void setUp() throws Exception {
        H2Pools.add(POOL, "CREATE TABLE T (ID INT PRIMARY KEY)");
    }

    private static Object countInside(Transaction t) throws Exception {
        // Runs through the transaction, so the count includes its own uncommitted inserts.
        SelectQueryResult r = (SelectQueryResult) t.executeQuery(new SelectQuery(POOL, "SELECT COUNT(*) FROM T"));
        // The first row comes back as a list of strings, hence ["2"] rather than a number.
        return r.getResultData().firstElement();
    }

    @Test
    public void queriesShareOneTransaction() throws Exception {
        Transaction t = new Transaction(0);
        t.executeQuery(new NonSelectQuery(POOL, "INSERT INTO T VALUES (1)"));
        t.executeQuery(new NonSelectQuery(POOL, "INSERT INTO T VALUES (2)"));
        assertEquals(Arrays.asList("2"), countInside(t));
        // H2Pools.value opens its own connection, so it sees only committed rows.
        assertEquals(0, H2Pools.value(POOL, "SELECT COUNT(*) FROM T"));
        t.rollback();
        assertEquals(0, H2Pools.value(POOL, "SELECT COUNT(*) FROM T"));

        t.executeQuery(new NonSelectQuery(POOL, "INSERT INTO T VALUES (3)"));
        try {
            // The duplicate key fails, but the earlier insert of 3 stays part of the open
            // transaction.
            t.executeQuery(new NonSelectQuery(POOL, "INSERT INTO T VALUES (3)"));
            fail();
        } catch (JDBCQueryException expected) {
        }
        t.commit();
        // The commit keeps the row with ID 3, so the count is 1.
        assertEquals(1, H2Pools.value(POOL, "SELECT COUNT(*) FROM T"));
        try {
            t.commit();
            fail();
        } catch (JDBCQueryException expected) {
        }
    }
}
