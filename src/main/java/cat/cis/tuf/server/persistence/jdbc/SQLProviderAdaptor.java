/*
 * Implements every provider method by throwing UnsupportedOperationException. A subclass overrides
 * only the methods it needs, and a call to any method it skipped fails at run time.
 */
package cat.cis.tuf.server.persistence.jdbc;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class SQLProviderAdaptor implements ReadWriteSQLProvider {

    public String getReadQuery() {
        throw new UnsupportedOperationException("Method not implemented.");
    }

    public String getWriteQuery() {
        throw new UnsupportedOperationException("Method not implemented.");
    }

    public Object mapFrom(ResultSet rs) throws SQLException {
        throw new UnsupportedOperationException("Method not implemented.");
    }

    public void mapTo(PreparedStatement pstmt, Object object)
            throws SQLException {
        throw new UnsupportedOperationException("Method not implemented.");
    }

}
