/*
 * Adapts a raw JDBC Connection, reached through getConnection from the DBConnection base, to the
 * JDBC 1 subset of the interface. Plain calls are forwarded unchanged. Statements are wrapped by
 * DBStatement and registered with addStatement before being returned. Commit, rollback,
 * auto-commit and isolation changes throw SQLException while isEnlistedInTx reports an enlisted
 * transaction. Type-map, result-set type or concurrency, savepoint, holdability and generated-key
 * calls throw UnsupportedOperationException.
 */
package cat.cis.tuf.server.connector.jdbc.v1;

import cat.cis.tuf.common.pool.Pool;
import cat.cis.tuf.server.connector.jdbc.DBConnection;
import cat.cis.tuf.server.connector.jdbc.DBStatement;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Savepoint;
import java.sql.Statement;
import java.util.Map;

/**
 * Holds no fields of its own; the pool, the raw connection and the registered statements are all
 * reached through the DBConnection base.
 */
public class JDBCv1DBConnection extends DBConnection
{
    /**
     * Passes the owning pool, the raw connection and rti unchanged to the base constructor.
     */
    public JDBCv1DBConnection( Pool pool, Connection conn, Long rti )
    {
        super( pool, conn, rti );
    }

    /**
     * 
     * @see java.sql.Connection#clearWarnings()
     */
    public void clearWarnings() throws SQLException
    {
        this.getConnection().clearWarnings();
    }

    /**
     * 
     * @see java.sql.Connection#commit()
     */
    public void commit() throws SQLException
    {
        // A connection enlisted in a transaction is refused with SQLException before the driver is
        // reached, so the raw connection is never committed from here during enlistment.
        if ( this.isEnlistedInTx() )
        {
            throw new SQLException(
                    "Committing a connection currently enlisted in a transaction is not permitted." );
        }

        this.getConnection().commit();
    }

    /**
     * 
     * @see java.sql.Connection#createStatement()
     */
    public Statement createStatement() throws SQLException
    {
        // The driver's statement is passed to DBStatement.getInstance together with this
        // connection, and the result is registered through addStatement before the caller gets it.
        DBStatement stmt = DBStatement.getInstance( this.getConnection()
                .createStatement(), this );

        this.addStatement( stmt );

        return stmt;
    }

    /**
     * Operation unavailable in JDBC v1
     * 
     * @see java.sql.Connection#createStatement(int, int)
     */
    public Statement createStatement( int resultSetType, int resultSetConcurrency )
            throws SQLException
    {
        // Unlike the enlistment guards, unsupported calls throw the unchecked
        // UnsupportedOperationException, which callers catching only SQLException will not handle.
        throw new UnsupportedOperationException( "Operation not available in JDBC v1" );
    }

    /**
     * 
     * @see java.sql.Connection#getAutoCommit()
     */
    public boolean getAutoCommit() throws SQLException
    {
        return this.getConnection().getAutoCommit();
    }

    /**
     * 
     * @see java.sql.Connection#getCatalog()
     */
    public String getCatalog() throws SQLException
    {
        return this.getConnection().getCatalog();
    }

    /**
     * 
     * @see java.sql.Connection#getMetaData()
     */
    public DatabaseMetaData getMetaData() throws SQLException
    {
        return this.getConnection().getMetaData();
    }

    /**
     * 
     * @see java.sql.Connection#getTransactionIsolation()
     */
    public int getTransactionIsolation() throws SQLException
    {
        return this.getConnection().getTransactionIsolation();
    }

    /**
     * Operation unavailable in JDBC v1
     * 
     * @see java.sql.Connection#getTypeMap()
     */
    public Map getTypeMap() throws SQLException
    {
        // getTypeMap is a JDBC 2.0 call, so it is refused here rather than answered with an empty
        // map.
        throw new UnsupportedOperationException( "Operation not available in JDBC v1" );
    }

    /**
     * 
     * @see java.sql.Connection#getWarnings()
     */
    public SQLWarning getWarnings() throws SQLException
    {
        return this.getConnection().getWarnings();
    }

