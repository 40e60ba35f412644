/*
 * Pools DBConnection objects taken from a DataSource, found by the JNDI name in the "datasource"
 * property. initialize looks up that data source and the container's UserTransaction, runs the
 * base pool setup, installs a local transaction policy and checks the pool size. Each new
 * connection is validated, and a failed creation or validation is retried once after a one-second
 * wait before the pool gives up. allocate refuses to hand out connections while a global
 * transaction is active, and the idle-object set reported to the base pool is always a new empty
 * set.
 */
package cat.cis.tuf.server.connector.jdbc;

import COM.objectspace.jgl.HashSet;

import cat.cis.tuf.common.logging.DebugEvent;
import cat.cis.tuf.common.logging.FatalEvent;
import cat.cis.tuf.common.logging.InformationalEvent;
import cat.cis.tuf.common.logging.SuccessEvent;
import cat.cis.tuf.common.logging.TraceEvent;
import cat.cis.tuf.common.logging.WarningEvent;
import cat.cis.tuf.common.pool.NewAllocationFailedPoolException;
import cat.cis.tuf.common.pool.Pool;
import cat.cis.tuf.common.pool.PoolException;
import cat.cis.tuf.common.pool.PoolWrapper;
import cat.cis.tuf.common.pool.PooledObject;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

import javax.naming.NamingException;
import javax.naming.directory.InitialDirContext;
import javax.sql.DataSource;
import javax.transaction.Status;
import javax.transaction.UserTransaction;

/**
 * @see Pool
 */
public class DataSourcePool extends Pool {
	/**
	 * Set from the "datasource" property in initialize. A null value makes initialize fail.
	 */
	private String dataSourceName = null;
	/**
	 * Whatever the JNDI lookup returned; it is cast to DataSource only when a connection is
	 * requested.
	 */
	private Object dataSource = null;
	/**
	 * Its status is checked on every allocate.
	 */
	private UserTransaction tx = null;

	/**
	 * Total creation attempts in newPooledObject, and also the limit checked by checkRetryCount.
	 */
	private static final int NEW_CONN_ALLOC_RETRY_COUNT = 2;
	/**
	 * Milliseconds waited after each failed attempt.
	 */
	private static final long NEW_CONN_ALLOC_TIME_OUT = 1000;

	/**
	 * Constructor for DataSourcePool
	 */
	public DataSourcePool(String name, Properties props) {
		super(name, props);
	}

	/**
	 * Create a new pooled resource.
	 * 
	 * @return PooledObject
	 */
	protected PooledObject newPooledObject(int requestId)
		throws PoolException {

		new TraceEvent(getLogger(), requestId,
				"DataSourcePool", "newPooledObject", true);

		PooledObject obj = null;

		// Two attempts at most, waiting one second after each failed attempt; only
		// NewAllocationFailedPoolException triggers a retry.
		for (int i = 0; i < NEW_CONN_ALLOC_RETRY_COUNT; i++) {
			try {
				return newValidatedPooledObject(requestId);
			} catch (NewAllocationFailedPoolException e) {
				new WarningEvent(getLogger(), requestId,
						"DataSourcePool", "newPooledObject",
						"Allocate failed attempting retry: " + i);
				waitForNewTimeout();
			}
		}

		// Passed the limit itself, so the check always throws NewAllocationFailedPoolException
		// once both attempts have failed.
		checkRetryCount(NEW_CONN_ALLOC_RETRY_COUNT, requestId);

		new TraceEvent(getLogger(), requestId,
				"DataSourcePool", "newPooledObject", false);

		return obj;
	}

	/**
	 * Object.wait requires holding this pool's monitor, hence the synchronized block. The wait
	 * ends after 1000 ms at most.
	 */
	private void waitForNewTimeout() {

		try {
			synchronized (this) {
				this.wait(NEW_CONN_ALLOC_TIME_OUT);
			}
		} catch (InterruptedException ie) {
			DebugEvent de = new DebugEvent("tuf", 0,	this.getClass().getName(), "waitForNewTimeout", "Wait for new connection timeout.");
		}
	}

