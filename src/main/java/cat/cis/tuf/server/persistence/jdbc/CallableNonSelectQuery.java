/*
 * Write query run as a stored-procedure call. prepareCall prepares the provider's write query.
 * After the statement executes, the provider's mapFrom reads the out parameters into a
 * CallableQueryResult.
 */
package cat.cis.tuf.server.persistence.jdbc;

import cat.cis.tuf.server.connector.jdbc.DBConnection;

import java.sql.CallableStatement;
import java.sql.Statement;

public class CallableNonSelectQuery extends BoundNonSelectQuery {
/**
 * Note: The provider passed in MUST be an implementation of a CallableStatementProvider.
 */
public CallableNonSelectQuery(int newRequestId, String newPoolName, CallableStatementProvider newProvider, Object newTarget) {
	super(newRequestId, newPoolName, newProvider, newTarget);
}
public CallableNonSelectQuery(String newPoolName, CallableStatementProvider newProvider, Object newTarget) {
	super(newPoolName, newProvider, newTarget);
}
protected Statement createStatement(DBConnection conn) throws JDBCQueryException {
	CallableStatement stmt = null;
	try {
		stmt = conn.prepareCall(getProvider().getWriteQuery());
		return stmt;
	} catch (Exception e) { throw new JDBCQueryException(e);
	}
}
/**
 * postExecute casts the result to CallableQueryResult, which works because this factory creates
 * that subtype.
 */
protected QueryResult getQueryResult() { return new CallableQueryResult(); }
/**
 * Out parameters are stored before the superclass hook runs; any failure, including a bad cast, is
 * wrapped in a JDBCQueryException.
 */
protected void postExecute(Statement statement, QueryResult result) throws JDBCQueryException {
	try {
		((CallableQueryResult)result).setOutParameter(((CallableStatementProvider)getProvider()).mapFrom((CallableStatement)statement));
		super.postExecute(statement, result);
	} catch (Exception e) { throw new JDBCQueryException(e); }

}
}