    /**
     * 
     * @see java.sql.Connection#isClosed()
     */
    public boolean isClosed() throws SQLException
    {
        return this.getConnection().isClosed();
    }

    /**
     * 
     * @see java.sql.Connection#isReadOnly()
     */
    public boolean isReadOnly() throws SQLException
    {
        return this.getConnection().isReadOnly();
    }

    /**
     * 
     * @see java.sql.Connection#nativeSQL(java.lang.String)
     */
    public String nativeSQL( String sql ) throws SQLException
    {
        return this.getConnection().nativeSQL( sql );
    }

    /**
     * 
     * @see java.sql.Connection#prepareCall(java.lang.String)
     */
    public CallableStatement prepareCall( String sql ) throws SQLException
    {
        DBStatement stmt = DBStatement.getInstance( this.getConnection()
                .prepareCall( sql ), this );

        this.addStatement( stmt );
        // Unlike createStatement, the SQL text is known here and is recorded on the wrapper after
        // registration.
        stmt.setCurrentSQLString( sql );

        return stmt;
    }

    /**
     * Operation unavailable in JDBC v1
     * 
     * @see java.sql.Connection#prepareCall(java.lang.String, int, int)
     */
    public CallableStatement prepareCall( String sql, int resultSetType,
            int resultSetConcurrency ) throws SQLException
    {
        // Only the plain prepareCall(sql) form succeeds; this overload and the holdability one
        // both throw.
        throw new UnsupportedOperationException( "Operation not available in JDBC v1" );
    }

    /**
     * 
     * @see java.sql.Connection#prepareStatement(java.lang.String)
     */
    public PreparedStatement prepareStatement( String sql ) throws SQLException
    {
        DBStatement stmt = DBStatement.getInstance( this.getConnection()
                .prepareStatement( sql ), this );

        this.addStatement( stmt );
        // The SQL is recorded on the wrapper, as in prepareCall, once the wrapper has been
        // registered.
        stmt.setCurrentSQLString( sql );

        return stmt;
    }

    /**
     * Operation unavailable in JDBC v1
     * 
     * @see java.sql.Connection#prepareStatement(java.lang.String, int, int)
     */
    public PreparedStatement prepareStatement( String sql, int resultSetType,
            int resultSetConcurrency ) throws SQLException
    {
        // Result-set type and concurrency cannot be chosen, so every prepared statement from this
        // class uses the driver's default type.
        throw new UnsupportedOperationException( "Operation not available in JDBC v1" );
    }

    /**
     * 
     * @see java.sql.Connection#rollback()
     */
    public void rollback() throws SQLException
    {
        // Same enlistment rule as commit: the raw rollback is reached only when isEnlistedInTx is
        // false.
        if ( this.isEnlistedInTx() )
        {
            throw new SQLException(
                    "Rolling back a connection currently enlisted in a transaction is not permitted." );
        }

        this.getConnection().rollback();
    }

    /**
     * 
     * @see java.sql.Connection#setAutoCommit(boolean)
     */
    public void setAutoCommit( boolean autoCommit ) throws SQLException
    {
        // Auto-commit is refused while enlisted as well, since under JDBC rules turning it on
        // mid-transaction commits pending work.
        if ( this.isEnlistedInTx() )
        {
            throw new SQLException(
                    "Setting auto commit on a connection currently enlisted in a transaction is not permitted." );
        }

        this.getConnection().setAutoCommit( autoCommit );
    }

    /**
     * 
     * @see java.sql.Connection#setCatalog(java.lang.String)
     */
    public void setCatalog( String catalog ) throws SQLException
    {
        // Catalog and read-only changes carry no enlistment check and go straight to the driver.
        this.getConnection().setCatalog( catalog );
    }

    /**
     * 
     * @see java.sql.Connection#setReadOnly(boolean)
     */
    public void setReadOnly( boolean readOnly ) throws SQLException
    {
        this.getConnection().setReadOnly( readOnly );
    }

