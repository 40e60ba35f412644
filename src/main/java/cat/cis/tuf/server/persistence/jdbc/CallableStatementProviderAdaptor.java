package cat.cis.tuf.server.persistence.jdbc;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Default CallableStatementProvider that delegates the plain SQL operations
 * to an SQLProviderAdaptor.
*/
public class CallableStatementProviderAdaptor implements ReadWriteSQLProvider, CallableStatementProvider {
	/**
	 * Read, write and row-mapping calls are delegated to this adaptor.
	 */
	private SQLProviderAdaptor sqlAdaptor = new SQLProviderAdaptor();
/**
 * Returns a read query as a String.
 */
public String getReadQuery() { return getSqlAdaptor().getReadQuery(); }
/**
 * Default uses the statement's own current result set.
 */
public ResultSet getResultSet(CallableStatement statement) throws SQLException {
	return statement.getResultSet();
}
private SQLProviderAdaptor getSqlAdaptor() {
	return sqlAdaptor;
}
/**
 * Returns the write query as a String.
 */
public String getWriteQuery() {	return getSqlAdaptor().getWriteQuery();	}
/**
 * Map the query result to an Object.
 */
public Object mapFrom(CallableStatement statement) throws SQLException {
	// Out parameters are not mapped by default; subclasses override this to read them.
	return null;
}
/**
 * Map the query result to an Object based on a ResultSet. This method is typically
 * used for select queries.
 */
public Object mapFrom(ResultSet rs) throws SQLException { return getSqlAdaptor().mapFrom(rs); }
/**
 * Map the Object passed in to the PreparedStatement.
 */
public void mapTo(PreparedStatement pstmt, Object object) throws SQLException {
	getSqlAdaptor().mapTo(pstmt, object);
}
private void setSqlAdaptor(SQLProviderAdaptor newSqlAdaptor) {
	sqlAdaptor = newSqlAdaptor;
}
}
