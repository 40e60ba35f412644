package cat.cis.tuf.server.persistence.jdbc.transparent;

/**
 * The interface definition for an object capable of returning the name of
 * the pool to use for a given operation given the target object and a suggested
 * pool name.
 */
public interface IPoolProvider {
	
	/**
	 * Returns the name of the pool to be used for the specified target object.
	 * 
	 * @param target The JDBCPersistentObject for which to return a pool name.
	 * @param suggestedPoolName The suggested name of the pool to use.
	 * @return The name of the pool to use.
	 */
	String getPoolName(JDBCPersistentObject target, String suggestedPoolName);

}

// eof
