package cat.cis.tuf.server.connector.jdbc.db2;

import COM.objectspace.jgl.HashSet;

import cat.cis.tuf.common.pool.PoolException;
import cat.cis.tuf.common.pool.PooledObject;
import cat.cis.tuf.server.connector.jdbc.JDBCPool;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

/**
 * TUF no longer supports OS390 and this class remains purely as a placeholder.  Please do not implement any additional functionality within this
 * class.
 */
public class DB2OS390Pool extends JDBCPool {

	/** Reference map to active connection */
	private Hashtable activeConnections = new Hashtable();
	
	/**
	 * Creates the pool.
	 * 
	 * @param name the pool name.
	 * @param configProps the properties associated with the pool.
	 */
	public DB2OS390Pool( String name, Properties configProps ) {
		super( name, configProps );
	}
		
	/**
	 * @see cat.cis.tuf.common.pool.Pool#allocate(int)
	 */
	protected PooledObject allocate( int requestId )
	{
		// Every request fails here, so a pool configured with this class can never hand out a
		// connection.
		throw new UnsupportedOperationException( "The DB2OS390Pool is no longer supported.  You must change your pools configuration." );
	}

	/**
	 * @see cat.cis.tuf.common.pool.Pool#deallocate(PooledObject)
	 */
	protected void deallocate( PooledObject obj )
	{
		throw new UnsupportedOperationException( "The DB2OS390Pool is no longer supported.  You must change your pools configuration." );
	}

    /**
     * @see cat.cis.tuf.common.pool.Pool#getActiveObjects()
     */
    protected HashSet getActiveObjects()
    {
		// Built fresh from the keys of activeConnections, so callers get a copy and changing it
		// leaves the map untouched.
		HashSet hs = new HashSet();
		
		Enumeration enumeration = this.activeConnections.keys();
		
		while( enumeration.hasMoreElements() ) {
			hs.add( enumeration.nextElement() );	
		}
					
        return( hs );
    }

    /**
     * @see cat.cis.tuf.common.pool.Pool#getIdleObjects()
     */
    protected HashSet getIdleObjects()
    {
        // Always empty, because nothing can ever be allocated and so nothing is ever idle.
        return( new HashSet() );
    }
    
    /**
     * @see cat.cis.tuf.common.pool.Pool#newPooledObject(int)
     */
    protected PooledObject newPooledObject( int requestId ) throws PoolException
    {
	    // Routed through allocate, so creation fails with the same unsupported error.
	    return( allocate( requestId ) );
    }
	
}

// EOF
