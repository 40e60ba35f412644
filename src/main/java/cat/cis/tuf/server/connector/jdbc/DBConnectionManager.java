package cat.cis.tuf.server.connector.jdbc;

import cat.cis.tuf.common.logging.FatalEvent;
import cat.cis.tuf.common.logging.SuccessEvent;
import cat.cis.tuf.common.pool.PoolException;
import cat.cis.tuf.common.pool.PoolManager;
import cat.cis.tuf.common.pool.PoolWrapper;

import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

/**
 * Singleton facade that hands pool work to PoolManager; failures are logged, not thrown.
 */
public class DBConnectionManager {
    
    private static DBConnectionManager Current = new DBConnectionManager();

    private static final String NAME = "tuf";

    /**
     * Private Constructor
     */
    private DBConnectionManager() {
    }

    /**
     * A PoolException is logged as fatal and swallowed, so the caller gets no signal that the pool
     * was not added.
     */
    public void addPool( String name, Properties properties ) {
        try {
            PoolManager.getCurrent().addPool( name, properties );

            issueDeprecationWarningEvent( "addPool" );

            new SuccessEvent( NAME,
                              0,
                              "DBConnectionManager",
                              "addPool",
                              new StringBuffer( "Created database connection pool " ).
                                    append( name ).
                                    toString() );
        }
        catch( PoolException eP ) {
            new FatalEvent( NAME,
                            0,
                            "DBConnectionManager",
                            "addPool",
                            "Failure attempting to add a pool to the pool manager.",
                            eP );
        }
    }
    

    /**
     * Free the connection referenced by the passed in DBConnection.
     * This passes the request to the connection itself.
     *
     * @param poolName Name of the pool where the DBConnection is to be freed
     * @param conn Database connection that needs to be freed
     * @param requestId Unique identifier associated with this request.
     */
    public void freeConnection( String poolName, DBConnection conn, int requestId ) {
        
        issueDeprecationWarningEvent( "freeConnection" );

        // poolName and requestId are ignored; the connection frees itself, and if its transaction
        // is still active the free is deferred.
        conn.free();
    }
    
    /**
     * Obtain a database connection from the PoolManager.
     *
     * @param poolName String The name of the database pool where the connection is to be obtained from
     * @param requestId Unique identifier associated with this request.
     * @return Connection
     */
    public DBConnection getConnection( String poolName, int requestId ) {

        issueDeprecationWarningEvent( "getConnection( String int )" );

        DBConnection connection = null;

        try {
            // Returns null when allocation fails; the failure is only logged.
            connection = (DBConnection)PoolManager.getCurrent().allocate( poolName, requestId );
        }
        catch( PoolException eP ) {
            new FatalEvent( NAME,
                            0,
                            "DBConnectionManager",
                            "getConnection( String int )",
                            new StringBuffer( "Failed to allocate a connection for pool ").
                                              append( poolName ).toString(),
                            eP );
        }

        return( connection );
    }

    /**
     * Obtain a database connection from the PoolManager with a wait time in the event that no connection is available.
     *
     * @param poolName String The name of the database pool where the connection is to be obtained from
     * @param requestId Unique identifier associated with this request
     * @param timeout wait for a connection from the pool period
     * @return Connection
     */
    public DBConnection getConnection( String poolName, int requestId, long timeout ) {

        issueDeprecationWarningEvent( "getConnection( String, int, long )" );
    
        DBConnection connection = null;

        try {
            // Same as the two-argument form, but waits up to timeout for a free connection;
            // returns null on failure.
            connection = (DBConnection)PoolManager.getCurrent().allocate( poolName, requestId, timeout );
        }
        catch( PoolException eP ) {
            new FatalEvent( NAME,
                            0,
                            "DBConnectionManager",
                            "getConnection( String, int, long )",
                            new StringBuffer( "Failed to allocate a connection for pool ").
                                              append( poolName ).toString(),
                            eP );
        }

        return( connection );
    }
    
    /**
     * Provide access to the Singleton instance of the DBConnectionManager
     */
    public static DBConnectionManager getCurrent() {
        
        // The instance is created eagerly during class initialization, so every call returns the
        // same object.
        return( Current );
    }

    /**
     * Obtain the names of all of the connection pools known to the PoolManager.
     *
     * @return An enumeration of Strings, each representing a pool name
     */
    public Enumeration getPoolNames() {

        issueDeprecationWarningEvent( "getPoolNames" );
        
        Vector poolNames = new Vector();
        Enumeration pools = PoolManager.getCurrent().getPools();

        while( pools.hasMoreElements() ) {
            // Copies the names into a Vector, so the enumeration returned does not change if pools
            // are added later.
            poolNames.addElement( ((PoolWrapper)pools.nextElement()).getName() );
        }

        return( poolNames.elements() );
    }

    /**
     * Every public method calls this hook, but currently nothing is issued.
     */
    private void issueDeprecationWarningEvent( String methodSignature ) {
        // no deprecation event is issued
    }
    
    
    /**
     * Delete the connection referenced by the passed in DBConnection.
     * This passes the request to the connection itself.
     *
     * @param poolName The name of the connection pool the connection belongs to
     * @param conn The DBConnection to remove
     * @param requestId The unique identifier for this request
     */
    public void removeConnection( String poolName, DBConnection conn, int requestId ) {
        issueDeprecationWarningEvent( "removeConnection" );
        // poolName and requestId are ignored; removal is left to the connection itself.
        conn.remove();
        
    }
}
