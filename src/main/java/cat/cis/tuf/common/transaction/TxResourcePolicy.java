package cat.cis.tuf.common.transaction;

import cat.cis.tuf.common.pool.PoolException;
import cat.cis.tuf.common.pool.PooledObject;

/**
 * How a pool joins its objects to the calling thread's transaction: the pool asks for the object
 * already held for the thread, enlists each object it hands out and delists it when it is freed.
 */
public interface TxResourcePolicy {
    /** @return false when no transaction is underway, so nothing was enlisted */
    boolean enlistResource(PooledObject object) throws PoolException;

    /**
     * Called when the pool frees an object that enlistResource joined to the transaction.
     */
    boolean delistResource(PooledObject object) throws PoolException;

    /** @return the object of that pool enlisted in this thread's transaction, or null */
    PooledObject getPooledObject(String poolName);
}
