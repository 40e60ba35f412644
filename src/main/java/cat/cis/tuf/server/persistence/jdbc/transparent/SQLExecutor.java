/*
 * Declares the operations a transparent persistence agent passes to the JDBC layer. They load one
 * Persistent or several as an Enumeration (all, like, matching, or by an ad hoc Query), and
 * delete, insert or update one. Every operation reports failure as PersistenceException.
 */
package cat.cis.tuf.server.persistence.jdbc.transparent;

import cat.cis.tuf.common.adhoc.Query;
import cat.cis.tuf.common.persistence.PersistenceException;
import cat.cis.tuf.common.persistence.Persistent;

import java.util.Enumeration;

/**
 *  This interface describes the interaction patterns between a transparent persistence agent and the JDBC access layer.
 * </p>
 *        
 */
public interface SQLExecutor {

	public Persistent load(Persistent persistent) throws PersistenceException;
	
	public Enumeration loadAll(Persistent persistent) throws PersistenceException;

	public Enumeration loadAllLike(Persistent persistent) throws PersistenceException;



	public Enumeration loadAllByQuery(Persistent persistent, Query query) throws PersistenceException;

	public void delete(Persistent persistent) throws PersistenceException;

	/**
	 * insert and update are separate operations, so an implementation may override either one; the
	 * Oracle blob executor turns update into a delete followed by its own insert.
	 */
	public void insert(Persistent persistent) throws PersistenceException;
	public void update(Persistent persistent) throws PersistenceException;

	public Enumeration loadAllMatching(Persistent persistent) throws PersistenceException;


}
