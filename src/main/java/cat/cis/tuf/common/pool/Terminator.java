package cat.cis.tuf.common.pool;

/**
 * Forces an object held past its life to stop. The pool calls prepareTerminationContext on each
 * new object, while it still works, and terminate when it takes the object away.
 */
public interface Terminator {
    void terminate(PooledObject obj, Pool pool);

    /**
     * Capture here whatever terminate needs, while the object still works.
     */
    void prepareTerminationContext(PooledObject obj);
}
