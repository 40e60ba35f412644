/*
 * Produces a sequence value by running the configured query on a connection allocated from the
 * named pool, and reads the first column of the first row as a long. Any failure along the way is
 * wrapped in a SequenceException. The result set, statement and connection are then released in
 * reverse order of acquisition.
 */
package cat.cis.tuf.server.persistence.jdbc.sequence;

import cat.cis.tuf.common.pool.PoolManager;
import cat.cis.tuf.server.connector.jdbc.DBConnection;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Sequence generator that reads the next value by running a query on a
 * connection allocated from the configured pool.
 */
public class DefaultSequenceGenerator implements ISequenceGenerator {
    //----------------------------------------------------------
    // Instance/Member Variables
    //----------------------------------------------------------
    private String pool = null;
    private String query = null;


    /**
     * Constructor.
     */
    public DefaultSequenceGenerator(String thePool, String theQuery) {
        query = theQuery;
        pool = thePool;
    }

    /** {@inheritDoc} */
    public long getNext() throws SequenceException {
        DBConnection conn = null;
        Statement stmt = null;
        ResultSet rs = null;
        long next;
        try {
            conn = (DBConnection) PoolManager.getCurrent().allocate(pool, 0);
            stmt = conn.createStatement();
            rs = stmt.executeQuery(query);
            // If the query returns no rows, getLong fails and the catch below reports that as a
            // SequenceException.
            rs.next();
            next = rs.getLong(1);
            return next;
        } catch (Exception e) {
            throw new SequenceException(e);
        } finally {
            // Each close has its own try, so a failure closing the result set still lets the
            // statement close and the connection be freed.
            try {
                if (rs != null) rs.close();
            } catch (SQLException ignore) {
            }
            try {
                if (stmt != null) stmt.close();
            } catch (SQLException ignore) {
            }
            if (conn != null) conn.free();
        }
    }
}

// eof
