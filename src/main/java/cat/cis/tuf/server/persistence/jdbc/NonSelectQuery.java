/*
 * Runs one update-type SQL statement on a pooled connection and records how many rows it changed.
 * SQLQuery.execute supplies the connection. execute(DBConnection) then creates a Statement, runs
 * the provider's write query, calls postExecute, closes the statement and sets the message.
 * Subclasses can change this through getQueryResult, execute(Statement, QueryResult) and
 * postExecute.
 */
package cat.cis.tuf.server.persistence.jdbc;

import cat.cis.tuf.common.logging.FatalEvent;
import cat.cis.tuf.server.connector.jdbc.DBConnection;

import java.sql.SQLException;
import java.sql.Statement;

public class NonSelectQuery extends SQLQuery {

    private WriteOnlySQLProvider provider = null;

    public NonSelectQuery(int requestId, String poolName,
            WriteOnlySQLProvider newProvider) {

        super(requestId, poolName);
        setProvider(newProvider);

    }

    public NonSelectQuery(int requestId, String poolName, String sql) {

        super(requestId, poolName);
        setProvider(new DefaultSQLProvider(sql));

    }

    public NonSelectQuery(String poolName, WriteOnlySQLProvider newProvider) {

        super(poolName);
        setProvider(newProvider);

    }

    public NonSelectQuery(String poolName, String sql) {

        super(poolName);
        setProvider(new DefaultSQLProvider(sql));

    }

    /**
     * Each failure creates a FatalEvent carrying the SQL text and pool name. An SQLException is
     * then converted by processSQLException; other failures are rethrown or wrapped as
     * JDBCQueryException.
     */
    protected QueryResult execute(DBConnection conn)
            throws JDBCQueryException {

        Statement statement = null;

        QueryResult result = getQueryResult();

        try {

            statement = createStatement(conn);

            // If no statement is produced, execution is skipped and the result keeps its default
            // row count.
            if(statement != null) {
                execute(statement, result);
                postExecute(statement, result);
            }

        } catch(SQLException ex) {
            new FatalEvent("tuf", 0, "NonSelectQuery", "execute",
                    "Exception executing statement: "
                    + getProvider().getWriteQuery()
                    + " for pool: " + getPoolName()
                    + ", e = " + ex, ex);
            processSQLException(ex);
        }catch(JDBCQueryException je) {
            new FatalEvent("tuf", 0, "NonSelectQuery", "execute",
                    "Exception executing statement: "
                    + getProvider().getWriteQuery()
                    + " for pool: " + getPoolName()
                    + ", e = " + je, je);
            throw je;
        }catch(Exception e) {
            new FatalEvent("tuf", 0, "NonSelectQuery", "execute",
                    "Exception executing statement: "
                    + getProvider().getWriteQuery()
                    + " for pool: " + getPoolName()
                    + ", e = " + e, e);
            throw new JDBCQueryException(e);

        }catch(Throwable t) {

            new FatalEvent("tuf", 0, "NonSelectQuery", "execute",
                    "Exception executing statement: "
                    + getProvider().getWriteQuery()
                    + " for pool: " + getPoolName()
                    + ", e = " + t, t);

            throw new JDBCQueryException(t.getMessage());

        } finally {
            // This runs on failure too, so the message is always set; with the default result, a
            // failing executeUpdate leaves the message as Rows updated = 0.
            result.setResultsMessage("Rows updated = " + result.getRowCnt());
            // If closing fails, its JDBCQueryException is the exception the caller receives.
            closeStatement(statement);
        }

        return result;

    }

    protected void execute(Statement statement, QueryResult result)
            throws SQLException {

        statement.executeUpdate(getProvider().getWriteQuery());
        // The count is the driver's update count, e.g. 3 after an UPDATE that matched three rows.
        result.setRowCnt(statement.getUpdateCount());

    }

    protected WriteOnlySQLProvider getProvider() {
        return provider;
    }

    /**
     * Each call returns a new instance, so two executions never share a result.
     */
    protected QueryResult getQueryResult() {
        return new QueryResult();
    }

    /**
     * Runs only after a successful execute, while the statement is still open.
     */
    protected void postExecute(Statement statement, QueryResult result)
            throws JDBCQueryException {
        // no-op
    }

    private void setProvider(WriteOnlySQLProvider newProvider) {
        this.provider = newProvider;
    }

}
