/*
 * SELECT query whose parameters are bound from a target object. The provider's read query is
 * prepared, mapTo binds the target, and the statement runs. getResult then hands back the result
 * set, which AbstractSelectQuery maps row by row with the same provider. Failures while preparing
 * or executing construct a FatalEvent holding the query text and pool name before the exception is
 * raised. The callable subclass overrides getResult to take its rows from a CallableStatement.
 */
package cat.cis.tuf.server.persistence.jdbc;

import cat.cis.tuf.common.logging.FatalEvent;
import cat.cis.tuf.server.connector.jdbc.DBConnection;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class BoundSelectQuery extends AbstractSelectQuery {
	private Object target = null;
	/**
	 * Supplies the SQL text, the parameter binding and the row mapping.
	 */
	private ReadWriteSQLProvider provider = null;
public BoundSelectQuery(int newRequestId, String newPoolName, ReadWriteSQLProvider newProvider, Object newTarget) {
	super(newRequestId, newPoolName);
	target = newTarget;
	provider = newProvider;
}
public BoundSelectQuery(String newPoolName, ReadWriteSQLProvider newProvider, Object newTarget) {
	super(newPoolName);
	target = newTarget;
	provider = newProvider;
}
protected Statement createStatement(DBConnection conn) throws JDBCQueryException {
	PreparedStatement stmt = null;
	try {
		stmt = conn.prepareStatement(provider.getReadQuery());
		return stmt;
	} catch (Exception e) {
		new FatalEvent(
			"tuf", 
			0, 
			"BoundSelectQuery", 
			"createStatement", 
			"Exception preparing statement: " + provider.getReadQuery() + " for pool: " + getPoolName() + ", e = " + e, 
			e
		);
		throw new JDBCQueryException(e);
	}
}
protected ResultSet execute(Statement statement) throws SQLException {
	PreparedStatement pstmt = (PreparedStatement) statement;
	try {
		getProvider().mapTo(pstmt, getTarget());
		// The ResultSet that executeQuery returns is not kept; getResult fetches the set again, so
		// subclasses can choose where the rows come from.
		pstmt.executeQuery();
		return getResult(pstmt);
	} catch (SQLException e) {
		new FatalEvent(
			"tuf", 
			0, 
			"BoundSelectQuery", 
			"execute", 
			"Exception executing statement: " + provider.getReadQuery() + " for pool: " + getPoolName() + ", e = " + e, 
			e
		);
		// The SQLException is rethrown unchanged after the event is built.
		throw e;
	} catch (Throwable t) {
		new FatalEvent(
			"tuf", 
			0, 
			"BoundSelectQuery", 
			"execute", 
			"Exception executing statement: " + provider.getReadQuery() + " for pool: " + getPoolName() + ", e = " + t, 
			t
		);
		// Any other Throwable, errors included, becomes an SQLException that carries only its
		// message.
		throw new SQLException(t.getMessage());
		}
}
protected ReadWriteSQLProvider getProvider() {
	return provider;
}
protected ReadOnlySQLProvider getReadOnlyProvider() {
	return getProvider();
}
protected ResultSet getResult(PreparedStatement statement) throws SQLException {
	return statement.getResultSet();
}
protected Object getTarget() {
	return target;
}
}
