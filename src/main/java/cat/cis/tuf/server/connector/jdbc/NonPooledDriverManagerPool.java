package cat.cis.tuf.server.connector.jdbc;

import cat.cis.tuf.common.logging.FatalEvent;
import cat.cis.tuf.common.logging.SuccessEvent;
import cat.cis.tuf.common.logging.WarningEvent;
import cat.cis.tuf.common.pool.PoolException;
import cat.cis.tuf.common.pool.PooledObject;

import java.util.Properties;

/**
 * Just allocates and deallocates objects without caching them.
 */
public class NonPooledDriverManagerPool
        extends DriverManagerPool {
    /**
     * @param name The pool's name.
     * @param anyProps A Properties object used to describe the instance.
     */
    public NonPooledDriverManagerPool(final String name, final Properties anyProps) {
        super(name, anyProps);
    }

    /**
     * Allocate a java.sql.Connection to some database.
     * @param requestId The id of the request, used in logging.
     * @return The newly created connection.
     * @exception PoolException if no connection could be allocated, as might be the
     * case if attempting to allocate more than the maximum allowed connections.
     */
    protected synchronized PooledObject allocate(final int requestId)
            throws PoolException {
        PooledObject obj = null;
        // A maximum of 0 means no limit; otherwise open connections are counted against it.
        if (getMaxPoolSize() == 0
                || getObjects().size() < getMaxPoolSize()) {
            obj = newPooledObject(requestId);
        } else {
            new WarningEvent(getLogger(), requestId,
                    "NonPooledDriverManagerPool",
                    "allocateConnection",
                    "Could not allocate a connection: activeObjectCount = "
                    + getActiveObjectCount()
            );

        }

        if (obj != null) {
            new SuccessEvent(getLogger(), requestId,
                    "NonPooledDriverManagerPool",
                    "allocate",
                    "activeObjectCount = " + getActiveObjectCount());
        } else {
            // Reached only when the limit was hit, since newPooledObject's result is not checked
            // otherwise.
            throw new PoolException("Could not allocate an object for pool "
                    + getName());
        }
        return obj;
    }

    /**
     * Just closes the connection and removes it from the pool.
     */
    protected void deallocate(final PooledObject object) {
        DBConnection conn = (DBConnection) object;

        try {
            // Every release closes the physical connection; nothing is cached for reuse.
            conn.getConnection().close();
            new SuccessEvent(getLogger(), object.getRequestId(),
                    "NonPooledDriverManagerPool",
                    "deallocate",
                    "activeObjectCount = " + getActiveObjectCount());
        } catch (Exception pe) {
            new FatalEvent(getLogger(), object.getRequestId(),
                    "NonPooledDriverManagerPool",
                    "deallocate",
                    "Exception deallocating a connection: " + pe,
                    pe);
        } finally {
            // Removed even if close failed, so a broken connection never stays counted against the
            // limit.
            remove(object);
        }
    }
}
