package cat.cis.tuf.server.uow;

import cat.cis.tuf.server.connector.jdbc.DBConnection;

import java.sql.SQLException;

/**
 * An interface that will contain the method that will allow the
 * UnitOfWork object to execute one of these items. Each object
 * that implements this interface MUST implement the execute method.
 */
public interface UnitOfWorkItem {

/**
 * @param conn cat.cis.tuf.server.connector.jdbc.DBConnection
 */
public void execute(DBConnection conn) throws SQLException, UoWException;
}
