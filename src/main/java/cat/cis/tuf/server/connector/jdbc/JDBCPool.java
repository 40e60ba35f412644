package cat.cis.tuf.server.connector.jdbc;

import COM.objectspace.jgl.HashSet;
import COM.objectspace.jgl.Pair;

import cat.cis.tuf.common.logging.DebugEvent;
import cat.cis.tuf.common.logging.FatalEvent;
import cat.cis.tuf.common.logging.SuccessEvent;
import cat.cis.tuf.common.logging.WarningEvent;
import cat.cis.tuf.common.pool.Pool;
import cat.cis.tuf.common.pool.PoolException;
import cat.cis.tuf.common.pool.PoolWrapper;
import cat.cis.tuf.common.pool.PooledObject;

import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Encapsulates a pool of connections (java.sql.Connection) to a JDBC
 * database.  It supports transaction semantics.
 */
public abstract class JDBCPool extends Pool {
	/** The URL to connect to prepared DB */
	private String url = null;

	/** Information required to establish a connection.  It may be null if
	 * the concrete pool (ie. DriverManagerPool etc) contains the connection
	 * string and required userid and password attributes too. */
	private ConnectionInfo connectionInfo = null;

	/** which drivers are being used */
	private Vector myDrivers = new Vector();

	/** The schema, from the pool's "schema" property; may be null. */
	private String schema = null;

	/**
	 * Drivers must be distinct thus we save them to ensure
	 * that they are not loaded twice and that upon termination they
	 * are properly deregistered.  Maps the driver class name to a pair of
	 * the driver and the set of pool names using it.
	 */
	private static Hashtable Drivers = new Hashtable();

	protected JDBCPool(String name, Properties props) {
		super(name, props);
	}

	/** Deregister the JDBCDriver once no pool uses it anymore. */
	private void deregisterDriver(final String driverClassName) {
		/* drop this instance from used driver set */
		Pair p = (Pair) Drivers.get(driverClassName);
		// A driver whose registration failed never got an entry, so there is nothing to release
		// for it.
		if (p != null) {
			HashSet hs = (HashSet) p.second;
			hs.remove(getName());
			Driver driver = (Driver) p.first;

			// The driver is deregistered only when the last pool using it lets go; other pools
			// keep it registered.
			if (hs.isEmpty()) {
				try {
					DriverManager.deregisterDriver(driver);
					Drivers.remove(driverClassName);
					new SuccessEvent("tuf", 0,
							"PoolManager", "deregisterDriver",
							"Deregistered JDBC driver " + driver.getClass().getName());

				} catch (SQLException e) {
					// A failed deregistration is logged and the entry stays in the shared table,
					// so the driver counts as still registered.
					new FatalEvent("tuf", 0,
							"PoolManager", "deregisterDriver",
							"Can't deregister JDBC driver: " + driver.getClass().getName()
							+ " exception = " + e);

				}
			} else {
				new SuccessEvent("tuf", 0,
						"PoolManager", "deregisterDriver",
						"Pool " + getName()
						+ "is no longer registered to use "
						+ driver.getClass().getName());

			}


		}
	}

	/** Destroy this object */
	synchronized protected void destroy() {
		super.destroy();

		/* clean up JDBC drivers */
		for (Enumeration enumeration = myDrivers.elements(); enumeration.hasMoreElements();) {
			// Each driver name this pool listed is released once per listing, so a name given
			// twice is released twice.
			deregisterDriver((String) enumeration.nextElement());
		}


	}

	/** Retrieve the pool's connection properties
	 @return The properties of the ConnectionInfo, or null if there is none. */
	protected Properties getConnectionInfo() {
		return (connectionInfo != null ? connectionInfo.getConnectionInfo() : null);
	}

	/**
	 * @return The pool's description followed by its URL.
	 */
	protected String getDescription() {
		StringBuffer sb = new StringBuffer(super.getDescription());
		sb.append(" on ");
		sb.append(getURL());
		return sb.toString();
	}