    /**
     * 
     * @see java.sql.Connection#setTransactionIsolation(int)
     */
    public void setTransactionIsolation( int level ) throws SQLException
    {
        // The isolation level is refused while enlisted; when allowed, level is passed through as
        // one of the Connection TRANSACTION constants.
        if ( this.isEnlistedInTx() )
        {
            throw new SQLException(
                    "Setting transaction isolation on a connection currently enlisted in a transaction is not permitted." );
        }

        this.getConnection().setTransactionIsolation( level );
    }

    /**
     * Operation unavailable in JDBC v1
     * 
     * @see java.sql.Connection#setTypeMap( java.util.Map )
     */
    public void setTypeMap( Map map ) throws SQLException
    {
        // Refused like getTypeMap, so type maps can be neither read nor set.
        throw new UnsupportedOperationException( "Operation not available in JDBC v1" );
    }

    /**
     * Is JDBC 3.0 operation
     */
    public void setHoldability( int holdability ) throws SQLException
    {
        // From here on every method is a JDBC 3.0 call and throws UnsupportedOperationException
        // without touching the raw connection.
        throw new UnsupportedOperationException( "JDBC 3.0 Operation Unavailable" );
    }

    /**
     * Is JDBC 3.0 operation
     */
    public int getHoldability() throws SQLException
    {
        throw new UnsupportedOperationException( "JDBC 3.0 Operation Unavailable" );
    }

    /**
     * Is JDBC 3.0 operation
     */
    public Savepoint setSavepoint() throws SQLException
    {
        throw new UnsupportedOperationException( "JDBC 3.0 Operation Unavailable" );
    }

    /**
     * Is JDBC 3.0 operation
     */
    public Savepoint setSavepoint( String name ) throws SQLException
    {
        throw new UnsupportedOperationException( "JDBC 3.0 Operation Unavailable" );
    }

    /**
     * Is JDBC 3.0 operation
     */
    public void rollback( Savepoint savepoint ) throws SQLException
    {
        throw new UnsupportedOperationException( "JDBC 3.0 Operation Unavailable" );
    }

    /**
     * Is JDBC 3.0 operation
     */
    public void releaseSavepoint( Savepoint savepoint ) throws SQLException
    {
        throw new UnsupportedOperationException( "JDBC 3.0 Operation Unavailable" );
    }

    /**
     * Is JDBC 3.0 operation
     */
    public Statement createStatement( int resultSetType, int resultSetConcurrency,
            int resultSetHoldability ) throws SQLException
    {
        // Both createStatement overloads that take extra arguments are refused, so only the
        // no-argument form works.
        throw new UnsupportedOperationException( "JDBC 3.0 Operation Unavailable" );
    }

    /**
     * Is JDBC 3.0 operation
     */
    public PreparedStatement prepareStatement( String sql, int resultSetType,
            int resultSetConcurrency, int resultSetHoldability ) throws SQLException
    {
        throw new UnsupportedOperationException( "JDBC 3.0 Operation Unavailable" );
    }

    /**
     * Is JDBC 3.0 operation
     */
    public CallableStatement prepareCall( String sql, int resultSetType,
            int resultSetConcurrency, int resultSetHoldability ) throws SQLException
    {
        throw new UnsupportedOperationException( "JDBC 3.0 Operation Unavailable" );
    }

    /**
     * Is JDBC 3.0 operation
     */
    public PreparedStatement prepareStatement( String sql, int autogeneratedKeys )
            throws SQLException
    {
        // Generated-key retrieval, by flag, column index or column name, is unavailable; these
        // three overloads always throw.
        throw new UnsupportedOperationException( "JDBC 3.0 Operation Unavailable" );
    }

    /**
     * Is JDBC 3.0 operation
     */
    public PreparedStatement prepareStatement( String sql, int[] columnIndexes )
            throws SQLException
    {
        throw new UnsupportedOperationException( "JDBC 3.0 Operation Unavailable" );
    }

    /**
     * Is JDBC 3.0 operation
     */
    public PreparedStatement prepareStatement( String sql, String[] columnNames )
            throws SQLException
    {
        throw new UnsupportedOperationException( "JDBC 3.0 Operation Unavailable" );
    }
}
