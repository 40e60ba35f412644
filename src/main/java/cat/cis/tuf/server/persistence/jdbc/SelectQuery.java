/*
 * Runs a read query through a ReadOnlySQLProvider, or through a raw SQL string wrapped in
 * DefaultSQLProvider. execute(Statement) gets the ResultSet from the provider's read query and
 * logs failures as FatalEvents.
 */
package cat.cis.tuf.server.persistence.jdbc;

import cat.cis.tuf.common.logging.FatalEvent;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class SelectQuery extends AbstractSelectQuery {

    private ReadOnlySQLProvider provider = null;

    /**
     * Leaves the provider null, so a subclass that uses this constructor must override
     * getProvider.
     */
    protected SelectQuery(int requestId, String poolName) {
        super(requestId, poolName);
    }

    public SelectQuery(int requestId, String poolName,
            ReadOnlySQLProvider newProvider) {

        super(requestId, poolName);
        provider = newProvider;

    }

    public SelectQuery(int requestId, String poolName,
            String sql) {

        super(requestId, poolName);
        provider = new DefaultSQLProvider(sql);

    }

    /**
     * Like the other protected constructor, but SQLQuery draws the request id.
     */
    protected SelectQuery(String poolName) {
        super(poolName);
    }

    public SelectQuery(String poolName, ReadOnlySQLProvider newProvider) {

        super(poolName);
        provider = newProvider;

    }

    public SelectQuery(String poolName, String sql) {

        super(poolName);
        provider = new DefaultSQLProvider(sql);

    }

    /**
     * An SQLException is rethrown unchanged after logging. Any other Throwable becomes an
     * SQLException carrying only its message, so callers deal with a single exception type.
     */
    protected ResultSet execute(Statement statement) throws SQLException {

        ResultSet resultSet = null;

        try {
            resultSet = statement.executeQuery(getProvider().getReadQuery());
        }catch(SQLException e) {
            new FatalEvent("tuf", 0, "SelectQuery", "execute",
                    "Exception executing statement: "
                    + getProvider().getReadQuery()
                    + " for pool: " + getPoolName()
                    + ", e = " + e, e);
            throw e;
        }catch(Throwable t) {

            new FatalEvent("tuf", 0, "SelectQuery", "execute",
                    "Exception executing statement: "
                    + getProvider().getReadQuery()
                    + " for pool: " + getPoolName()
                    + ", e = " + t, t);

            throw new SQLException(t.getMessage());

        }

        return resultSet;

    }

    protected ReadOnlySQLProvider getProvider() {
        return provider;
    }

    /**
     * Delegates to getProvider, so overriding getProvider also changes what this returns.
     */
    protected ReadOnlySQLProvider getReadOnlyProvider() {
        return getProvider();
    }

}
