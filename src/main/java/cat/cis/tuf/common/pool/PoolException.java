package cat.cis.tuf.common.pool;

import cat.cis.tuf.common.util.TUFException;

/**
 * A pool could not be set up or could not hand out or take back an object.
 */
public class PoolException extends TUFException {
    /**
     * Wraps an underlying failure, such as one from building a pool by reflection.
     */
    public PoolException(String message) {
        super(message);
    }

    public PoolException(Exception target) {
        super(target);
    }
}