	private void checkRetryCount(int retryCount, int requestId)
		throws PoolException {

		if (retryCount >= NEW_CONN_ALLOC_RETRY_COUNT) {

			String message = "New connection cannot be allocated for pool: " + this.getName() + " after retry count: " + NEW_CONN_ALLOC_RETRY_COUNT;

			new InformationalEvent(getLogger(), requestId,
					"DataSourcePool", "checkRetryCount",
					message);

			throw new NewAllocationFailedPoolException(message);
		}
	}

	/**
	 * A connection that fails validation is closed through prepareForRemoval, then reported as
	 * NewAllocationFailedPoolException so that newPooledObject retries.
	 */
	private PooledObject newValidatedPooledObject(int requestId)
		throws PoolException {

		PooledObject obj = null;

		obj = getDataSourceConnection(requestId);

		if (obj != null) {
			if (!getValidator().validate(obj)) {
				new WarningEvent(getLogger(), requestId,
						"DataSourcePool", "newPooledObject",
						"Pool returned a invalid object in response to newPooledObject for pool: " + this.getName());
				prepareForRemoval(obj);
				throw new NewAllocationFailedPoolException(
						"Pool returned a invalid object for pool: " + this.getName());
			}
		}

		return obj;
	}

	/**
	 * Every failure, including a lookup result that is not a DataSource, becomes
	 * NewAllocationFailedPoolException, the only exception newPooledObject retries on.
	 */
	protected DBConnection getDataSourceConnection(int requestId) throws PoolException {

		new TraceEvent(getLogger(), requestId, "DataSourcePool", "getDataSourceConnection", true);

		DBConnection dbConn = null;
		try {

			new DebugEvent(getLogger(), requestId, "DataSourcePool", "getDataSourceConnection", "Getting a db connection for " + this.getName() + ", on " + dataSourceName);

			Connection conn = getConnection();

			dbConn = DBConnection.getInstance(this, conn, getMaxObjectLife());

			new SuccessEvent(getLogger(), requestId, "DataSourcePool", "getDataSourceConnection", this.getName());

		} catch (SQLException se) {
			FatalEvent fe = new FatalEvent(getLogger(), requestId,
					"DataSourcePool", "getDataSourceConnection",
					"Can't create a new connection for " + this.getName() +
					" on " + dataSourceName + " exception: " + se + " code: " +
					se.getErrorCode(), se);
			throw new NewAllocationFailedPoolException(fe.getMessage());
		} catch (Throwable t) {
			FatalEvent fe = new FatalEvent(getLogger(), requestId,
					"DataSourcePool", "getDataSourceConnection",
					"Can't create a new connection for " + this.getName() + " on " + dataSourceName + " exception: " + t, t);
			throw new NewAllocationFailedPoolException(fe.getMessage());
		}

		new TraceEvent(getLogger(), requestId, "DataSourcePool", "getDataSourceConnection", false);

		return dbConn;
	}

	/**
	 * Load and initialize a datasource.
	 */
	protected void initialize() throws PoolException {

		// A missing property yields null, which is rejected just below.
		setDataSourceName(getStringProperty("datasource", null));

		if (getDataSourceName() == null) {
			WarningEvent ev = new WarningEvent("tuf", 0, this.getClass().getName(), "initialize", "No datasource name defined for pool " + this.getName());
			throw new PoolException(ev.getMessage());
		} else {
			try {
				createDataSource();
			} catch (NamingException e) {
				FatalEvent fe = new FatalEvent("tuf", 0, "DataSourcePool", "initialize", "Can't create a new connection for " + this.getName()+ " on " + dataSourceName + " exception: " + e);
				throw new PoolException(e);
			}
		}

		// The data source and transaction are already in place when the base pool initializes.
		super.initialize();

		setTxResourcePolicy(new LocalTxResourcePolicy());
		
		PoolSizeChecker checker = new PoolSizeChecker();
		checker.checkPoolSize(this.getMaxPoolSize());
	}

