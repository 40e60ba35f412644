package cat.cis.tuf.server.connector.jdbc;

import cat.cis.tuf.common.pool.PoolException;
import cat.cis.tuf.common.util.TUFUtils;

/**
 * Rejects pool sizes of 0 or above 10 in a development environment.
 */
public class PoolSizeChecker {
	protected void checkPoolSize(final int size) throws PoolException {
		// Outside development every size is accepted; in development 0 is rejected too, though the
		// message speaks only of sizes above 10.
		if (TUFUtils.getInstance().isDevelopment() && 
				(size == 0 || size > 10)) {
			throw new PoolException("Pool sizes greater than 10 are not allowed in development a environment.");
		}
	}
}
