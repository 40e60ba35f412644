/*
 * SELECT run as a stored-procedure call. prepareCall prepares the provider's read query, and
 * getResult asks the provider for the result set. After the rows are read, postExecute stores the
 * provider-mapped out parameters in a CallableSelectQueryResult.
 */
package cat.cis.tuf.server.persistence.jdbc;

import cat.cis.tuf.server.connector.jdbc.DBConnection;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class CallableSelectQuery extends BoundSelectQuery {
/**
 * Note: The provider passed in MUST be an implementation of a CallableStatementProvider.
 */
public CallableSelectQuery(int newRequestId, String newPoolName, CallableStatementProvider newProvider, Object newTarget) {
	super(newRequestId, newPoolName, newProvider, newTarget);
}
public CallableSelectQuery(String newPoolName, CallableStatementProvider newProvider, Object newTarget) {
	super(newPoolName, newProvider, newTarget);
}
/**
 * postExecute casts the result to CallableSelectQueryResult, so this factory has to keep returning
 * that subtype; the row limit is passed through.
 */
protected SelectQueryResult createQueryResult() {
	return new CallableSelectQueryResult(getMaxRows());
}
protected Statement createStatement(DBConnection conn) throws JDBCQueryException { 
	CallableStatement stmt = null;
	try {
		stmt = conn.prepareCall(getProvider().getReadQuery());
		return stmt;
	} catch (Exception e) { throw new JDBCQueryException(e);
	}
}
/**
 * Both constructors only accept a CallableStatementProvider, so the cast matches the provider that
 * was passed in.
 */
private CallableStatementProvider getCallableProvider() {
	return (CallableStatementProvider)getProvider();
}
protected ResultSet getResult(PreparedStatement statement) throws SQLException {
	return getCallableProvider().getResultSet((CallableStatement)statement);
}
/**
 * Runs before the result set and statement are closed, so the out parameters can still be read;
 * any failure is wrapped in a JDBCQueryException.
 */
protected void postExecute(ResultSet resultSet, Statement statement, SelectQueryResult result) throws JDBCQueryException {
	try {
		if (result != null) {
			((CallableSelectQueryResult)result).setOutParameter(getCallableProvider().mapFrom((CallableStatement)statement));
		}
		super.postExecute(resultSet, statement, result);
	} 
	catch (Exception e) { throw new JDBCQueryException(e); }
}
}
