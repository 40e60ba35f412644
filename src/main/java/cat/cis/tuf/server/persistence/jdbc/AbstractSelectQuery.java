/*
 * Base for SELECT queries. execute(connection) creates a statement, lets the subclass run it, and
 * copies the column names and mapped rows into a SelectQueryResult. It then calls the postExecute
 * hook and finally closes the result set and the statement. Subclasses supply the statement
 * execution and the read-only provider that maps each row. maxRows caps how many rows are
 * buffered, and together with fetchSize it sets the statement limits when the statement is
 * created.
 */
package cat.cis.tuf.server.persistence.jdbc;

import cat.cis.tuf.server.connector.jdbc.DBConnection;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;

public abstract class AbstractSelectQuery extends SQLQuery {
private int maxRows = DEFAULT_MAX_BUFFER_SIZE;
private int fetchSize = DEFAULT_FETCH_SIZE;
private static final int DEFAULT_MAX_BUFFER_SIZE = 10000;
/**
 * A fetch size of 0 makes createStatement skip setFetchSize, leaving the driver's own setting.
 */
private static final int DEFAULT_FETCH_SIZE = 0;
protected AbstractSelectQuery(int newRequestId, String newPoolName) {
	super(newRequestId, newPoolName);
}
protected AbstractSelectQuery(String newPoolName) {
	super(newPoolName);
}
protected void closeResultSet(ResultSet resultSet) throws JDBCQueryException {
	// execute calls this from its finally block even when no result set was produced, so null has
	// to be accepted.
	if (resultSet == null) {
		return;
	}
	try {
		resultSet.close();
	} catch (SQLException e) { processSQLException(e);
	}
}
private void createColumnNames(ResultSetMetaData metaData, SelectQueryResult result) throws SQLException {
	int max = metaData.getColumnCount();
	for (int i = 1; i <= max; i++) {
		result.addColumn(metaData.getColumnName(i));
	}
}
protected SelectQueryResult createQueryResult() {
	return new SelectQueryResult(getMaxRows());
}
/**
 * Returns null when createStatement gives no statement; SQL errors go to processSQLException, and
 * other exceptions are wrapped in a JDBCQueryException by processException.
 */
protected QueryResult execute(DBConnection connection) throws JDBCQueryException {
	SelectQueryResult result = null;
	Statement statement = null;
	ResultSet resultSet = null;
	try {
		statement = createStatement(connection);
		if (statement != null) {
			resultSet = execute(statement);
			result = processResultSet(resultSet);
			postExecute(resultSet, statement, result);
		}
	} catch (SQLException ex) {
		processSQLException(ex);
	} catch (Exception e) {
		processException(e);
	} finally {
		// The finally block closes the result set before its statement, on both the success and
		// the failure path.
		closeResultSet(resultSet);
		closeStatement(statement);
	}
	return result;
}
protected abstract ResultSet execute(Statement statement) throws SQLException;
protected int getMaxRows() {
	return maxRows;
}
protected abstract ReadOnlySQLProvider getReadOnlyProvider();
/**
 * Empty hook that runs after the rows are read but before the result set and statement are closed.
 */
protected void postExecute(ResultSet resultSet, Statement statement, SelectQueryResult result) throws JDBCQueryException {
}
protected void processException(Exception exception) throws JDBCQueryException {
	throw new JDBCQueryException(exception);
}
/**
 * Every row is mapped with the subclass's read-only provider, and the result object decides when
 * its row limit is reached.
 */
protected SelectQueryResult processResultSet(ResultSet resultSet) throws SQLException {
	SelectQueryResult result = createQueryResult();
	createColumnNames(resultSet.getMetaData(), result);
	try {
		boolean done = false;
		while (resultSet.next()) {
			// Once addResultData returns true, the loop still moves the cursor through the
			// remaining rows but maps none of them; with maxRows 10000 the statement returns at
			// most 10001 rows.
			if (!done) {
				done = result.addResultData(getReadOnlyProvider().mapFrom(resultSet));
			}
		}
		return result;
	} catch (MaxRowsExceededException mre) {
		return result;
	}
}
/**
 * Must be set before execute, because createStatement and createQueryResult both read maxRows.
 */
public void setMaxRows(int newMaxRows) {
	maxRows = newMaxRows;
}
protected Statement createStatement(DBConnection conn) throws JDBCQueryException {
	Statement stmt = super.createStatement(conn);
	try {
		// The driver reads one row past maxRows (default 10000), so the result can mark unread
		// records; 0 leaves it unlimited.
		stmt.setMaxRows(getMaxRows() == 0 ? 0 : getMaxRows() + 1);
		if (getFetchSize() != 0) {
			stmt.setFetchSize(getFetchSize());
		}
		return stmt;
	} catch (SQLException e) { throw new JDBCQueryException(e);
	}
}
protected int getFetchSize() {
	return fetchSize;
}
/**
 * Must be set before execute; 0 keeps the driver's fetch size.
 */
public void setFetchSize(int fetchSize) {
	this.fetchSize = fetchSize;
}
}
