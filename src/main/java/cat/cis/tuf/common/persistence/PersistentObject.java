package cat.cis.tuf.common.persistence;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A persistent object holding its properties by name. It starts new and clean; setting a property
 * makes it dirty, and save inserts a new object or updates an old dirty one.
 */
public abstract class PersistentObject implements Persistent {
    /**
     * Keeps insertion order, so property names come back in the order first set.
     */
    private final Map properties = new LinkedHashMap();
    private boolean isNew = true;
    private boolean dirty = false;

    protected PersistentObject() {
    }

    public Object getProperty(Object key) {
        return properties.get(key);
    }

    /**
     * A null value unsets the property.
     */
    public void setProperty(String key, Object value) {
        // Removing a property still marks the object dirty, so the next save writes the removal.
        if (value == null) {
            properties.remove(key);
        } else {
            properties.put(key, value);
        }
        dirty = true;
    }

    public Enumeration getPropertyNames() {
        // Enumerates a copy, so setting properties during the enumeration does not disturb it.
        return Collections.enumeration(new ArrayList(properties.keySet()));
    }

    public void beOld() {
        isNew = false;
    }

    public void beClean() {
        dirty = false;
    }

    public void save() throws PersistenceException {
        if (isNew) {
            insert();
            // Only reached when insert returned normally. A failed insert leaves the object new
            // and dirty for a retry.
            beOld();
        } else if (dirty) {
            update();
        } else {
            return;
        }
        // Only reached after a write succeeded.
        beClean();
    }

    protected abstract void insert() throws PersistenceException;

    protected abstract void update() throws PersistenceException;
}
