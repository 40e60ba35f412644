/*
 * Wraps a Persistable mapper and forwards each persistence operation to it, treating it as a
 * Persistent. The mapper is either passed to the constructor or created by the subclass's getNewPO
 * on first use. After that every call shares the same instance until load replaces it with the
 * object it returns.
 */
package cat.cis.tuf.server.persistence.jdbc.transparent;

import cat.cis.tuf.common.adhoc.Query;
import cat.cis.tuf.common.persistence.PersistenceException;
import cat.cis.tuf.common.persistence.Persistent;

import java.util.Enumeration;

/**
 * Base class for all transparent business objects.
 */
public abstract class AbstractBusinessObject implements Persistable {
    //----------------------------------------------------------
    // Instance/Member Variables
    //----------------------------------------------------------
    private Persistable po = null;

    /**
     * Constructor.
     */
    protected AbstractBusinessObject() {
    }

    /**
     * Constructor.
     */
    protected AbstractBusinessObject(Persistable theMapper) {
        this.po = theMapper;
    }

    protected Persistable getPO() {
        if (this.po == null) {
            // The subclass factory runs only while no mapper is held, so it is called on the first
            // operation that needs one, not at construction.
            this.po = getNewPO();
        }
        return this.po;
    }

    protected abstract Persistable getNewPO();

    private Persistent getPersistent() {
        // The mapper must also implement Persistent; otherwise every delegating method fails here
        // with a ClassCastException.
        return (Persistent) getPO();
    }

    /** {@inheritDoc} */
    public void delete() throws PersistenceException {
        getPersistent().delete();
    }

    /** {@inheritDoc} */
    public Persistent load() throws PersistenceException {
        // The held mapper is replaced by the loaded object, so later calls act on that instance;
        // it must implement both Persistable and Persistent.
        this.po = (Persistable) getPersistent().load();
        return (Persistent) this.po;
    }

    /** {@inheritDoc} */
    public Enumeration loadAll() throws PersistenceException {
        return getPersistent().loadAll();
    }

    /** {@inheritDoc} */
    public Enumeration loadAllLike() throws PersistenceException {
        return getPersistent().loadAllLike();
    }
    
    /** {@inheritDoc} */
    public Enumeration loadAllByQuery(Query query) throws PersistenceException {
    	return getPersistent().loadAllByQuery(query);
    }

    /** {@inheritDoc} */
    public Enumeration loadAllMatching() throws PersistenceException {
    	return getPersistent().loadAllMatching();
    }

    /** {@inheritDoc} */
    public void save() throws PersistenceException {
        getPersistent().save();
    }
    
    /** {@inheritDoc} */
    public String toString() {
        StringBuffer sb = new StringBuffer(super.toString());
        // Printing can create the mapper as a side effect, because getPO builds one if none is
        // held yet.
        sb.append(getPO().toString());
        return sb.toString();
    }
}

// eof
