package cat.cis.tuf.server.connector.jdbc;

import cat.cis.tuf.common.logging.WarningEvent;
import cat.cis.tuf.common.pool.PoolException;
import cat.cis.tuf.common.pool.PooledObject;
import cat.cis.tuf.common.transaction.TxResourcePolicy;
import cat.cis.tuf.server.transaction.TransactionManagerImpl;

import java.util.HashMap;

import javax.transaction.Status;
import javax.transaction.SystemException;
import javax.transaction.xa.XAResource;

/**
 * Defines a local transactional resource.
 */
public class LocalTxResourcePolicy implements TxResourcePolicy {

	/**
	 * Stores a HashMap containing all the PooledObjects mapped to each pool.
	 */
	private static ThreadLocal cache = new ThreadLocal();

	/**
	 * Constructor.
	 */
	public LocalTxResourcePolicy() {
		super();
	}

	/**
	 * Gets the stored hashmap.
	 * @return The ThreadLocal containing the HashMap.
	 */
	private ThreadLocal getCache() {
		return cache;
	}

	/**
	 * Checks whether resources are already enlisted in the current thread's
	 * transaction, so that enlisting another one means several resources take part.
	 * @return true if multiple resources have been enlisted to participate in tx.
	 */
	private boolean isMultipleResourcesEnlisted() {
		//If this is 0 we affected the first pool, if > 0 we have pooled resources to affect.
		if (getPoolMap().size() > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Enlists a resource for this transaction.
	 * @param object The PooledObject to enlist.
	 * @return True , if the call is successful.
	 * @exception PoolException The object is not a JDBCResource or the
	 * PooledObjectcan  not be enlisted
	 */
	public boolean enlistResource(final PooledObject object) throws PoolException {
		try {
			// Outside a transaction nothing is enlisted and false is returned, leaving the
			// connection in its own auto-commit mode.
			if (!isTransactionUnderway()) {
				return false;
			}
			// Local resources from several pools commit or roll back one by one, not atomically;
			// this is only warned about, not refused.
			if (isMultipleResourcesEnlisted()) {
				new WarningEvent("tuf", 0, "LocalTxResourcePolicy", "enlistResource",
						"Resource from pool: " + object.getPoolName() + " has been enlisted in a local transaction "
						+ "in which resources from different pools are enlisted.  "
						+ "Since this is not a global two phase capable resource the operations executed using these "
						+ "resources will be committed/rolled back as a unit of work.");
			}

			final DBConnection conn = (DBConnection) object;
			try {
				conn.setAutoCommit(false);
			} catch (Throwable t) {
				// If auto-commit cannot be switched off, the whole transaction is rolled back
				// rather than run partly outside it.
				TransactionManagerImpl.getInstance().getTransaction().rollback();
				throw new PoolException("Unable to set autocommit to false.  Exception e = " + t.toString());
			}
			//Place the resource in the cache.
			getPoolMap().put(object.getPoolName(), object);
			//Implementation of XA requires an XAResource - for local we write wrapper.  Also needed to map back to dbc.
			conn.setXAResource(new XAWrapper(conn));
			//Set the tx.
			conn.setTx(TransactionManagerImpl.getInstance().getTransaction());
			//Register for after commit/rollback.
			TransactionManagerImpl.getInstance().getTransaction().registerSynchronization(
					new ConnectionSynchronization(conn));
			return TransactionManagerImpl.getInstance().getTransaction().enlistResource(conn.getXAResource());
		} catch (Exception e) {
			throw new PoolException(e);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean delistResource(final PooledObject object) throws PoolException {
		try {
			if (!isTransactionUnderway()) {
				return false;
			}
			final DBConnection conn = (DBConnection) object;
			//Remove resource from our cache.
			getPoolMap().remove(object.getPoolName());
			//Delist object given our flag.
			final boolean status = TransactionManagerImpl.getInstance().getTransaction().delistResource(conn.getXAResource(), XAResource.TMSUCCESS);
			//Remove tx.
			conn.setTx(null);
			//Remove wrapper.
			conn.setXAResource(null);
			return status;
		} catch (SystemException e) {
			throw new PoolException(e);
		}
	}

	/**
	 * Attempts to get a PooledObject from a currently executing transaction's map.
	 * @param poolName Key in thread local HashMap contained in cache.
	 * @return The previously stored value.
	 */
	public PooledObject getPooledObject(final String poolName) {
		return (PooledObject) getPoolMap().get(poolName);
	}

	/**
	 * Gets the hashmap stored in a ThreadLocal.
	 * @return The hashmap.
	 */
	private HashMap getPoolMap() {
		// Each thread gets its own map created on first use, so transactions on different threads
		// never see each other's connections.
		if (getCache().get() == null) {
			getCache().set(new HashMap());
		}
		return (HashMap) getCache().get();
	}

	/**
	 * Determines if a transaction is currently underway.
	 * @return True if a tx. is underway.
	 * @throws javax.transaction.SystemException For issues with the TransactionManager.
	 */
	private boolean isTransactionUnderway() throws SystemException {
		if (TransactionManagerImpl.getInstance().getStatus() != Status.STATUS_NO_TRANSACTION) {
			return true;
		} else {
			return false;
		}
	}
}
