/*
 * Base for pooled JDBC queries. The public execute allocates a connection from PoolManager by pool
 * name and request id, hands it to the subclass's execute(DBConnection) and frees it afterwards.
 * It also provides shared statement creation, statement closing and translation of SQLException
 * into JDBCQueryException.
 */
package cat.cis.tuf.server.persistence.jdbc;

import cat.cis.tuf.common.logging.FatalEvent;
import cat.cis.tuf.common.pool.PoolException;
import cat.cis.tuf.common.pool.PoolManager;
import cat.cis.tuf.common.util.Counter;
import cat.cis.tuf.server.connector.jdbc.DBConnection;
import cat.cis.tuf.server.connector.jdbc.NullResultSetException;
import cat.cis.tuf.server.connector.jdbc.SQLUtils;

import java.sql.SQLException;
import java.sql.Statement;

public abstract class SQLQuery {

    private String poolName;
    private int requestId;

    protected SQLQuery(int newRequestId, String newPoolName) {

        setRequestId(newRequestId);
        setPoolName(newPoolName);

    }

    /**
     * Draws a fresh request id from Counter when the caller has none.
     */
    protected SQLQuery(String newPoolName) {

        setRequestId(Counter.getNext());
        setPoolName(newPoolName);

    }

    /**
     * Does nothing for a null statement, so a finally block can call it even when statement
     * creation failed.
     */
    protected void closeStatement(Statement statement)
            throws JDBCQueryException {

        if (statement == null) return;

        try {
            statement.close();
        } catch (SQLException e) {
            processSQLException(e);
        }
    }

    /**
     * Any failure from the connection, checked or not, is wrapped in JDBCQueryException.
     */
    protected Statement createStatement(DBConnection conn)
            throws JDBCQueryException {

        Statement stmt = null;

        try {
            stmt = conn.createStatement();
        } catch(Exception e) {
            throw new JDBCQueryException(e);
        }

        return stmt;

    }

    /**
     * Failures are normalised here. NullResultSetException becomes NullQueryResultException and
     * JDBCQueryException passes through. Anything else, including a pool allocation failure, is
     * logged as a FatalEvent and wrapped.
     */
    public final QueryResult execute() throws JDBCQueryException {

        QueryResult res = null;
        DBConnection conn = null;

        try {

            conn = createConnection();
            res = execute(conn);

        } catch (NullResultSetException ne) {
            throw new NullQueryResultException(ne.toString());
        } catch (JDBCQueryException je) {
            throw je;
        } catch (Throwable t) {

            new FatalEvent("tuf", 0, "SQLQuery", "execute",
                    "Exception executing query"
                    + " for pool: " + getPoolName()
                    + ", e = " + t, t);

            throw new JDBCQueryException(t.toString());

        }finally {

            // conn stays null when allocation fails, so only a connection actually taken from the
            // pool is freed.
            if (conn != null) conn.free();

        }

        return res;

    }

    protected abstract QueryResult execute(DBConnection conn)
            throws JDBCQueryException;

    protected String getPoolName() {
        return poolName;
    }

    private int getRequestId() {
        return requestId;
    }

    /**
     * Never returns normally; callers rely on it throwing, with the driver's details formatted by
     * SQLUtils.
     */
    protected void processSQLException(SQLException ex)
        throws JDBCQueryException {
        throw new JDBCQueryException(ex,
                SQLUtils.getInstance().getSQLExceptionString(ex));
    }

    private void setPoolName(String newPoolName) {
        this.poolName = newPoolName;
    }

    private void setRequestId(int newRequestId) {
        this.requestId = newRequestId;
    }

    /////////////////////////////
    //                         //
    // PRIVATE IMPLEMENTATIONS //
    //                         //
    /////////////////////////////

    private DBConnection createConnection() throws PoolException {

        return (DBConnection) PoolManager.getCurrent()
                .allocate(getPoolName(), getRequestId());

    }

}
