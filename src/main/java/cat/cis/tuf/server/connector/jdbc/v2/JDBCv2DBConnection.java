/*
 * Adds the JDBC 2.0 connection calls that take a result set type and concurrency, plus type map
 * access, to the v1 connection wrapper. Each statement factory asks the wrapped driver connection
 * for a statement and wraps it with DBStatement.getInstance, bound to this connection. It then
 * registers the wrapper through addStatement and, for the prepared and callable forms, records the
 * SQL text before returning the wrapper. The type map calls pass straight to the driver
 * connection.
 */
package cat.cis.tuf.server.connector.jdbc.v2;

import cat.cis.tuf.common.pool.Pool;
import cat.cis.tuf.server.connector.jdbc.DBStatement;
import cat.cis.tuf.server.connector.jdbc.v1.JDBCv1DBConnection;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Map;

public class JDBCv2DBConnection extends JDBCv1DBConnection {

    public JDBCv2DBConnection(Pool pool, Connection conn, Long rti) { 
        super(pool, conn, rti);    
    }
    
    public Statement createStatement(int resultSetType, int resultSetConcurrency) throws SQLException {
        // No SQL text is recorded here because a plain statement only receives its SQL when it is
        // executed.
        DBStatement stmt = DBStatement.getInstance(getConnection().createStatement(resultSetType, resultSetConcurrency), this);
        addStatement(stmt);
        return stmt; 
    }

    public Map getTypeMap() throws SQLException { return getConnection().getTypeMap(); }

    public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency) throws SQLException { 
        DBStatement stmt = DBStatement.getInstance(getConnection().prepareCall(sql, resultSetType, resultSetConcurrency), this);
        addStatement(stmt);
        stmt.setCurrentSQLString(sql);
        return stmt;
    }

    public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency) throws SQLException { 
        DBStatement stmt = DBStatement.getInstance(getConnection().prepareStatement(sql, resultSetType, resultSetConcurrency), this); 
        addStatement(stmt);
        stmt.setCurrentSQLString(sql);
        return stmt;
    }

    public void setTypeMap(Map map) throws SQLException { getConnection().setTypeMap(map); }
}
