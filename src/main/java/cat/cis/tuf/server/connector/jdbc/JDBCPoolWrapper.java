/*
 * Reports a JDBC pool's driver and database details by borrowing one connection from the pool
 * manager, reading its metadata into a table under four fixed keys, and then freeing the
 * connection. When any step fails, each key not yet filled gets a message naming the failure.
 */
package cat.cis.tuf.server.connector.jdbc;

import cat.cis.tuf.common.pool.Pool;
import cat.cis.tuf.common.pool.PoolManager;
import cat.cis.tuf.common.pool.PoolWrapper;

import java.util.Hashtable;

/**
 * A specialized pool description.
 */
public class JDBCPoolWrapper
        extends PoolWrapper {
    private static final String DRIVER_VERSION = "driverVersion";
    private static final String DATABASE_VERSION = "databaseVersion";
    private static final String DRIVER_NAME = "driverName";
    private static final String URL = "url";

    /**
     * @param newPool Inject the pool.
     */
    public JDBCPoolWrapper(final Pool newPool) {
        super(newPool);
    }

    /** {@inheritDoc} */
    public boolean isJDBCPool() {
        return true;
    }

    /**
     * Extract connection specific information from the connection instance.
     * @see cat.cis.tuf.common.pool.PoolWrapper#getRuntimeProperties()
     */
    protected Hashtable getRuntimeProperties() {
        Hashtable props = new Hashtable();
        DBConnection conn = null;
        try {
            // Borrows a live connection from the pool manager by this pool's name; the finally
            // block frees it whether or not the metadata reads succeed.
            conn = (DBConnection) PoolManager.getCurrent().allocate(
                    getPool().getName(), 0,
                    2000L);
            // Hashtable rejects null values, so a driver that returns null here throws, and
            // control passes to handleException.
            props.put(DRIVER_VERSION, conn.getMetaData().getDriverVersion());
            props.put(DATABASE_VERSION,
                    conn.getMetaData().getDatabaseProductVersion());
            props.put(DRIVER_NAME, conn.getMetaData().getDriverName());
            props.put(URL, conn.getMetaData().getURL());
        } catch (Throwable t) {
            handleException(props, t);
        } finally {
            // conn stays null when allocation failed, so there is nothing to free.
            if (conn != null) {
                conn.free();
            }
            if (props.size() == 0) {
                props = null;
            }
        }
        return props;
    }

    /**
     * Sets property to exception message
     * @param props The properties
     * @param t The exception
     */
    private void handleException(final Hashtable props, final Throwable t) {
        // A key is filled only when it is missing, so values read before the failure are kept. For
        // example, if the database version read fails, the driver version stays real and the other
        // three keys hold the exception text.
        if (props.get(DRIVER_VERSION) == null) {
            props.put(DRIVER_VERSION,
                    "Exception retrieving driver version, e= " + t);
        }
        if (props.get(DATABASE_VERSION) == null) {
            props.put(DATABASE_VERSION,
                    "Exception retrieving database version, e= " + t);
        }
        if (props.get(DRIVER_NAME) == null) {
            props.put(DRIVER_NAME, "Exception retrieving driver name, e= " + t);
        }
        if (props.get(URL) == null) {
            props.put(URL, "Exception retrieving url, e= " + t);
        }
    }
}
