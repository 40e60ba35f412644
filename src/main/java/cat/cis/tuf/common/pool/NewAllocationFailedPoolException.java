package cat.cis.tuf.common.pool;

/**
 * A new object was made but is not fit for use; the caller may try again.
 */
public class NewAllocationFailedPoolException extends PoolException {
    public NewAllocationFailedPoolException(String message) {
        // A retry may succeed after this failure.
        super(message);
    }
}
