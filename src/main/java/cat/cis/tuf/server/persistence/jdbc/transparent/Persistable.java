package cat.cis.tuf.server.persistence.jdbc.transparent;

import cat.cis.tuf.common.adhoc.Query;
import cat.cis.tuf.common.persistence.PersistenceException;
import cat.cis.tuf.common.persistence.Persistent;

import java.util.Enumeration;

/**
 * Re-defines the persistence operations of the Persistent interface for
 * business object wrappers.
 */
public interface Persistable {
    /**
     * Deletes this object from the persistent store.
     *
     * @throws PersistenceException if the delete operation failed.
     */
    void delete() throws PersistenceException;

    /**
     * Loads this object from the persistent store with the instance data REPLACED
     * by the data from the database
     *
     * @return The instance that was loaded.
     *
     * @throws PersistenceException if the load operation failed.
     */
    Persistent load() throws PersistenceException;

    /**
     * Loads all objects of this type from the persistent store.
     *
     * @return A list of objects of this type.
     *
     * @throws PersistenceException if the operation failed.
     */
    Enumeration loadAll() throws PersistenceException;

    /**
     * Loads a set of objects from the persistent store, using the various property
     * settings as query parameters for a logical AND with a query operator of 'like'.
     *
     * @return A list of objects of this type.
     *
     * @throws PersistenceException if the operation failed.
     */
    Enumeration loadAllLike() throws PersistenceException;

	/**
	 * Loads a list of objects from the persistent store that match the specified
	 * query.
	 *
	 * @return A list of objects of this type.
	 *
	 * @throws PersistenceException if the operation failed.
	 */
	Enumeration loadAllByQuery(Query query) throws PersistenceException;

	/**
	 * Loads a set of objects from the persistent store that match the various
	 * property settings of this object.
	 *
	 * @return A list of objects of this type.
	 *
	 * @throws PersistenceException if the operation failed.
	 */
	Enumeration loadAllMatching() throws PersistenceException;

    /**
     * Saves this objects state to the persistent store.
     *
     * @throws PersistenceException if the save operation failed.
     */
    void save() throws PersistenceException;
}

// eof
