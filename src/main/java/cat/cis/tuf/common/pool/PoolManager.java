package cat.cis.tuf.common.pool;

import cat.cis.tuf.common.logging.SuccessEvent;

import java.lang.reflect.Constructor;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

/**
 * The named pools of the program. A pool is built from its Properties: the key "class" names the
 * Pool class, which has a public (String name, Properties props) constructor.
 */
public class PoolManager {
    /**
     * There is one manager per class loader, since the constructor is private and getCurrent is
     * the only way in.
     */
    private static final PoolManager Current = new PoolManager();
    private final Hashtable pools = new Hashtable();

    private PoolManager() {
    }

    public static PoolManager getCurrent() {
        return Current;
    }

    /**
     * Builds, initializes and registers the pool; a pool that fails to initialize is destroyed.
     */
    public void addPool(String name, Properties props) throws PoolException {
        String className = props.getProperty("class");
        if (className == null) {
            throw new PoolException("No pool class defined for pool " + name);
        }
        // Checked before the pool is built, so a duplicate name creates no pool objects at all.
        if (pools.containsKey(name)) {
            throw new PoolException("Pool " + name + " already exists");
        }
        Pool pool;
        try {
            // The class name is trimmed, so spaces around the "class" value do no harm. Any
            // reflective failure becomes a PoolException: a missing class, a missing constructor,
            // or a class that is not a Pool.
            Constructor ctor = Class.forName(className.trim()).getConstructor(new Class[] {String.class, Properties.class});
            pool = (Pool) ctor.newInstance(new Object[] {name, props});
        } catch (Exception e) {
            throw new PoolException(e);
        }
        try {
            // A pool that fails here is destroyed and never registered, so a later retry under the
            // same name is not refused as existing.
            pool.initialize();
        } catch (PoolException e) {
            pool.destroy();
            throw e;
        }
        pools.put(name, pool);
        new SuccessEvent(pool.getLogger(), 0, "PoolManager", "addPool", "Created " + pool.getDescription());
    }

    /**
     * Destroys the pool and forgets it; an unknown name does nothing.
     */
    public void removePool(String name) {
        Pool pool = (Pool) pools.remove(name);
        if (pool != null) {
            pool.destroy();
        }
    }

    public PooledObject allocate(String poolName, int requestId) throws PoolException {
        return allocate(poolName, requestId, 0);
    }

    /**
     * Waits up to timeout ms for a free object when the pool is full.
     */
    public PooledObject allocate(String poolName, int requestId, long timeout) throws PoolException {
        Pool pool = (Pool) pools.get(poolName);
        if (pool == null) {
            throw new PoolException("No pool named " + poolName);
        }
        return pool.checkOut(requestId, timeout);
    }

    /**
     * @return a PoolWrapper for each pool
     */
    public Enumeration getPools() {
        // Wrappers are built fresh over a copy, so pools added or removed later do not show in the
        // returned enumeration.
        Vector wrappers = new Vector();
        for (Enumeration e = pools.elements(); e.hasMoreElements();) {
            wrappers.addElement(((Pool) e.nextElement()).createPoolWrapper());
        }
        return wrappers.elements();
    }
}
