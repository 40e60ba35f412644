/*
 * Kills the Oracle server session behind a pooled connection in two steps.
 * prepareTerminationContext runs on the live connection, reads its session id and stores it in a
 * map keyed by the pooled object. terminate later reads that id back, borrows a separate
 * connection from the DriverManagerPool and calls sys.kill_session with the pool's user and the
 * id. The stored id is removed once a kill has been attempted, so prepareTerminationContext must
 * run before each terminate on the same object; if it did not, or its query failed, terminate logs
 * a fatal event and makes no call.
 */
package cat.cis.tuf.server.connector.jdbc.oracle;

import cat.cis.tuf.common.logging.FatalEvent;
import cat.cis.tuf.common.logging.TraceEvent;
import cat.cis.tuf.common.logging.WarningEvent;
import cat.cis.tuf.common.pool.Pool;
import cat.cis.tuf.common.pool.PooledObject;
import cat.cis.tuf.common.pool.Terminator;
import cat.cis.tuf.common.util.Counter;
import cat.cis.tuf.server.connector.jdbc.DBConnection;
import cat.cis.tuf.server.connector.jdbc.DriverManagerPool;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Hashtable;

/**
 * {@inheritDoc}
 */
public class OracleConnectionTerminator implements Terminator {
    /**
     * Parameter positions in the kill_session call: the uppercased user name goes first, the
     * session id second.
     */
    private static final int LOGON_ID_POS = 1;

    private static final int SESSION_ID_POS = 2;

    /**
     * Maps each prepared pooled object to its Integer session id; built on first use, and an entry
     * stays until terminate removes it.
     */
    private Hashtable terminationContexts = null;

    /**
     * Terminates connections related to a pool.
     * 
     * @see cat.cis.tuf.common.pool.Terminator#terminate(cat.cis.tuf.common.pool.PooledObject, cat.cis.tuf.common.pool.Pool)
     * @see cat.cis.tuf.common.pool.Pool
     * @see java.sql.CallableStatement#execute
     * @see java.sql.SQLException
     */
    public void terminate( PooledObject obj, Pool pool ) {
        // One request id tags the entry and exit traces and both warnings of this call, so they
        // can be matched in the log.
        int requestId = Counter.getNext( );
        DBConnection conn = ( DBConnection ) obj;
        new TraceEvent( "tuf", requestId, "OracleConnectionTerminator", "terminate", true );
        Integer sessionId = getSessionIdFromContext( obj );

        if( sessionId == null ) {
            new FatalEvent( "tuf", 0, getClass( ).getName( ), "terminate", "Unable to retrieve termination context for connection from pool: " + conn.getPoolName( ) );
            return;
        }

        Connection rawConn = null;
        CallableStatement cs = null;
        // The cast sits outside the try, so a pool that is not a DriverManagerPool raises
        // ClassCastException to the caller instead of being logged.
        DriverManagerPool dpool = ( DriverManagerPool )pool;
        
        // Pluck a connection from pools reserve
        
        try {
              
            // The kill runs on a connection other than the one whose session is being ended.
            rawConn = dpool.getTerminatorConnection( );

            cs = rawConn.prepareCall( "{ call sys.kill_session( ?, ? ) }" );
            // Example: a pool user of scott is passed as SCOTT, with the session id stored earlier
            // as the second argument.
            cs.setString( LOGON_ID_POS, pool.getUser( ).toUpperCase( ) );
            cs.setInt( SESSION_ID_POS, sessionId.intValue( ) );
            new WarningEvent( "tuf", requestId, "OracleConnectionTerminator", "terminate", "About to execute termination query for "
                    + "connection id: " + conn.hashCode( ) + " for pool: " + conn.getPoolName( ) + " using session id: " + sessionId.intValue( ) + " and username: "
                    + pool.getUser( ).toUpperCase( ) );
            cs.execute( );
            new WarningEvent( "tuf", requestId, "OracleConnectionTerminator", "terminate", "Forced a termination of connection id: " + conn.hashCode( )
                    + " for pool: " + conn.getPoolName( ) + " using session id: " + sessionId.intValue( ) + " and username: " + pool.getUser( ).toUpperCase( ) );
        }
        catch( Throwable t ) {
            new FatalEvent( "tuf", requestId, "OracleConnectionTerminator", "terminate", "Could not force termination of connection id: " + conn.hashCode( )
                    + " for pool: " + conn.getPoolName( ) + " using session id: " + sessionId.intValue( ) + " and username: " + pool.getUser( ), t );
        }
        finally {
            // The id is dropped whether or not the kill succeeded, so a second terminate on the
            // same object finds no context and returns after a fatal event.
            removeTerminationContext( obj );
            if( rawConn != null ) {
                try {
                    // Closes the object that unwrap returns for Connection rather than rawConn
                    // directly; a failure here is logged and does not stop the statement close
                    // below.
                    rawConn.unwrap( Connection.class ).close( );
                }
                catch( SQLException e ) {
                    new FatalEvent( "tuf", requestId, "OracleConnectionTerminator", "terminate", "Unable to close kill connection in pool: " + pool.getName( ) );
                }
            }
            if( cs != null ) {
                try {
                    cs.close( );
                }
                catch( SQLException e ) {
                    new FatalEvent( "tuf", requestId, "OracleConnectionTerminator", "terminate", "Unable to close kill callable statement in pool " + pool.getName( ) );
                }
            }
        }

        new TraceEvent( "tuf", requestId, "OracleConnectionTerminator", "terminate", false );
    }

