/*
 * Tests the JDBC query classes against an H2 pool holding an ITEM table. The classes covered are
 * plain, bound, batch and callable writes and reads. Two H2 aliases map SQL calls onto the static
 * methods here: ADD_ITEM inserts a row and returns id times ten, and ITEMS_FROM returns the rows
 * from a given ID. Provider binds an Object[] in order and maps a row to "id:name". CallProvider
 * also registers the return value of "{? = call ...}" statements as an out parameter.
 */
package cat.cis.tuf.server.persistence.jdbc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Arrays;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

public class SQLQueriesTest {
    private static final String POOL = "queries";

    @BeforeClass
    public static void setUp() throws Exception {
        // H2 passes the calling connection as the first argument of an alias method, so the SQL
        // calls supply only the remaining arguments.
        H2Pools.add(POOL, "CREATE TABLE ITEM (ID INT PRIMARY KEY, NAME VARCHAR(20))",
                "CREATE ALIAS ADD_ITEM FOR \"" + SQLQueriesTest.class.getName() + ".addItem\"",
                "CREATE ALIAS ITEMS_FROM FOR \"" + SQLQueriesTest.class.getName() + ".itemsFrom\"");
    }

    public static int addItem(Connection c, int id, String name) throws SQLException {
        try (PreparedStatement p = c.prepareStatement("INSERT INTO ITEM VALUES (?, ?)")) {
            p.setInt(1, id);
            p.setString(2, name);
            p.executeUpdate();
        }
        // This becomes the out value of the call: ADD_ITEM(5, 'five') returns 50.
        return id * 10;
    }

    /**
     * The statement is left open because H2 reads the returned result set after the method ends.
     */
    public static ResultSet itemsFrom(Connection c, int min) throws SQLException {
        PreparedStatement p = c.prepareStatement("SELECT ID, NAME FROM ITEM WHERE ID >= ? ORDER BY ID");
        p.setInt(1, min);
        return p.executeQuery();
    }

    /** Binds an Object[] in order; maps a row to "id:name". */
    static class Provider extends SQLProviderAdaptor {
        private final String sql;

        Provider(String sql) {
            this.sql = sql;
        }

        public String getReadQuery() {
            return sql;
        }

        public String getWriteQuery() {
            return sql;
        }

        public void mapTo(PreparedStatement pstmt, Object object) throws SQLException {
            Object[] values = (Object[]) object;
            for (int i = 0; i < values.length; i++) {
                // JDBC parameters are 1-based, so value i binds to position i + 1.
                pstmt.setObject(i + 1, values[i]);
            }
        }

        public Object mapFrom(ResultSet rs) throws SQLException {
            return rs.getInt(1) + ":" + rs.getString(2);
        }
    }

    static class CallProvider extends CallableStatementProviderAdaptor {
        private final String sql;

        CallProvider(String sql) {
            this.sql = sql;
        }

        public String getReadQuery() {
            return sql;
        }

        public String getWriteQuery() {
            return sql;
        }

        public void mapTo(PreparedStatement pstmt, Object object) throws SQLException {
            Object[] values = (Object[]) object;
            int i = 1;
            // In "{? = call ...}" the first placeholder is the function result; it is registered
            // as an INTEGER out parameter, and the input values then start at position 2.
            if (sql.startsWith("{?")) {
                ((CallableStatement) pstmt).registerOutParameter(i++, Types.INTEGER);
            }
            for (Object v : values) {
                pstmt.setObject(i++, v);
            }
        }

        public Object mapFrom(ResultSet rs) throws SQLException {
            return rs.getInt(1) + ":" + rs.getString(2);
        }

        public Object mapFrom(CallableStatement stmt) throws SQLException {
            // Only the "{?" form has an out value at index 1; any other call yields null.
            return sql.startsWith("{?") ? Integer.valueOf(stmt.getInt(1)) : null;
        }
    }

