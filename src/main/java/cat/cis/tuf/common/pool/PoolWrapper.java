package cat.cis.tuf.common.pool;

import java.util.Hashtable;

/**
 * A read-only view of one pool, for monitoring.
 */
public class PoolWrapper {
    private final Pool pool;

    public PoolWrapper(Pool pool) {
        this.pool = pool;
    }

    protected Pool getPool() {
        return pool;
    }

    public String getName() {
        return pool.getName();
    }

    public boolean isJDBCPool() {
        return false;
    }

    /**
     * @return live details of the pool, or null when there are none
     */
    public Hashtable getDescription() {
        // Overriding getRuntimeProperties changes both methods. The base gives null, so callers
        // must allow for it.
        return getRuntimeProperties();
    }

    /**
     * @return live details of the pool, or null when there are none
     */
    protected Hashtable getRuntimeProperties() {
        return null;
    }
}
