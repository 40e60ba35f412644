package cat.cis.tuf.server.connector.jdbc;

/** Decides whether an SQL string may be logged: it may unless it
 * contains the filter text.
 */
public class LoggingFilter {
	private String filter = null;

	public LoggingFilter(final String newFilter) {
		filter = newFilter;
	}

	public boolean okToLog(final String sql) {
		// A null filter makes indexOf throw; an empty filter is found in every string, so nothing
		// is logged.
		if (sql.indexOf(filter) == -1) {
			return true;
		} else {
			return false;
		}
	}
}
