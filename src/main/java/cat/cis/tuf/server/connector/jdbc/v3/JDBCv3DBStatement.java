package cat.cis.tuf.server.connector.jdbc.v3;

import cat.cis.tuf.server.connector.jdbc.DBConnection;
import cat.cis.tuf.server.connector.jdbc.v2.JDBCv2DBStatement;

import java.sql.Statement;

/**
 * The JDBC 3.0 statement wrapper; DBStatement picks it on every JVM past 1.3.
 */
public class JDBCv3DBStatement extends JDBCv2DBStatement {
    public JDBCv3DBStatement(Statement statement, DBConnection conn) { super(statement, conn); }
}
