package cat.cis.tuf.server.persistence.jdbc.transparent;

import cat.cis.tuf.server.persistence.jdbc.BoundSelectQuery;
import cat.cis.tuf.server.persistence.jdbc.JDBCQueryException;
import cat.cis.tuf.server.persistence.jdbc.ReadWriteSQLProvider;
import cat.cis.tuf.server.persistence.jdbc.SelectQueryResult;

/**
 *   Overrides createQueryResult of BoundSelectQuery for to ensure the persistable's wrappers are returned
 * </p>
 *        
 */
public class WrappingBoundSelectQuery extends BoundSelectQuery{
	/**
	 * Holds the object being queried, set by both constructors.
	 */
	private Object target=null;




/**
 * Constructor.
 *
 * @param    Name of the connection pool that is used
 * @param    SQL-Statement and its parameters
 * @param    Object which is handled
 */
public WrappingBoundSelectQuery(String connectionPool, ReadWriteSQLProvider sqlProvider, Object objectToQuery) {
	// The superclass gets the same object, so the query binds its parameters from it.
	super(connectionPool, sqlProvider, objectToQuery);
	target=objectToQuery;
}

/**
 * Constructor.
 *
 * @param    Name of the connection pool that is used
 * @param    SQL-Statement and its parameters
 * @param    Object which is handled
 */
public WrappingBoundSelectQuery(int requestID, String connectionPool, ReadWriteSQLProvider sqlProvider, Object objectToQuery) {
	super(requestID, connectionPool, sqlProvider, objectToQuery);
	target=objectToQuery;
}

/**
 * Creates the query result.
 *
 * @return   The query result
 */
protected SelectQueryResult createQueryResult() {
	// Swapping the result type here makes every row be stored as its wrapper rather than the raw
	// persistent object.
	return new WrappingSelectQueryResult(getMaxRows());
}

/**
 * Processes the exception.
 *
 * @param   exception Exception to process
 */
protected void processException(Exception exception) throws JDBCQueryException{
	// Always throws, so no exception from the query is swallowed; the cause is kept inside the new
	// exception.
	throw new TransparentJDBCPersistenceException(exception);
}

}
