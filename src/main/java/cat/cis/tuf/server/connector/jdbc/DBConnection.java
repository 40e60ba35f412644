/*
 * Wraps a pooled driver connection and records every statement passed to addStatement, together
 * with a Throwable that captures where the statement was created. getInstance picks a
 * version-specific subclass from the java.version property and builds it by reflection. When the
 * pool deallocates the connection, still-open statements are reported as coding errors with their
 * creation backtrace and then closed, uncommitted work is rolled back, and auto-commit is
 * restored. While a transaction is set, free() waits until the transaction reports committed,
 * rolled back or unknown, and statements are also logged through the XA wrapper.
 */
package cat.cis.tuf.server.connector.jdbc;

import cat.cis.tuf.common.logging.EventDispatcher;
import cat.cis.tuf.common.logging.FatalEvent;
import cat.cis.tuf.common.logging.InformationalEvent;
import cat.cis.tuf.common.logging.LoggerConfiguration;
import cat.cis.tuf.common.logging.Severity;
import cat.cis.tuf.common.logging.TraceEvent;
import cat.cis.tuf.common.logging.WarningEvent;
import cat.cis.tuf.common.pool.Pool;
import cat.cis.tuf.common.pool.PoolException;
import cat.cis.tuf.common.pool.PooledObject;
import cat.cis.tuf.common.util.CodingErrorEvent;
import cat.cis.tuf.common.util.TUFUtils;
import cat.cis.tuf.server.connector.jdbc.v1.JDBCv1DBConnection;
import cat.cis.tuf.server.connector.jdbc.v2.JDBCv2DBConnection;
import cat.cis.tuf.server.connector.jdbc.v3.JDBCv3DBConnection;

import java.lang.reflect.Constructor;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.NClob;
import java.sql.SQLClientInfoException;
import java.sql.SQLException;
import java.sql.SQLXML;
import java.sql.Statement;
import java.sql.Struct;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.concurrent.Executor;

import javax.transaction.Status;
import javax.transaction.SystemException;
import javax.transaction.Transaction;

/**
 * Pooled wrapper around a JDBC Connection that tracks open statements and defers release until its
 * transaction has completed.
 */
