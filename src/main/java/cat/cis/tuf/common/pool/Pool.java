package cat.cis.tuf.common.pool;

import COM.objectspace.jgl.HashSet;

import cat.cis.tuf.common.logging.FatalEvent;
import cat.cis.tuf.common.logging.WarningEvent;
import cat.cis.tuf.common.transaction.TxResourcePolicy;

import java.util.Iterator;
import java.util.Properties;

/**
 * A named pool of objects, set up from Properties: user, password, logger (default "tuf"),
 * debug, maxPoolSize (0: no limit), maxObjectLife (ms an object may be held, 0: no limit),
 * validator and terminator (class names). PoolManager builds it, calls initialize() and hands
 * out its objects.
 */
public abstract class Pool {
    private final String name;
    private final Properties properties;
    /**
     * An object is in idle or active, not both. Their union is the pool's size for the limit.
     */
    private final HashSet idle = new HashSet();
    private final HashSet active = new HashSet();
    private String user;
    private String password;
    private String logger;
    private boolean debugging;
    private int maxPoolSize;
    private long maxObjectLife;
    private Validator validator;
    private Terminator terminator;
    private TxResourcePolicy txResourcePolicy;

    protected Pool(String name, Properties props) {
        this.name = name;
        this.properties = props;
    }

    public String getName() {
        return name;
    }

    public String getUser() {
        return user;
    }

    protected String getPassword() {
        return password;
    }

    protected String getLogger() {
        return logger;
    }

    public boolean isDebuggingEnabled() {
        return debugging;
    }

    protected Properties getProperties() {
        return properties;
    }

    protected String getStringProperty(String key, String def) {
        return properties.getProperty(key, def);
    }

    /**
     * @return a new instance of the class the property names, or def when it is not set
     */
    protected Object getClassProperty(String key, Object def) throws PoolException {
        // A missing key gives def, but a class that cannot be loaded or built fails, rather than
        // falling back.
        String className = properties.getProperty(key);
        if (className == null) {
            return def;
        }
        try {
            // Trimmed so stray spaces in the setting do not break the lookup. The class needs a
            // no-argument constructor.
            return Class.forName(className.trim()).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new PoolException(e);
        }
    }

    protected long getMaxObjectLife() {
        return maxObjectLife;
    }

    protected int getMaxPoolSize() {
        return maxPoolSize;
    }

    protected int getActiveObjectCount() {
        return getActiveObjects().size();
    }

    protected Validator getValidator() {
        return validator;
    }

    protected void setTxResourcePolicy(TxResourcePolicy policy) {
        txResourcePolicy = policy;
    }

    protected void initialize() throws PoolException {
        initializePoolContext();
    }

    /**
     * Reads the pool's settings.
     */
    protected void initializePoolContext() throws PoolException {
        user = getStringProperty("user", null);
        password = getStringProperty("password", null);
        logger = getStringProperty("logger", "tuf");
        // Any value other than "true", ignoring case, turns debugging off.
        debugging = Boolean.valueOf(getStringProperty("debug", "false")).booleanValue();
        try {
            // A maxPoolSize that is not set means 10, not unlimited. A value that is not a number
            // throws PoolException.
            maxPoolSize = Integer.parseInt(getStringProperty("maxPoolSize", "10").trim());
            maxObjectLife = Long.parseLong(getStringProperty("maxObjectLife", "0").trim());
        } catch (NumberFormatException e) {
            throw new PoolException(e);
        }
        // Without a validator every object passes.
        validator = (Validator) getClassProperty("validator", new Validator() {
            public boolean validate(Object target) {
                return true;
            }
        });
        // Null when not set. Expired objects are then removed without terminating them.
        terminator = (Terminator) getClassProperty("terminator", null);
    }

    /**
     * Takes every object out of the pool, releasing each.
     */
    protected void destroy() {
        // Walks a fresh set built by getObjects, so objects leaving idle or active during the loop
        // do not disturb it. One failure is logged and the rest are still destroyed.
        for (Iterator i = getObjects().iterator(); i.hasNext();) {
            PooledObject obj = (PooledObject) i.next();
            try {
                obj.destroy();
            } catch (PoolException e) {
                new FatalEvent(getLogger(), obj.getRequestId(), "Pool", "destroy",
                        "Could not destroy an object of pool " + getName() + ": " + e, e);
            }
        }
    }

    protected String getDescription() {
        return getClass().getName() + " " + getName();
    }

    protected PoolWrapper createPoolWrapper() {
        return new PoolWrapper(this);
    }

    /**
     * Hands out a valid idle object, or a new one while the pool is under its size limit.
     */
    protected synchronized PooledObject allocate(int requestId) throws PoolException {
        for (Iterator i = getIdleObjects().iterator(); i.hasNext();) {
            PooledObject obj = (PooledObject) i.next();
            // A valid idle object is returned but stays in idle. checkOut moves it to active.
            if (getValidator().validate(obj)) {
                return obj;
            }
            new WarningEvent(getLogger(), requestId, "Pool", "allocate",
                    "Removing an object that failed validation from pool " + getName());
            remove(obj);
            // The iterator is restarted because remove changed the idle set under it.
            i = getIdleObjects().iterator();
        }
        if (isExhausted()) {
            throw new PoolException("Pool " + getName() + " has no free object: "
                    + getActiveObjectCount() + " of " + getMaxPoolSize() + " in use");
        }
        // The new object is in neither set yet. checkOut adds it to active.
        PooledObject obj = newPooledObject(requestId);
        if (obj == null) {
            throw new PoolException("Could not create an object for pool " + getName());
        }
        return obj;
    }

