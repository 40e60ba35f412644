package cat.cis.tuf.server.ems.filequery;

import cat.cis.tuf.server.ems.Record;

/**
 * Interface to allow sorting at query time.
 */
public interface SortableQueryRecord extends Record {

    /**
     * Get a value from the underlying record.
     *
     * @param key the key of the value
     * @return the value for this record associated with the key
     */
     public Object get(Object key);
}
