/*
 * Registers as a JTA transaction callback that hands a DBConnection back to its pool once the
 * transaction ends; nothing happens before completion.
 */
package cat.cis.tuf.server.connector.jdbc;

import javax.transaction.Synchronization;

public class ConnectionSynchronization 
    implements Synchronization
{
    private DBConnection connection;

    public ConnectionSynchronization( DBConnection connection )
    {
        setConnection( connection );
    }

    private void setConnection( DBConnection connection )
    {
        this.connection = connection;
    }

    private DBConnection getConnection()
    {
        return( this.connection );
    }

    public void afterCompletion( int status )
    {
        // free() reads the transaction status itself, so the status argument is not used here.
        getConnection().free();
    }

    public void beforeCompletion()
    {
    }
    
}