    /**
     * Only for queries whose execute returns a SelectQueryResult; the cast fails otherwise.
     */
    private static Vector rows(AbstractSelectQuery q) throws JDBCQueryException {
        return ((SelectQueryResult) q.execute()).getResultData();
    }

    @Test
    public void runsSqlThroughProviders() throws Exception {
        assertEquals(1, new NonSelectQuery(POOL, "INSERT INTO ITEM VALUES (1, 'one')").execute().getRowCnt());
        assertEquals(1, new BoundNonSelectQuery(POOL, new Provider("INSERT INTO ITEM VALUES (?, ?)"),
                new Object[] {2, "two"}).execute().getRowCnt());
        Vector batch = new Vector(Arrays.asList(new Object[] {3, "three"}, new Object[] {4, "four"}));
        // The two batch inserts count together as 2 rows.
        assertEquals(2, new BatchNonSelectQuery(POOL, new Provider("INSERT INTO ITEM VALUES (?, ?)"), batch)
                .execute().getRowCnt());
        CallableQueryResult call = (CallableQueryResult) new CallableNonSelectQuery(POOL,
                new CallProvider("{? = call ADD_ITEM(?, ?)}"), new Object[] {5, "five"}).execute();
        assertEquals(50, call.getOutParameter());

        // Without a provider, each row comes back as a list of column values as strings, such as
        // ["1", "one"].
        assertEquals(Arrays.asList(Arrays.asList("1", "one"), Arrays.asList("2", "two")),
                rows(new SelectQuery(POOL, "SELECT ID, NAME FROM ITEM WHERE ID < 3 ORDER BY ID")));
        assertEquals(Arrays.asList("4:four", "5:five"),
                rows(new SelectQuery(POOL, new Provider("SELECT ID, NAME FROM ITEM WHERE ID > 3 ORDER BY ID"))));
        assertEquals(Arrays.asList("3:three"), rows(new BoundSelectQuery(POOL,
                new Provider("SELECT ID, NAME FROM ITEM WHERE NAME = ?"), new Object[] {"three"})));
        // ITEMS_FROM(4) returns IDs 4 and 5, the rows inserted by the batch and by ADD_ITEM.
        assertEquals(Arrays.asList("4:four", "5:five"), rows(new CallableSelectQuery(POOL,
                new CallProvider("{call ITEMS_FROM(?)}"), new Object[] {4})));

        // The table now holds five rows, so a cap of 2 cuts the result and the message marks it as
        // incomplete.
        SelectQuery capped = new SelectQuery(POOL, "SELECT ID FROM ITEM ORDER BY ID");
        capped.setMaxRows(2);
        SelectQueryResult cappedResult = (SelectQueryResult) capped.execute();
        assertEquals(2, cappedResult.getResultData().size());
        assertEquals("Rows selected = 2 [not all records retrieved].", cappedResult.getResultsMessage());
    }

    @Test
    public void badStatementsRaise() throws Exception {
        // These cover an unknown column and a statement that does not parse.
        String[] reads = {"SELECT NOPE FROM ITEM", "SELEKT 1"};
        for (String sql : reads) {
            try {
                new SelectQuery(POOL, sql).execute();
                fail(sql);
            } catch (JDBCQueryException expected) {
            }
        }
        try {
            new BoundSelectQuery(POOL, new Provider("SELECT ID FROM NOPE WHERE ID = ?"), new Object[] {1}).execute();
            fail();
        } catch (JDBCQueryException expected) {
        }
        // A write that cannot even be prepared must not come back as "Rows updated = 0".
        try {
            new BoundNonSelectQuery(POOL, new Provider("INSERT INTO NOPE VALUES (?)"), new Object[] {1}).execute();
            fail();
        } catch (JDBCQueryException expected) {
        }
        try {
            // ID is the primary key, so a NULL ID fails when executed rather than when prepared.
            new NonSelectQuery(POOL, "INSERT INTO ITEM VALUES (NULL, 'none')").execute();
            fail();
        } catch (JDBCQueryException expected) {
        }
    }
}
