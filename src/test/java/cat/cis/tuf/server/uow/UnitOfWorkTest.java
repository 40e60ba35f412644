/*
 * Tests a unit of work on the H2 pool uow, whose table ITEM is created once for the class. Work
 * items are added in order and run by one execute call. Inserts report rows affected, and queries
 * report row counts and can return a window of rows. A duplicate key rolls back every item, and
 * both an empty unit and a query item holding a DELETE are refused with UoWException.
 */
package cat.cis.tuf.server.uow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cat.cis.tuf.server.persistence.jdbc.H2Pools;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.junit.BeforeClass;
import org.junit.Test;

public class UnitOfWorkTest {
    private static final String POOL = "uow";

    @BeforeClass
    public static void setUp() throws Exception {
        H2Pools.add(POOL, "CREATE TABLE ITEM (ID INT PRIMARY KEY, NAME VARCHAR(20))");
    }

    /** Binds its string parameters 1..n in order. */
    static class Insert extends DBBeanUpdate {
        Insert(String id, String name) throws UoWException {
            setParameter(1, id);
            setParameter(2, name);
        }

        protected void initialize() {
            setSQLString("INSERT INTO ITEM VALUES (?, ?)");
        }

        protected void prepareSQL(PreparedStatement stmt) throws SQLException, UoWException {
            // Binds as many parameters as were set, in position order, all as strings.
            for (int i = 1; i <= getNumberOfParameters(); i++) {
                stmt.setString(i, getParameter(i));
            }
        }
    }

    static class Names extends DBBeanQuery {
        protected void initialize() {
            setSQLString(" select NAME from ITEM order by ID");
        }

        protected void prepareSQL(PreparedStatement stmt) {
        }
    }

    @Test
    public void runsItemsOnOneConnectionAndOneCommit() throws Exception {
        UnitOfWork uow = new UnitOfWork(POOL, 1);
        Insert first = new Insert("1", "a");
        uow.addWorkItem(first);
        for (int i = 2; i <= 5; i++) {
            // Inserts ids 2 to 5 with names b to e: for i = 2, 'a' + 1 gives 'b', and for i = 5 it
            // gives 'e'.
            uow.addWorkItem(new Insert(String.valueOf(i), String.valueOf((char) ('a' + i - 1))));
        }
        Names all = new Names();
        Names page = new Names();
        uow.addWorkItem(all);
        // The two numbers bound the window. With names a to e ordered by ID, the test expects the
        // page to hold the second and third rows, b and c.
        uow.addWorkItem(page, 2, 2);
        uow.execute();

        assertEquals(1, first.getRowsEffected());
        assertEquals(5, all.getRowCount());
        DisplayBean rows = page.getDisplayBean();
        assertEquals(2, rows.getRowCount());
        assertTrue(rows.next());
        assertEquals("b", rows.getString("NAME"));
        assertTrue(rows.next());
        // A column index of 0 reads NAME, so DisplayBean column indexes start at zero.
        assertEquals("c", rows.getString(0));
        assertFalse(rows.next());
        assertEquals(5, H2Pools.value(POOL, "SELECT COUNT(*) FROM ITEM"));
    }

    @Test
    public void failingItemRollsBackTheWhole() throws Exception {
        UnitOfWork uow = new UnitOfWork(POOL, 2);
        uow.addWorkItem(new Insert("10", "x"));
        // Reuses primary key 10, so execute throws SQLException. The count check then shows the
        // first insert was rolled back as well.
        uow.addWorkItem(new Insert("10", "dup"));
        try {
            uow.execute();
            fail();
        } catch (SQLException expected) {
        }
        assertEquals(0, H2Pools.value(POOL, "SELECT COUNT(*) FROM ITEM WHERE ID = 10"));

        // With no items left after clear, execute must throw UoWException.
        uow.clear();
        try {
            uow.execute();
            fail();
        } catch (UoWException expected) {
        }
        // A query item whose SQL is a DELETE is expected to be refused with UoWException.
        DBBeanQuery update = new Names() {
            protected void initialize() {
                setSQLString("DELETE FROM ITEM");
            }
        };
        uow.addWorkItem(update);
        try {
            uow.execute();
            fail();
        } catch (UoWException expected) {
        }
    }
}
