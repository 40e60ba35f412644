package cat.cis.tuf.server.persistence.jdbc.transparent;

import cat.cis.tuf.server.persistence.jdbc.JDBCQueryException;
import cat.cis.tuf.server.persistence.jdbc.ReadOnlySQLProvider;
import cat.cis.tuf.server.persistence.jdbc.SelectQuery;
import cat.cis.tuf.server.persistence.jdbc.SelectQueryResult;

/**
 *  Overrides createQueryResult of SelectQuery for to ensure the persistable's wrappers are returned
 * </p>
 *        
 */
public class WrappingSelectQuery extends SelectQuery{




/**
 * Constructor.
 *
 * @param    requestID ID of the external request
 * @param    connectionPool Name of the connection pool that is used
 */
protected WrappingSelectQuery(int requestID, String connectionPool) {
	// The constructors only pass through; the class changes just the result type and the exception
	// type.
	super(requestID, connectionPool);
}

/**
 * Constructor.
 *
 * @param    requestID ID of the external request
 * @param    connectionPool Name of the connection pool that is used
 * @param    sql SQL-Statement and its parameters
 */
public WrappingSelectQuery(int requestID, String connectionPool, ReadOnlySQLProvider sql) {
	super(requestID, connectionPool, sql);
}

/**
 * Constructor.
 *
 * @param    requestID ID of the external request
 * @param    connectionPool Name of the connection pool that is used
 * @param    sql SQL-Statement that is executed
 */
public WrappingSelectQuery(int requestID, String connectionPool, String sql) {
	super(requestID, connectionPool, sql);
}

/**
 * Constructor.
 *
 * @param    connectionPool Name of the connection pool that is used
 */
protected WrappingSelectQuery(String connectionPool) {
	super(connectionPool);
}

/**
 * Constructor.
 *
 * @param    connectionPool Name of the connection pool that is used
 * @param    sql SQL-Statement and its parameters
 */
public WrappingSelectQuery(String connectionPool, ReadOnlySQLProvider sql) {
	super(connectionPool, sql);
}

/**
 * Constructor.
 *
 * @param    connectionPool Name of the connection pool that is used
 * @param    sql SQL-Statement that is executed
 */
public WrappingSelectQuery(String connectionPool, String sql) {
	super(connectionPool, sql);
}

/**
 * Creates the query result.
 *
 * @return   The query result
 */
protected SelectQueryResult createQueryResult() {
	// Rows are stored as wrappers, so each row object must be a JDBCPersistentObject or the cast
	// in the result fails.
	return new WrappingSelectQueryResult(getMaxRows());
}

/**
 * Processes the exception.
 *
 * @param   exception Exception to process
 */
protected void processException(Exception exception) throws JDBCQueryException{
	// Always rethrows wrapped, never returns normally.
	throw new TransparentJDBCPersistenceException(exception);
}

}
