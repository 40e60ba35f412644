package cat.cis.tuf.server.logging;

import cat.cis.tuf.common.logging.Event;
import cat.cis.tuf.common.logging.Severity;
import cat.cis.tuf.server.persistence.jdbc.SQLProviderAdaptor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

/**
 * Writes events to the TUF_LOG table (schema TUF_LOG.sql next to this class) and reads back the
 * events of one severity, oldest first, skipping offset rows. Each row read is one line in the
 * form of Event.toString.
 */
public class DefaultDatabaseLogQueryProvider extends SQLProviderAdaptor implements DatabaseLogQueryProvider {
	private int offset = 0;
	private Severity severity = null;

	/**
	 * Eight placeholders in column order, matching indexes 1 to 8 in mapTo.
	 */
	public String getWriteQuery() {
		return "INSERT INTO TUF_LOG (LOG_TIME, SEVERITY, LOGGER, REQUEST_ID, CLASS_NAME, METHOD_NAME, MESSAGE, EXCEPTION_DETAILS)"
			+ " VALUES (?, ?, ?, ?, ?, ?, ?, ?)";
	}

	/**
	 * Two placeholders, bound by mapTo with a null object: the severity name, then the rows to
	 * skip. Ordering by LOG_ID keeps the offset stable between reads.
	 */
	public String getReadQuery() {
		return "SELECT LOG_TIME, SEVERITY, LOGGER, REQUEST_ID, CLASS_NAME, METHOD_NAME, MESSAGE, EXCEPTION_DETAILS"
			+ " FROM TUF_LOG WHERE SEVERITY = ? ORDER BY LOG_ID OFFSET ? ROWS";
	}

	/**
	 * Binds an event for the write query, or, with no event, the severity and offset for the read
	 * query.
	 */
	public void mapTo(PreparedStatement pstmt, Object object) throws SQLException {
		// A null object selects the read binding. The severity must be set first, or getName fails
		// with a NullPointerException.
		if (object == null) {
			pstmt.setString(1, getSeverity().getName());
			pstmt.setInt(2, getOffset());
			return;
		}
		Event ev = (Event) object;
		// Keeps the event time to the millisecond.
		pstmt.setTimestamp(1, new Timestamp(ev.getTime().getTime()));
		pstmt.setString(2, ev.getSeverity().getName());
		pstmt.setString(3, ev.getLoggerName());
		pstmt.setInt(4, ev.getRequestId());
		pstmt.setString(5, ev.getClassName());
		pstmt.setString(6, ev.getMethodName());
		pstmt.setString(7, ev.getMessage());
		pstmt.setString(8, ev.getExceptionDetails());
	}

	public Object mapFrom(ResultSet rs) throws SQLException {
		StringBuffer sb = new StringBuffer();
		// Columns are read by position, in the order of the read query's SELECT.
		sb.append(rs.getTimestamp(1)).append(" | ").append(rs.getString(2)).append(" | ").append(rs.getString(3));
		sb.append(" | ").append(rs.getInt(4)).append(" | ").append(rs.getString(5));
		sb.append(" | ").append(rs.getString(6)).append(" | ").append(rs.getString(7));
		// With no exception details the line ends after the message instead of showing " | null".
		String details = rs.getString(8);
		if (details != null) {
			sb.append(" | ").append(details);
		}
		return sb.toString();
	}

	public int getOffset() {
		return offset;
	}

	public Severity getSeverity() {
		return severity;
	}

	public void setOffset(int newOffset) {
		offset = newOffset;
	}

	public void setSeverity(Severity newSeverity) {
		severity = newSeverity;
	}
}
