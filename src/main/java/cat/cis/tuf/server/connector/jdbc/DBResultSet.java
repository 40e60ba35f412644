package cat.cis.tuf.server.connector.jdbc;

import cat.cis.tuf.common.logging.FatalEvent;

import java.lang.reflect.Constructor;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.io.InputStream;
import java.io.Reader;
import java.sql.NClob;
import java.sql.RowId;
import java.sql.SQLXML;

/**
 * Wraps a driver ResultSet and notifies the owning DBStatement when it is closed.
 */
public abstract class DBResultSet implements ResultSet {

    private ResultSet resultSet = null;
    private DBStatement statement = null;

    /**
     * Resolved during class initialization; a missing version class fails the first use of
     * DBResultSet with NoClassDefFoundError.
     */
    private static final Class FACTORY_CLASS = getFactoryClass();

    protected DBResultSet(ResultSet resultSet, DBStatement statement)
    {
        this.statement = statement;
        this.resultSet = resultSet;
    }
    
    /**
     * The driver result set is closed before the statement is told, and if that close throws, the
     * statement is not notified.
     */
    public void close() throws SQLException
    {
          this.resultSet.close();
          this.statement.resultSetClosed();
    }

    /**
     * Uses the same java.version rules as DBConnection: "1.1" gives v1, "1.2" or "1.3" gives v2,
     * anything else gives v3.
     */
    private static Class getFactoryClass() {
        Class factoryClass = null;
        String javaVersion = System.getProperty("java.version");
        if (javaVersion.startsWith("1.1"))
        {
            if ( v1DBResultSetClass == null ) {
                try { v1DBResultSetClass = Class.forName("cat.cis.tuf.server.connector.jdbc.v1.JDBCv1DBResultSet"); }
                catch (ClassNotFoundException e) { throw new NoClassDefFoundError( e.getMessage() ); }
            }
            factoryClass = v1DBResultSetClass;
        }
        else if (javaVersion.startsWith("1.2") || javaVersion.startsWith("1.3"))
        {
            if ( v2DBResultSetClass == null ) {
                try { v2DBResultSetClass = Class.forName("cat.cis.tuf.server.connector.jdbc.v2.JDBCv2DBResultSet"); }
                catch (ClassNotFoundException exc) { throw new NoClassDefFoundError(exc.getMessage()); }
            }
            factoryClass = v2DBResultSetClass;
        }

        else
        {
            if ( v3DBResultSetClass == null ) {
                try { v3DBResultSetClass = Class.forName("cat.cis.tuf.server.connector.jdbc.v3.JDBCv3DBResultSet"); }
                catch (ClassNotFoundException exc) { throw new NoClassDefFoundError(exc.getMessage()); }
            }
            factoryClass = v3DBResultSetClass;
        }
        return factoryClass;       
    }

    /**
     * A null resultSet fails at once with NullResultSetException. Other failures are logged and
     * null is returned, so callers must check for null.
     */
    public static DBResultSet getInstance( ResultSet resultSet, DBStatement statement ) {
        if (resultSet == null)
            throw new NullResultSetException("Result set is null.");
        
        DBResultSet instance = null;

        try {
              if ( resultSetClass == null ) {
                  try { resultSetClass = Class.forName( "java.sql.ResultSet" ); }
                  catch (ClassNotFoundException e) { throw new NoClassDefFoundError( e.getMessage() ); }
              }
              if ( statementClass == null ) {
                  try { statementClass = Class.forName( "cat.cis.tuf.server.connector.jdbc.DBStatement" ); }
                  catch (ClassNotFoundException e) { throw new NoClassDefFoundError( e.getMessage() ); }
              }
              Class[] classes = new Class[] { resultSetClass, statementClass };

              Constructor ctor = FACTORY_CLASS.getConstructor( classes );
              instance = (DBResultSet)ctor.newInstance( new Object[] { resultSet, statement } );
        }
        catch( Exception e) {
            // The log call reads statement's request id, so a null statement here would raise
            // NullPointerException while logging.
            new FatalEvent( "tuf",    
                            statement.getRequestId(),
                            "DBResultSet",
                            "getInstance",
                            new StringBuffer( "Could not create an instance of " ).
                                  append( FACTORY_CLASS ).
                                  toString(),
                            e );
        }

        return( instance );
    }
    
    protected ResultSet getResultSet() {
        return( resultSet );
    }

    static Class v1DBResultSetClass, v2DBResultSetClass, v3DBResultSetClass, resultSetClass, statementClass;

