/*
 * Supplies the SQL text for a read and maps a ResultSet to an object.
 */
package cat.cis.tuf.server.persistence.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;

public interface ReadOnlySQLProvider {

    String getReadQuery();

    Object mapFrom(ResultSet rs) throws SQLException;

}
