/*
 * Writes many objects with one prepared write statement as a single JDBC batch. Each target is
 * bound through the provider's mapTo and added to the batch. The batch runs once, and the summed
 * update counts become the result's row count. Vector targets are turned into an enumeration when
 * the query is built.
 */
package cat.cis.tuf.server.persistence.jdbc;

import cat.cis.tuf.server.connector.jdbc.DBConnection;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Vector;

public class BatchNonSelectQuery extends NonSelectQuery {
	/**
	 * Consumed by execute, so running the same query a second time adds no rows to the batch.
	 */
	private Enumeration targets = null;

	public BatchNonSelectQuery(int newRequestId, String newPoolName, WriteOnlySQLProvider newProvider, Enumeration newTargets) {
		super(newRequestId, newPoolName, newProvider);
		targets = newTargets;
	}

	public BatchNonSelectQuery(int newRequestId, String newPoolName, WriteOnlySQLProvider newProvider, Vector newTargets) {
		super(newRequestId, newPoolName, newProvider);
		// The enumeration is taken here but is only read when execute runs.
		targets = newTargets.elements();
	}

	public BatchNonSelectQuery(String newPoolName, WriteOnlySQLProvider newProvider, Enumeration newTargets) {
		super(newPoolName, newProvider);
		targets = newTargets;
	}

	public BatchNonSelectQuery(String newPoolName, WriteOnlySQLProvider newProvider, Vector newTargets) {
		super(newPoolName, newProvider);
		targets = newTargets.elements();
	}

	/**
	 * Prepares the provider's write query once for the whole batch; any failure is wrapped in a
	 * JDBCQueryException.
	 */
	protected Statement createStatement(DBConnection conn) throws JDBCQueryException {
		PreparedStatement stmt = null;
		try {
			stmt = conn.prepareStatement(getProvider().getWriteQuery());
			return stmt;
		} catch (Exception e) {
			throw new JDBCQueryException(e);
		}
	}

	protected void execute(Statement statement, QueryResult result) throws SQLException {
		PreparedStatement pstmt = (PreparedStatement) statement;
		while (targets.hasMoreElements()) {
			getProvider().mapTo(pstmt, targets.nextElement());
			pstmt.addBatch();
		}
		int[] results = pstmt.executeBatch();
		// For example, batch counts {1, 3, -2} give a row count of 4.
		int rowCnt = 0;
		// Sums per-statement counts; negative status codes such as SUCCESS_NO_INFO are no counts.
		for (int i = 0; i < results.length; i++) {
			if (results[i] > 0) rowCnt += results[i];
		}
		result.setRowCnt(rowCnt);
	}
}
