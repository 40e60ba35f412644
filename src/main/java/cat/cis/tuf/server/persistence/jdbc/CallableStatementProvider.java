/*
 * Provider contract for stored-procedure calls: how to get the result set from a CallableStatement
 * and how to map its out parameters.
 */
package cat.cis.tuf.server.persistence.jdbc;

import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public interface CallableStatementProvider extends ReadWriteSQLProvider {
public ResultSet getResultSet(CallableStatement stmt) throws SQLException;
public Object mapFrom(CallableStatement stmt) throws SQLException;
}