    // JDBC 4.x: each call goes straight to the wrapped object.
    public int getHoldability() throws SQLException { return getResultSet().getHoldability(); }
    public Reader getNCharacterStream(String a0) throws SQLException { return getResultSet().getNCharacterStream(a0); }
    public Reader getNCharacterStream(int a0) throws SQLException { return getResultSet().getNCharacterStream(a0); }
    public NClob getNClob(String a0) throws SQLException { return getResultSet().getNClob(a0); }
    public NClob getNClob(int a0) throws SQLException { return getResultSet().getNClob(a0); }
    public String getNString(String a0) throws SQLException { return getResultSet().getNString(a0); }
    public String getNString(int a0) throws SQLException { return getResultSet().getNString(a0); }
    public <T> T getObject(String a0, Class<T> a1) throws SQLException { return getResultSet().getObject(a0, a1); }
    public <T> T getObject(int a0, Class<T> a1) throws SQLException { return getResultSet().getObject(a0, a1); }
    public RowId getRowId(String a0) throws SQLException { return getResultSet().getRowId(a0); }
    public RowId getRowId(int a0) throws SQLException { return getResultSet().getRowId(a0); }
    public SQLXML getSQLXML(String a0) throws SQLException { return getResultSet().getSQLXML(a0); }
    public SQLXML getSQLXML(int a0) throws SQLException { return getResultSet().getSQLXML(a0); }
    public boolean isClosed() throws SQLException { return getResultSet().isClosed(); }
    public boolean isWrapperFor(Class<?> a0) throws SQLException { return getResultSet().isWrapperFor(a0); }
    public <T> T unwrap(Class<T> a0) throws SQLException { return getResultSet().unwrap(a0); }
    public void updateAsciiStream(String a0, InputStream a1) throws SQLException { getResultSet().updateAsciiStream(a0, a1); }
    public void updateAsciiStream(String a0, InputStream a1, long a2) throws SQLException { getResultSet().updateAsciiStream(a0, a1, a2); }
    public void updateAsciiStream(int a0, InputStream a1) throws SQLException { getResultSet().updateAsciiStream(a0, a1); }
    public void updateAsciiStream(int a0, InputStream a1, long a2) throws SQLException { getResultSet().updateAsciiStream(a0, a1, a2); }
    public void updateBinaryStream(String a0, InputStream a1) throws SQLException { getResultSet().updateBinaryStream(a0, a1); }
    public void updateBinaryStream(String a0, InputStream a1, long a2) throws SQLException { getResultSet().updateBinaryStream(a0, a1, a2); }
    public void updateBinaryStream(int a0, InputStream a1) throws SQLException { getResultSet().updateBinaryStream(a0, a1); }
    public void updateBinaryStream(int a0, InputStream a1, long a2) throws SQLException { getResultSet().updateBinaryStream(a0, a1, a2); }
    public void updateBlob(String a0, InputStream a1) throws SQLException { getResultSet().updateBlob(a0, a1); }
    public void updateBlob(String a0, InputStream a1, long a2) throws SQLException { getResultSet().updateBlob(a0, a1, a2); }
    public void updateBlob(int a0, InputStream a1) throws SQLException { getResultSet().updateBlob(a0, a1); }
    public void updateBlob(int a0, InputStream a1, long a2) throws SQLException { getResultSet().updateBlob(a0, a1, a2); }
    public void updateCharacterStream(String a0, Reader a1) throws SQLException { getResultSet().updateCharacterStream(a0, a1); }
    public void updateCharacterStream(String a0, Reader a1, long a2) throws SQLException { getResultSet().updateCharacterStream(a0, a1, a2); }
    public void updateCharacterStream(int a0, Reader a1) throws SQLException { getResultSet().updateCharacterStream(a0, a1); }
    public void updateCharacterStream(int a0, Reader a1, long a2) throws SQLException { getResultSet().updateCharacterStream(a0, a1, a2); }
    public void updateClob(String a0, Reader a1) throws SQLException { getResultSet().updateClob(a0, a1); }
    public void updateClob(String a0, Reader a1, long a2) throws SQLException { getResultSet().updateClob(a0, a1, a2); }
    public void updateClob(int a0, Reader a1) throws SQLException { getResultSet().updateClob(a0, a1); }
    public void updateClob(int a0, Reader a1, long a2) throws SQLException { getResultSet().updateClob(a0, a1, a2); }
    public void updateNCharacterStream(String a0, Reader a1) throws SQLException { getResultSet().updateNCharacterStream(a0, a1); }
    public void updateNCharacterStream(String a0, Reader a1, long a2) throws SQLException { getResultSet().updateNCharacterStream(a0, a1, a2); }
    public void updateNCharacterStream(int a0, Reader a1) throws SQLException { getResultSet().updateNCharacterStream(a0, a1); }
    public void updateNCharacterStream(int a0, Reader a1, long a2) throws SQLException { getResultSet().updateNCharacterStream(a0, a1, a2); }
    public void updateNClob(String a0, NClob a1) throws SQLException { getResultSet().updateNClob(a0, a1); }
    public void updateNClob(String a0, Reader a1) throws SQLException { getResultSet().updateNClob(a0, a1); }
    public void updateNClob(String a0, Reader a1, long a2) throws SQLException { getResultSet().updateNClob(a0, a1, a2); }
    public void updateNClob(int a0, NClob a1) throws SQLException { getResultSet().updateNClob(a0, a1); }
    public void updateNClob(int a0, Reader a1) throws SQLException { getResultSet().updateNClob(a0, a1); }
    public void updateNClob(int a0, Reader a1, long a2) throws SQLException { getResultSet().updateNClob(a0, a1, a2); }
    public void updateNString(String a0, String a1) throws SQLException { getResultSet().updateNString(a0, a1); }
    public void updateNString(int a0, String a1) throws SQLException { getResultSet().updateNString(a0, a1); }
    public void updateRowId(String a0, RowId a1) throws SQLException { getResultSet().updateRowId(a0, a1); }
    public void updateRowId(int a0, RowId a1) throws SQLException { getResultSet().updateRowId(a0, a1); }
    public void updateSQLXML(String a0, SQLXML a1) throws SQLException { getResultSet().updateSQLXML(a0, a1); }
    public void updateSQLXML(int a0, SQLXML a1) throws SQLException { getResultSet().updateSQLXML(a0, a1); }
}
