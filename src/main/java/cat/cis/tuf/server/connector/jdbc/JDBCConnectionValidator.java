/*
 * Decides whether a pooled JDBC connection is usable by running a subclass-supplied query on it.
 * The connection counts as valid as soon as the query executes without throwing; the returned rows
 * are never read. Any failure is logged as fatal and reported as false. The result set and
 * statement are closed in the finally block whatever happened.
 */
package cat.cis.tuf.server.connector.jdbc;

import cat.cis.tuf.common.logging.FatalEvent;
import cat.cis.tuf.common.logging.WarningEvent;
import cat.cis.tuf.common.pool.Validator;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Responsible for the JDBC implementation of <code>Validator</code>
 * 
 * @see cat.cis.tuf.common.pool.Validator
 */
public abstract class JDBCConnectionValidator implements Validator {

	/**
	 * Also read by DBStatement's static block, which builds a logging filter from each built-in
	 * validator's query.
	 */
	protected abstract String getValidationQuery();

	/**
	 * Check to see if the connection is active by performing a query.
	 * 
	 * @see cat.cis.tuf.common.pool.Validator#validate(java.lang.Object)
	 * @return the status of the connection
	 */
	public boolean validate(Object target) {
		boolean status = false;
		Statement stmt = null;
		ResultSet rs = null;

		try {
			// A target that is not a Connection throws ClassCastException, which the Throwable
			// handler logs, leaving status false.
			stmt = ((Connection) target).createStatement();
			rs = stmt.executeQuery(getValidationQuery());
			status = true;

		} catch (SQLException se) {
			FatalEvent fe =
				new FatalEvent(
					"tuf",
					0,
					"JDBCConnectionValidator",
					"validate",
					"Could not validate the connection: "
						+ se
						+ " exception detail: "
						+ SQLUtils
							.getInstance()
							.getSQLExceptionString(se),
					se);

		} catch (Throwable t) {
			FatalEvent fe =
				new FatalEvent(
					"tuf",
					0,
					"JDBCConnectionValidator",
					"validate",
					"Could not validate the connection: " + t,
					t);
		} finally {
			// The result set is closed before its statement. Close failures are only warned about
			// and do not change the returned status.
			if (rs != null) {
				try {
					rs.close();
				} catch (Exception e) {
					WarningEvent we =
						new WarningEvent(
							"tuf",
							0,
                            "JDBCConnectionValidator",
							"validate",
							"Failed to close a resultset, exception = " + e);
				}
			}

			if (stmt != null) {
				try {
					stmt.close();
				} catch (Exception e) {
					WarningEvent we =
						new WarningEvent(
							"tuf",
							0,
                            "JDBCConnectionValidator",
							"validate",
							"Failed to close a statement, exception = " + e);
				}
			}
		}

		return status;
	}

}