    /**
     * Makes the object idle again.
     */
    protected synchronized void deallocate(PooledObject obj) {
        // Only an active object becomes idle, so freeing twice, or freeing an object already
        // removed, adds nothing.
        if (active.remove(obj)) {
            idle.add(obj);
        }
        // Wakes threads waiting in checkOut for room.
        notifyAll();
    }

    protected abstract PooledObject newPooledObject(int requestId) throws PoolException;

    /**
     * Takes the object out of the pool for good; prepareForRemoval releases it.
     */
    protected synchronized void remove(PooledObject obj) {
        // Forgotten first, so the object can no longer be handed out while it is being released.
        forget(obj);
        prepareForRemoval(obj);
    }

    /**
     * Takes away an object held past its life, stopping it with the terminator first.
     */
    protected void removeWithTerminator(PooledObject obj) {
        // Not synchronized itself. checkOut calls it while already holding the pool's lock.
        if (terminator != null) {
            terminator.terminate(obj, this);
        }
        remove(obj);
    }

    protected void prepareForRemoval(PooledObject obj) {
    }

    protected HashSet getIdleObjects() {
        return idle;
    }

    protected HashSet getActiveObjects() {
        return active;
    }

    /**
     * @return the idle and active objects
     */
    protected HashSet getObjects() {
        HashSet all = new HashSet();
        all.addAll(getIdleObjects());
        all.addAll(getActiveObjects());
        return all;
    }

    private boolean isExhausted() {
        // 0 means no limit. With limit 10, 7 active and 3 idle objects make the pool exhausted; no
        // new object is made.
        return getMaxPoolSize() != 0 && getObjects().size() >= getMaxPoolSize();
    }

    synchronized boolean isActive(PooledObject obj) {
        return active.contains(obj);
    }

    synchronized void forget(PooledObject obj) {
        idle.remove(obj);
        active.remove(obj);
        notifyAll();
    }

    /**
     * Hands out the object this thread's transaction already holds while the pool still holds it,
     * else allocates one, waiting up to timeout ms while the pool is full, and enlists it in the
     * thread's transaction. Objects held past their life are taken away first.
     */
    synchronized PooledObject checkOut(int requestId, long timeout) throws PoolException {
        // An object still active in this pool is handed out again, so one transaction uses one
        // object per pool.
        PooledObject obj = txResourcePolicy == null ? null : txResourcePolicy.getPooledObject(getName());
        if (obj != null && active.contains(obj)) {
            return obj;
        }
        if (obj != null) {
            // The transaction still holds an object the pool has dropped. It is delisted and a
            // fresh one allocated.
            delist(obj);
            obj = null;
        }
        // Expired objects are removed before allocating, so they free room under the size limit.
        removeExpired();
        long end = System.currentTimeMillis() + timeout;
        while (obj == null) {
            try {
                obj = allocate(requestId);
            } catch (PoolException e) {
                long left = end - System.currentTimeMillis();
                // Only a full pool is waited on. Other failures, and a timeout of 0 or less, throw
                // at once. This also keeps wait(0), which would wait for ever, from being called.
                if (left <= 0 || !isExhausted()) {
                    throw e;
                }
                try {
                    // wait releases the lock, so deallocate and forget can run; both call
                    // notifyAll. left is computed afresh each time, so the total wait stays within
                    // timeout.
                    wait(left);
                } catch (InterruptedException ie) {
                    throw new PoolException(ie);
                }
            }
        }
        // A false result means the object was just created and not taken from idle. Only such
        // objects get a termination context.
        if (!idle.remove(obj) && terminator != null) {
            terminator.prepareTerminationContext(obj);
        }
        active.add(obj);
        // The object is recorded as handed out before enlisting, so free can give it back if
        // enlisting fails.
        obj.allocated(requestId);
        try {
            if (txResourcePolicy != null) {
                txResourcePolicy.enlistResource(obj);
            }
        } catch (PoolException e) {
            obj.free();
            throw e;
        }
        return obj;
    }

    void delist(PooledObject obj) {
        try {
            if (txResourcePolicy != null) {
                txResourcePolicy.delistResource(obj);
            }
        } catch (PoolException e) {
            // A failed delist is logged, not thrown, so checkOut still goes on to allocate.
            new FatalEvent(getLogger(), obj.getRequestId(), "Pool", "delist",
                    "Could not delist an object of pool " + getName() + ": " + e, e);
        }
    }

    private void removeExpired() {
        long now = System.currentTimeMillis();
        // Walks a copy because removeWithTerminator changes the active set.
        for (Iterator i = new java.util.ArrayList(getActiveObjects()).iterator(); i.hasNext();) {
            PooledObject obj = (PooledObject) i.next();
            if (obj.isExpired(now)) {
                removeWithTerminator(obj);
            }
        }
    }
}