	private void createDataSource() throws NamingException {
		
		// Both names are resolved through one context built from the default JNDI environment;
		// "java:comp/UserTransaction" is the standard Java EE name.
		InitialDirContext ctx = new InitialDirContext();
		setDataSource(ctx.lookup(getDataSourceName()));
		setTx((UserTransaction)ctx.lookup("java:comp/UserTransaction"));
	}

	/**
	 * The user and password overload is used only when a user is configured; otherwise the data
	 * source's own credentials apply.
	 */
	protected Connection getConnection() throws SQLException, NamingException {
		if (getUser() != null) {
			return ((DataSource) getDatasource()).getConnection(
					getUser(),
					getPassword());
		} else {
			return ((DataSource) getDatasource()).getConnection();
		}

	}

	private void setDataSourceName(String name) {
		dataSourceName = name;
	}

	protected String getDataSourceName() {
		return dataSourceName;
	}

	private void setDataSource(Object newDataSource) {
		dataSource = newDataSource;
	}

	protected Object getDatasource() throws NamingException {
		return dataSource;
	}

	/**
	 * The finally block removes the object from the pool even when closing the physical connection
	 * fails.
	 */
	protected void deallocate(PooledObject object) {
		DBConnection conn = (DBConnection) object;

		try {
			conn.getConnection().close();
			new SuccessEvent(getLogger(), object.getRequestId(), "DataSourcePool", "deallocate", "activeObjectCount = "+ getActiveObjectCount());
		} catch (Exception pe) {
			FatalEvent fe = new FatalEvent(getLogger(), object.getRequestId(), "DataSourcePool", "deallocate", "Exception deallocating a connection: " + pe, pe);
		} finally {
			remove(object);
		}
	}


	protected PooledObject allocate(int requestId) throws PoolException {

		// Any status other than STATUS_NO_TRANSACTION is refused. The same catch also wraps that
		// PoolException, and any failure reading the status, in a new PoolException.
		try {
			if (getTx().getStatus() != Status.STATUS_NO_TRANSACTION) {
				throw new PoolException("Allocation of data source connections is not allowed while a global transaction is underway.");
			}

		} catch (Exception e) {
			throw new PoolException(e);
		}

		return super.allocate(requestId);

	}

	private void setTx(UserTransaction newTx) {
		tx = newTx;

	}

	private UserTransaction getTx() {
		return tx;
	}

	protected HashSet getIdleObjects() {
		return new HashSet();
	}
	
	/**
	 * Logs the SQL still running on the connection, then removes it from the pool without closing
	 * the physical connection here.
	 */
	protected void removeWithTerminator(PooledObject object){
		WarningEvent we = new WarningEvent("tuf", 0, this.getClass().getName(), "removeWithTerminator", "Removing connection from pool: " + getName() + ".  This is probably due to a long running query.  Informational messages detailing sql in process follow."); 
		DBConnection conn = (DBConnection)object;
		conn.logSQLInProcess();
		remove(object);
	}

	protected void prepareForRemoval(PooledObject object) {
		DBConnection conn = (DBConnection) object;

		try {
			// The success event is logged before the close is tried. A close failure is logged as
			// fatal and not rethrown.
			new SuccessEvent(getLogger(), object.getRequestId(), "DataSourcePool", "prepareForRemoval", "Connection  closed and removed from pool: " + getName());
			
				conn.getConnection().close();
		} catch (Throwable te) {
			FatalEvent fe = new FatalEvent(getLogger(), object.getRequestId(), "DataSourcePool", "prepareForRemoval", "Exception closing a connection: " + te, te);
		}
	}
	
	/**
	 * @return PoolWrapper 
	 */
	protected PoolWrapper createPoolWrapper(){
		return new JDBCPoolWrapper(this);
	}	
}
