/*
 * Filter that can also bind its own parameters: mapTo fills placeholders starting at paramCount
 * and returns the next free index.
 */
package cat.cis.tuf.server.adhoc.jdbc;

import cat.cis.tuf.common.adhoc.Filter;
import cat.cis.tuf.server.persistence.jdbc.transparent.JDBCPersistenceSQLProviderAdaptor;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Enumeration;

public interface JDBCFilter extends Filter {
	public Enumeration getFilters();

	public int mapTo(PreparedStatement pstmt, int paramCount, JDBCPersistenceSQLProviderAdaptor adaptor) throws SQLException;
}
