/*
 * Runs one write statement for a single object: the provider's write query is prepared, mapTo
 * binds the target onto its parameters, and executeUpdate's count becomes the row count of the
 * result.
 */
package cat.cis.tuf.server.persistence.jdbc;

import cat.cis.tuf.server.connector.jdbc.DBConnection;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * This subclass of NonSelectQuery maps a target object onto the parameters
 * of a prepared statement before executing it.
 */
public class BoundNonSelectQuery extends NonSelectQuery {
	/**
	 * Handed unchanged to the provider's mapTo at execution time.
	 */
	private Object target = null;
public BoundNonSelectQuery(int newRequestId, String newPoolName, WriteOnlySQLProvider newProvider, Object newTarget) {
	super(newRequestId, newPoolName, newProvider);
	target = newTarget;
}
public BoundNonSelectQuery(String newPoolName, WriteOnlySQLProvider newProvider, Object newTarget) {
	super(newPoolName, newProvider);
	target = newTarget;
}
/**
 * Any failure while preparing, including a failure inside the provider, is wrapped in a
 * JDBCQueryException.
 */
protected Statement createStatement(DBConnection conn) throws JDBCQueryException {
	PreparedStatement stmt = null;
	try {
		stmt = conn.prepareStatement(getProvider().getWriteQuery());
		return stmt;
	} catch (Exception e) { throw new JDBCQueryException(e);
	}
}
/**
 * Execute the query.
 */
protected void execute(Statement statement, QueryResult result) throws SQLException {
	PreparedStatement pstmt = (PreparedStatement)statement;
	getProvider().mapTo(pstmt, target);
	result.setRowCnt(pstmt.executeUpdate());
}
}
