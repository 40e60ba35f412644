package cat.cis.tuf.server.persistence.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

/**
 * SQL provider that uses the same statement for reading and writing and maps
 * each row to a Vector of column strings.
 */
public class DefaultSQLProvider extends SQLProviderAdaptor {
/**
 * -1 marks the column count as not yet read.
 */
private int columnCount = -1;
private String sql = null;
/**
 * The same SQL text serves as both read and write query.
 */
public DefaultSQLProvider(String newSql) {
	super();
	sql = newSql;
}
/**
 * Returns the column count, read once from the first ResultSet seen.
 */
private int getColumnCount(ResultSet rs) throws SQLException {
	// Cached from the first result set, so reusing this provider with a query of different width
	// gives wrong rows.
	if (columnCount < 0) {
		columnCount = rs.getMetaData().getColumnCount();
	}
	return columnCount;
}
/**
 * Returns a read query as a String.
 */
public String getReadQuery() {	return sql; }
/**
 * Returns the write query as a String.
 */
public String getWriteQuery() {	return sql; }
/**
 * Map the query result to an Object based on a ResultSet. This method is typically
 * used for select queries.
 */
public Object mapFrom(ResultSet rs) throws SQLException {
	// Each row becomes a Vector of column values as strings, in column order.
	Vector v = new Vector();
	int max = getColumnCount(rs);
	for (int i = 1; i <= max; i++) {
		v.addElement(rs.getString(i));
	}
	return v;
}
}
