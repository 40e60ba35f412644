package cat.cis.tuf.common.persistence;

import cat.cis.tuf.common.adhoc.Query;

import java.util.Enumeration;

/**
 * The persistence operations of an object kept in a store.
 */
public interface Persistent {
    Persistent load() throws PersistenceException;

    Enumeration loadAll() throws PersistenceException;

    /**
     * Matches the set properties with a "like" operator, joined by AND.
     */
    Enumeration loadAllLike() throws PersistenceException;

    Enumeration loadAllMatching() throws PersistenceException;

    /**
     * The query's filters, sorts and result cap decide what comes back.
     */
    Enumeration loadAllByQuery(Query query) throws PersistenceException;

    void delete() throws PersistenceException;

    /**
     * Inserts a new object, updates a changed one.
     */
    void save() throws PersistenceException;

    /**
     * Names of the properties that have been set.
     */
    Enumeration getPropertyNames();
}