    /**
     * @return terminationContexts
     */
    private Hashtable getTerminationContexts( ) {
        if( terminationContexts == null ) {
            terminationContexts = new Hashtable( );
        }
        return terminationContexts;
    }

    /**
     * Stores the session id used to terminate a connection.
     * 
     * @param obj
     * @param context
     */
    private void addTerminationContext( PooledObject obj, Integer context ) {
        getTerminationContexts( ).put( obj, context );
    }

    /**
     * Removes the stored session id of a connection.
     * 
     * @param obj
     */
    private void removeTerminationContext( PooledObject obj ) {
        getTerminationContexts( ).remove( obj );
    }

    /**
     * Looks up the stored session id of a connection.
     * 
     * @param obj
     * @return the session id, or null if none was stored
     */
    private Integer getSessionIdFromContext( PooledObject obj ) {
        return ( Integer ) getTerminationContexts( ).get( obj );
    }

    /**
     * {@inheritDoc}
     */
    public void prepareTerminationContext( PooledObject obj ) {
        DBConnection conn = ( DBConnection ) obj;

        Statement stmt = null;
        ResultSet rs = null;
        try {
            try {
                stmt = conn.createStatement( );
                // Asks Oracle for the session id of this very connection, the value kill_session
                // later needs.
                rs = stmt.executeQuery( "select userenv( 'sessionid' ) from dual" );
                // If no row comes back, getInt throws SQLException, which the outer catch logs,
                // and no context is stored.
                rs.next( );
                addTerminationContext( obj, new Integer( rs.getInt( 1 ) ) );
            }
            finally {
                try {
                    if( rs != null ) {
                        rs.close( );
                    }
                }
                finally {
                    // The nested finally closes the statement even when closing the result set
                    // throws.
                    if( stmt != null ) {

                        stmt.close( );
                    }
                }
            }
        }
        catch( SQLException e ) {
            // The failure is only logged, leaving no stored id for this object.
            new FatalEvent( "tuf", 0, getClass( ).getName( ), "prepareToTerminate", "Encountered exception attempting "
                    + "to retrieve session id for connection id: " + conn.hashCode( ) + " pool name: " + conn.getPoolName( ), e );
        }
    }
}

// EOF
