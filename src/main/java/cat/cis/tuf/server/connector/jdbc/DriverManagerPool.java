/*
 * Pools DBConnection objects opened directly through DriverManager with the configured URL.
 * Credentials come from a connection Properties object, from a user and password, or from neither.
 * A creation failure is logged and null is returned instead of an exception.
 * getTerminatorConnection builds one more connection the same way under request id 0.
 */
package cat.cis.tuf.server.connector.jdbc;

import cat.cis.tuf.common.logging.FatalEvent;
import cat.cis.tuf.common.logging.SuccessEvent;
import cat.cis.tuf.common.logging.TraceEvent;
import cat.cis.tuf.common.pool.PoolException;
import cat.cis.tuf.common.pool.PooledObject;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

/**
 * @see Pool
 */
public class DriverManagerPool extends JDBCPool {

	/**
	 * Constructor for DriverManagerPool.
	 */
	public DriverManagerPool(String name, Properties props) {
		super(name, props);
	}
	
	/**
	 * Create a new connection to the database.
	 * @return the connection
	 */
	protected PooledObject newPooledObject(int requestId) throws PoolException {

		return createDBConnection(requestId);
	}
	
	/**
	 * SQLException and every other Throwable are logged as fatal and swallowed, so a failed
	 * creation returns null to newPooledObject and its callers.
	 */
	protected DBConnection createDBConnection(int requestId) throws PoolException{
		new TraceEvent(getLogger(), requestId, "DriverManagerPool", "newPooledObject", true);

		DBConnection dbConn = null;
		try {
			dbConn = DBConnection.getInstance(this, getDriverManagedConnection(requestId), getMaxObjectLife());
		} catch (SQLException se) {
			FatalEvent fe =
				new FatalEvent(
                        getLogger(),
                        requestId,
                        "DriverManagerPool",
                        "createDBConnection",
                        "Can't create a new connection for "
                            + this.getName()
                            + " exception: "
							+ se
							+ " code: "
							+ se.getErrorCode(),
						se);
		} catch (Throwable t) {
			FatalEvent fe =
				new FatalEvent(
                        getLogger(),
                        requestId,
                        "DriverManagerPool",
                        "createDBConnection",
                        "Can't create a new connection for "
                            + this.getName()
                            + " exception: "
							+ t,
						t);
		}

		new TraceEvent(getLogger(), requestId, "DriverManagerPool", "newPooledObject", false);

		return dbConn;

	}	
	/**
	 * Precedence: a connection Properties object wins, then URL only when no user is set, then
	 * user and password. A failure is logged with its SQL state and rethrown, so
	 * createDBConnection logs it a second time.
	 */
	protected Connection getDriverManagedConnection(int requestId) throws SQLException{
		Connection conn = null;
		String url = getURL();

		try {
			if (getConnectionInfo() != null) {
				conn = DriverManager.getConnection(url, getConnectionInfo());
			} else if (getUser() == null) {
				conn = DriverManager.getConnection(url);
			} else {
				conn = DriverManager.getConnection(
						url,
						getUser(),
						getPassword());
			}
		} catch (SQLException e) {
			FatalEvent fe =
				new FatalEvent(
					getLogger(),
					requestId,
                    "DriverManagerPool",
					"newPooledObject",
					"Can't create a new connection for "
						+ this.getName()
						+ " on "
						+ url
						+ " exception: "
						+ e.getMessage()
						+ " code: "
						+ e.getErrorCode()
						+ " state: "
						+ e.getSQLState(),
					e);
			throw e;
		}

		return conn;
	}

	protected void prepareForRemoval(PooledObject object) {
		DBConnection conn = (DBConnection) object;
		try {
			// A connection that is already closed is skipped. Close failures are logged, never
			// thrown.
			if (!conn.isClosed()) {
				new SuccessEvent(
					getLogger(),
					object.getRequestId(),
                    "DriverManagerPool",
					"prepareForRemoval",
					"Connection  closed and removed from pool: "
						+ getName());
				conn.getConnection().close();
			}
		} catch (Throwable te) {
			FatalEvent fe =
				new FatalEvent(
					getLogger(),
					object.getRequestId(),
                    "DriverManagerPool",
					"prepareForRemoval",
					"Exception closing a connection: " + te,
					te);
		}
	}
	/**
	 * Request id 0 is used because this connection is not built for any caller's request. It can
	 * be null if creation fails.
	 */
	public DBConnection getTerminatorConnection() throws PoolException {
		return (DBConnection) newPooledObject(0);
	}
	
	protected void initializePoolContext() throws PoolException {
		// The pool size is checked only after the base context is set up.
		super.initializePoolContext();
		PoolSizeChecker checker = new PoolSizeChecker();
		checker.checkPoolSize(this.getMaxPoolSize());
	}
}