	/** Return the URL. */
	public String getURL() {
		return url;
	}

	/**
	 * Initialize this instance
	 * Preconditions: The ConnectionInfo object may be null, if the appropriate members extending
	 * this class define the proper URL, driver class etc.*/
	protected void initialize() throws PoolException {
		StringTokenizer st;


		/* get connection descriptor, if any */
		connectionInfo = (ConnectionInfo) getClassProperty("connectionInfo", null);

		/* read in our JDBC URL */
		url = getProperties().getProperty("url");
		schema = getProperties().getProperty("schema");

		// Both url and drivers are required; a missing one fails initialization before any driver
		// is registered.
		if (url == null) {
			final WarningEvent ev = new WarningEvent("tuf", 0, "JDBCPool", "initialize",
					"No URL defined for pool " + getName());
			throw new PoolException(ev.getMessage());
		}


		/*  register our JDBCDriver */
		final String s = getProperties().getProperty("drivers");
		if (s == null) {
			final WarningEvent ev = new WarningEvent("tuf", 0, "JDBCPool", "initialize",
					"No driver(s) defined for pool " + getName());
			throw new PoolException(ev.getMessage());
		}

		// Names are split on commas only, with no trimming, so "a, b" looks up a class named " b".
		st = new StringTokenizer(s, ",");

		while (st.hasMoreElements()) {
			registerDriver(st.nextToken());
		}

		// A driver that failed to load is still added to myDrivers by registerDriver, so this only
		// catches an empty token list such as ",".
		if (myDrivers.isEmpty()) {
			final WarningEvent ev = new WarningEvent("tuf", 0, "JDBCPool", "initialize",
					"No driver loaded for pool " + getName());
			throw new PoolException(ev.getMessage());
		}

		/* upcall */
		super.initialize();

		// Installed after super.initialize(), so connections handed out from then on take part in
		// local transactions.
		setTxResourcePolicy(new LocalTxResourcePolicy());
	}

	/** Register the JDBCDriver, or add this pool to the users of an
	 already registered one. */
	private void registerDriver(final String driverClassName) {
		Pair p = (Pair) Drivers.get(driverClassName);
		if (p == null) {
			try {
				// Any failure to load, build or register is logged and swallowed, so one bad name
				// does not stop the other drivers.
				Driver driver = (Driver) Class.forName(driverClassName).newInstance();
				DriverManager.registerDriver(driver);

				/* set up */
				HashSet names = new HashSet();
				names.add(getName());
				Drivers.put(driverClassName, new Pair(driver, names));
				new SuccessEvent("tuf", 0,
						"PoolManager", "loadDrivers",
						"Registered JDBC driver " + driverClassName);
			} catch (Exception e) {
				new WarningEvent("tuf", 0,
						"PoolManager",
						"loadDrivers",
						"Can't register JDBC driver: "
						+ driverClassName
						+ ", Exception: " + e);
			}
		} else {
			((HashSet) p.second).add(getName());
		}

		// Added even if registration failed, so destroy later tries to release it and finds no
		// entry.
		myDrivers.addElement(driverClassName);
	}


	/**
	 * Logs the SQL in process on the connection before forcing it to terminate.
	 */
	protected void removeWithTerminator(final PooledObject object) {
		final DBConnection conn = (DBConnection) object;
		// Logged before the forced termination so the connection id and the SQL it was running are
		// recorded while they can still be read.
		new DebugEvent("tuf", 0, "OracleConnectionTerminator", "terminate",
				"Attempting to force a connection id: " +
				conn.hashCode() + " for pool: " + conn.getPoolName() + " to terminate.");
		conn.logSQLInProcess();
		super.removeWithTerminator(object);

	}

	/**
	 * @return The schema, or null if it has not been set.
	 */
	public String getSchema() {
		return schema;
	}

	/**
	 * A specialized creator method.
	 * @return Most sub-classes should return their own custom pool
	 * wrapper.
	 */
	protected PoolWrapper createPoolWrapper() {
		return new JDBCPoolWrapper(this);
	}
}
