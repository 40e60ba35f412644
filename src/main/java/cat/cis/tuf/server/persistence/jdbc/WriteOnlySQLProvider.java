/*
 * Supplies the SQL text for a write and binds an object's values onto a PreparedStatement.
 */
package cat.cis.tuf.server.persistence.jdbc;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public interface WriteOnlySQLProvider {

    String getWriteQuery();

    void mapTo(PreparedStatement pstmt, Object object)
            throws SQLException;

}
