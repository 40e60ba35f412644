package cat.cis.tuf.common.pool;

/**
 * An object a pool hands out; it goes back with free() and leaves the pool for good with remove().
 * Equality is identity, so it can key tables.
 */
public class PooledObject {
    private final Pool pool;
    private final Object subject;
    /** How long, in ms, the object may be held before the pool takes it away; 0 or null: no limit. */
    private final Long life;
    private int requestId;
    private long allocatedAt;

    protected PooledObject(Pool pool, Object subject, Long life) {
        this.pool = pool;
        this.subject = subject;
        this.life = life;
    }

    protected Pool getPool() {
        return pool;
    }

    protected Object getSubject() {
        return subject;
    }

    public String getPoolName() {
        return pool.getName();
    }

    public String getLogger() {
        return pool.getLogger();
    }

    public int getRequestId() {
        return requestId;
    }

    void allocated(int newRequestId) {
        // Each checkout restarts the life clock that isExpired measures from.
        requestId = newRequestId;
        allocatedAt = System.currentTimeMillis();
    }

    boolean isExpired(long now) {
        // The object must be held strictly longer than its life. With life 30000 and a checkout at
        // t=1000, t=31000 is still allowed and t=31001 is expired.
        return life != null && life.longValue() > 0 && now - allocatedAt > life.longValue();
    }

    /**
     * Gives the object back: it leaves the thread's transaction and is reset by deallocate().
     * Does nothing when the object is not out of the pool, e.g. after remove().
     */
    public void free() {
        // A second free, or a free after remove, does nothing.
        if (!pool.isActive(this)) {
            return;
        }
        // The object leaves the thread's transaction before deallocate returns it, so it is not
        // back in the pool while still enlisted.
        pool.delist(this);
        deallocate();
    }

    /**
     * Takes the object out of the pool for good, e.g. when it may be broken.
     */
    public void remove() {
        pool.remove(this);
    }

    /**
     * Returns the object to its pool; subclasses reset it first.
     */
    protected void deallocate() {
        pool.deallocate(this);
    }

    /**
     * Drops the object from the pool's books when the pool is destroyed; subclasses release the
     * subject after it.
     */
    protected void destroy() throws PoolException {
        pool.forget(this);
    }
}
