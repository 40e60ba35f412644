package cat.cis.tuf.server.connector.jdbc;

import java.sql.SQLException;

/**
 * A set of generic methods used within other JDBC blocks.
 *
 * Mainly centralized SQLException handling.
 *
 */
public class SQLUtils {
	private static final SQLUtils INSTANCE = new SQLUtils();

	public static SQLUtils getInstance() {
		return INSTANCE;
	}

	/**
	 * Builds a string from the SQL state, message and vendor code of the
	 * specified SQLException and of the exceptions chained to it.
	 * @param exception the specified SQLException switched to its string representation.
	 */
	public String getSQLExceptionString(final SQLException exception) {
		StringBuffer sb = new StringBuffer();
		SQLException sqlEx = null;
		sqlEx = exception;

		// Follows getNextException so every chained error appears, separated by a single space.
		while (sqlEx != null) {
			if (sb.length() > 0) {
				sb.append(' ');
			}
			sb.append(new StringBuffer("SQLState: ").append(sqlEx.getSQLState()).toString());
			sb.append(new StringBuffer(" Message: ").append(sqlEx.getMessage()).toString());
			sb.append(new StringBuffer(" Vendor Code: ").append(sqlEx.getErrorCode()).toString());
			sqlEx = sqlEx.getNextException();
		}
		return sb.toString();
	}
}