public abstract class DBConnection extends PooledObject 
    implements Connection {

    /**
     * Maps each tracked statement to a Throwable made when the statement was added; the Throwable
     * is never thrown and is kept only for its stack trace. Keys are cast to DBStatement when
     * read, so only DBStatement instances may be added.
     */
    private Hashtable statements = new Hashtable();

    // register the coding error severity and route it to the file log handler
    static {
        // LOG_HANDLER is a compile-time constant, so it can be used here even though it is
        // declared further down. If no 'tuf' logger configuration exists, the severity is still
        // registered but no handler is attached.
        Severity.register( "CODING_ERROR" );
        LoggerConfiguration config = EventDispatcher.getCurrent().getConfiguration( "tuf" );

        if (config != null)
        {
            config.addHandlerFor( DBConnection.LOG_HANDLER,
                                  Severity.getSeverity( "CODING_ERROR" ) );
        }
    }
    
    /**
     * Null until the first getFactoryClass call, which sets it; later calls reuse it.
     */
    private static Class FACTORY_CLASS;

    private static final String LOG_HANDLER = "cat.cis.tuf.server.logging.FileLogHandler";

    /**
     * XA wrapper that receives statement logs while the connection is enlisted; it is set through
     * setXAResource.
     */
    private XAWrapper xaResource;

    /**
     * A non-null value means the connection is enlisted: isEnlistedInTx and free both test it, and
     * free() does not reset it.
     */
    private Transaction tx = null;

    private String details = null;

    protected DBConnection( Pool pool, Connection subject,
                            Long requestId ) {
        super( pool, subject, requestId );
    }

    protected void addStatement( Statement statement ) {
        // The new Throwable captures the caller's stack at registration, and deallocate prints it
        // if the statement is never closed. Adding the same statement again replaces its trace.
        statements.put( statement, new Throwable() );
        addStatementLog( statement );
    }

    public void close() throws SQLException {
        // intentionally does nothing; connections are returned
        // to the pool through the free method.
    }

    /**
     * The steps run in this order: close leaked statements, roll back, restore auto-commit, then
     * the superclass release. Each failure is logged and the next step still runs, so the pool
     * always gets the connection back.
     */
    protected void deallocate() {
        String loggerName = getLogger();
        int requestId = getRequestId();

        new TraceEvent( loggerName, requestId, "DBConnection", "deallocate",
                      true );

        DBStatement statement = null;
        Throwable stacktrace = null;
        Enumeration keys = statements.keys();

        while( keys.hasMoreElements() ) {
            // For each leaked statement the code logs a warning with its debug SQL, closes it,
            // then emits the creation backtrace as a CODING_ERROR event. If close throws, only the
            // 'Could not close' warning is logged and no backtrace event is raised.
            statement = (DBStatement)keys.nextElement();
            stacktrace = (Throwable)statements.get( statement );
            try {
                new WarningEvent( loggerName, requestId, "DBConnection", "deallocate",
                                new StringBuffer( "CODING ERROR DETECTED: " ).
                                append( "TUF is releasing an unclosed Statement for pool: " ).
                                append( getPool().getName() ).
                                append( " sql: " ).append( statement.getDebugSQLString() ).
                                append( " connection id: " ).append( hashCode() ).toString() );

                statement.close();
                new CodingErrorEvent( loggerName, requestId, generateBacktrace( stacktrace ) );
            }
            catch( SQLException eSq ) {
                new WarningEvent( loggerName, requestId, "DBConnection", "deallocate",
                                "Could not close the statement." );
            }
        }

        try {
            // Discards any uncommitted work so the next borrower starts with none of it.
            getConnection().rollback();
        }
        catch( SQLException eSq ) {
            new WarningEvent( loggerName, requestId, "DBConnection", "deallocate",
                            new StringBuffer( "Could not rollback the connection prior to deallocating, SQLException = " ).
                            append( eSq ).toString() );
        }

        try {
            // Restores auto-commit, the JDBC default, in case the borrower turned it off.
            getConnection().setAutoCommit( true );
        }
        catch (SQLException eSql ) {
            new WarningEvent( loggerName, requestId, "DBConnection", "deallocate",
                              new StringBuffer( "Failed to setAutoCommit( true ), exception = ").
                              append( eSql ).toString() );
        }

        super.deallocate();

        new TraceEvent( loggerName, requestId, "DBConnection", "deallocate",
                      false );
    }

    protected void destroy() throws PoolException {
        // The pool's own teardown runs before the physical connection is closed; a close failure
        // is raised as a PoolException that wraps the SQLException.
        super.destroy();
        try {
            getConnection().close();
        }
        catch( SQLException eSq ) {
            throw new PoolException( eSq );
        }
    }

    private String generateBacktrace( Throwable exception ) {
        // Renders the full stack of the Throwable recorded in addStatement, joined with the
        // Readable delimiter.
        return( TUFUtils.getInstance().generateExceptionDetails( exception, cat.cis.tuf.common.logging.Readable.DELIMITER ) );
    }

    protected Connection getConnection() {
        // The pooled subject is the driver Connection given to the constructor.
        return( (Connection)getSubject() );
    }

    /**
     * Example: java.version "1.3.1" selects JDBCv2DBConnection, while "1.8.0_292" and "11.0.2"
     * both fall through to JDBCv3DBConnection, because neither starts with "1.1", "1.2" or "1.3".
     * The informational event is logged only on the call that fills the cache.
     */
    private static Class getFactoryClass() {

        if ( FACTORY_CLASS == null ) {
            String javaVersion = System.getProperty("java.version");
            if (javaVersion.startsWith("1.1")) {
                new InformationalEvent( "tuf", 0,
                                        "DBConnection",
                                        "getFactoryClass",
                                        "Creating JDBC version 1.0 Factory" );
                FACTORY_CLASS = JDBCv1DBConnection.class;
            }
            else if (javaVersion.startsWith("1.2") || javaVersion.startsWith("1.3"))  {
                new InformationalEvent( "tuf", 0,
                                        "DBConnection",
                                        "getFactoryClass",
                                        "Creating JDBC version 2.0 Factory" );
                FACTORY_CLASS = JDBCv2DBConnection.class;
            }
            else {
                new InformationalEvent( "tuf", 0,
                                        "DBConnection",
                                        "getFactoryClass",
                                        "Creating JDBC version 3.0 Factory" );
                FACTORY_CLASS = JDBCv3DBConnection.class;
            }
        }
        
        return (FACTORY_CLASS);

    }

    /**
     * Looks up the (Pool, Connection, Long) constructor on the chosen class and boxes requestId
     * into a Long to match it. Any failure, including a missing constructor or one that throws, is
     * logged as fatal and the method returns null, so callers must check the result.
     */
    public static DBConnection getInstance( Pool pool, Connection subject, long requestId ) {
        DBConnection instance = null;
        
        try {
            Class factoryClass = getFactoryClass();

            Class[] classes = new Class[] { Pool.class, Connection.class, Long.class };
            
            Constructor ctor = factoryClass.getConstructor( classes );
            instance = (DBConnection)ctor.newInstance( new Object[] { pool, subject, new Long( requestId ) } );
        }
        catch( Exception e) {
            new FatalEvent( "tuf",
                            0,
                            "DBConnection",
                            "getInstance",
                            new StringBuffer( "Could not create an instance of " ).
                                              append( getFactoryClass() ).
                                              toString(),
                            e );
        }
        return( instance );
    }

    /**
     * Counts statements that were added and not yet removed through statementClosed; returns zero
     * when none are open.
     */
    public int getOpenStatementsCount() {
        return( statements.size() );
    }

    protected void statementClosed( DBStatement statement ) {
        // Removing an untracked statement does nothing. Statements never removed here are the ones
        // deallocate reports as leaked.
        statements.remove( statement );
    }

    protected boolean isDebuggingEnabled() {
        return( getPool().isDebuggingEnabled() );
    }

    protected void setXAResource( XAWrapper xaResource ) {
        this.xaResource = xaResource;
    }

    protected XAWrapper getXAResource() {
        return( xaResource );
    }

    protected void addStatementLog( Statement statement ) {
        // Relies on an XA wrapper being set whenever a transaction is set. Outside a transaction
        // nothing is logged.
        if ( isEnlistedInTx() ) {
            getXAResource().addStatementLog( statement );
        }
    }
    
    protected boolean isEnlistedInTx() {
        if ( getTx() != null ) {
            return( true );
        }

        return( false );
    }

    /**
     * Until the enlisted transaction has completed this returns without releasing anything;
     * ConnectionSynchronization calls free() again after completion.
     */
    public void free() {

        // Outside a transaction the connection is released at once.
        if ( isEnlistedInTx() ) {
            // If the status cannot be read it stays STATUS_UNKNOWN, which counts as completed, so
            // the connection is released.
            int status = Status.STATUS_UNKNOWN;

            try {
                status = getTx().getStatus();
            }
            catch( SystemException e ) {
                //log severe event should never get here
                new FatalEvent( "tuf",
                                0,
                                "DBConnection",
                                "free",
                                "Could not retrieve transaction state.");
            }

            // Example: STATUS_ACTIVE or STATUS_PREPARING returns here and leaves the connection
            // allocated, so the later call from ConnectionSynchronization is what releases it.
            if ( status != Status.STATUS_COMMITTED && status != Status.STATUS_ROLLEDBACK
                 && status != Status.STATUS_UNKNOWN ) {
                return;
            }
        }

        super.free();
    }

    private Transaction getTx() {
        return( tx );
    }

    protected void setTx( Transaction tx ) {
        this.tx = tx;
    }

    /**
     * Builds a snapshot of the debug SQL of each tracked statement, in Hashtable order; the list
     * is empty when nothing is open.
     */
    private Collection getSQLInProcess()
    {
        ArrayList list = new ArrayList();
        DBStatement statement = null;
        Enumeration keys = statements.keys();

        while( keys.hasMoreElements() ) {
            statement = (DBStatement)keys.nextElement();
            list.add( statement.getDebugSQLString() );
        }
        return( list );
    }

    public void logSQLInProcess()
    {
        // Emits one informational event for each tracked statement, and none when no statements
        // are open.
        Iterator iterator = getSQLInProcess().iterator();
        String sql = null;

        while( iterator.hasNext() )
        {
            new InformationalEvent( "tuf", 0,
                                    getClass().getName(),
                                    "logSQLInProcess",
                                    new StringBuffer( "SQL statement associated with connection: ").
                                          append( iterator.next() ).toString() );
        }
    }

    /**
     * Free-form text that stays null until setDetails is called.
     */
    public String getDetail() {
        return( details );
    }

    public void setDetails(String details) {
        this.details = details;
    }

    // JDBC 4.x: each call goes straight to the wrapped object.
    public void abort(Executor executor) throws SQLException { getConnection().abort(executor); }
    /**
     * The wrapper neither tracks nor changes these calls: created objects and settings come
     * straight from the driver connection.
     */
    public Array createArrayOf(String typeName, Object[] elements) throws SQLException { return getConnection().createArrayOf(typeName, elements); }
    public Blob createBlob() throws SQLException { return getConnection().createBlob(); }
    public Clob createClob() throws SQLException { return getConnection().createClob(); }
    public NClob createNClob() throws SQLException { return getConnection().createNClob(); }
    public SQLXML createSQLXML() throws SQLException { return getConnection().createSQLXML(); }
    public Struct createStruct(String typeName, Object[] attributes) throws SQLException { return getConnection().createStruct(typeName, attributes); }
    public Properties getClientInfo() throws SQLException { return getConnection().getClientInfo(); }
    public String getClientInfo(String name) throws SQLException { return getConnection().getClientInfo(name); }
    public int getNetworkTimeout() throws SQLException { return getConnection().getNetworkTimeout(); }
    public String getSchema() throws SQLException { return getConnection().getSchema(); }
    /**
     * isValid checks the physical connection, not whether this wrapper is currently allocated from
     * the pool.
     */
    public boolean isValid(int timeout) throws SQLException { return getConnection().isValid(timeout); }
    /**
     * These answer for the driver connection, so unwrap returns driver objects and never this
     * wrapper.
     */
    public boolean isWrapperFor(Class iface) throws SQLException { return getConnection().isWrapperFor(iface); }
    public void setClientInfo(Properties properties) throws SQLClientInfoException { getConnection().setClientInfo(properties); }
    public void setClientInfo(String name, String value) throws SQLClientInfoException { getConnection().setClientInfo(name, value); }
    public void setNetworkTimeout(Executor executor, int milliseconds) throws SQLException { getConnection().setNetworkTimeout(executor, milliseconds); }
    public void setSchema(String schema) throws SQLException { getConnection().setSchema(schema); }
    public Object unwrap(Class iface) throws SQLException { return getConnection().unwrap(iface); }
}
