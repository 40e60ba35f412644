/*
 * Wraps a driver ResultSet together with the DBStatement that produced it, so closing the result
 * set also notifies that statement. getInstance builds a version-specific subclass, chosen once
 * from java.version when the class is initialized, through its (ResultSet, DBStatement)
 * constructor. JDBC 4 methods forward unchanged to the wrapped result set. The other ResultSet
 * methods are left to subclasses, which reach the driver object through getResultSet.
 */
package cat.cis.tuf.server.connector.jdbc;

import cat.cis.tuf.common.logging.FatalEvent;
import cat.cis.tuf.server.connector.jdbc.v1.JDBCv1DBResultSet;
import cat.cis.tuf.server.connector.jdbc.v2.JDBCv2DBResultSet;
import cat.cis.tuf.server.connector.jdbc.v3.JDBCv3DBResultSet;

import java.io.InputStream;
import java.io.Reader;
import java.lang.reflect.Constructor;
import java.sql.NClob;
import java.sql.ResultSet;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLXML;

public abstract class DBResultSet implements ResultSet {

    /**
     * The driver result set that every call is forwarded to; it is non-null whenever the object
     * was built by getInstance.
     */
    private ResultSet resultSet = null;
    /**
     * The statement that is told through resultSetClosed when this result set is closed.
     */
    private DBStatement statement = null;

    /**
     * Set once during class initialization, so the choice cannot change while the class stays
     * loaded.
     */
    private static final Class FACTORY_CLASS = getFactoryClass();

    protected DBResultSet(ResultSet resultSet, DBStatement statement)
    {
        this.statement = statement;
        this.resultSet = resultSet;
    }
    
    public void close() throws SQLException
    {
          // The driver result set is closed first; if that throws, the SQLException propagates and
          // resultSetClosed is not called. Closing twice calls resultSetClosed twice.
          this.resultSet.close();
          this.statement.resultSetClosed();
    }

    /**
     * Uses the same mapping as DBConnection: a "1.1" prefix gives version 1, "1.2" or "1.3" gives
     * version 2, and anything else, such as "1.6.0_45" or "17.0.1", gives version 3. Unlike
     * DBConnection it logs nothing.
     */
    private static Class getFactoryClass() {
        Class factoryClass = null;
        String javaVersion = System.getProperty("java.version");
        if (javaVersion.startsWith("1.1"))
        {
            factoryClass = JDBCv1DBResultSet.class;
        }
        else if (javaVersion.startsWith("1.2") || javaVersion.startsWith("1.3"))
        {
            factoryClass = JDBCv2DBResultSet.class;
        }

        else
        {
            factoryClass = JDBCv3DBResultSet.class;
        }
        return factoryClass;       
    }

    /**
     * A null resultSet is rejected before any reflection with NullResultSetException, which needs
     * no throws clause here and so is unchecked. Reflection failures are logged as fatal under the
     * statement's request id, and null is returned.
     */
    public static DBResultSet getInstance( ResultSet resultSet, DBStatement statement ) {
        if (resultSet == null)
            throw new NullResultSetException("Result set is null.");
        
        DBResultSet instance = null;

        try {
              // The parameter types must match the subclass constructor exactly, which is why
              // statement is typed as DBStatement and not Statement.
              Class[] classes = new Class[] { ResultSet.class, DBStatement.class };

              Constructor ctor = FACTORY_CLASS.getConstructor( classes );
              instance = (DBResultSet)ctor.newInstance( new Object[] { resultSet, statement } );
        }
        catch( Exception e) {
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
    
    /**
     * Gives subclasses the driver object that the remaining ResultSet methods forward to.
     */
    protected ResultSet getResultSet() {
        return( resultSet );
    }

    // JDBC 4.x: each call goes straight to the wrapped object.
    public int getHoldability() throws SQLException { return getResultSet().getHoldability(); }
    /**
     * Column indexes pass through unchanged, so they stay 1-based as JDBC defines them, and the
     * driver resolves column names.
     */
    public Reader getNCharacterStream(String columnName) throws SQLException { return getResultSet().getNCharacterStream(columnName); }
    public Reader getNCharacterStream(int columnIndex) throws SQLException { return getResultSet().getNCharacterStream(columnIndex); }
    public NClob getNClob(String columnName) throws SQLException { return getResultSet().getNClob(columnName); }
    public NClob getNClob(int columnIndex) throws SQLException { return getResultSet().getNClob(columnIndex); }
    public String getNString(String columnName) throws SQLException { return getResultSet().getNString(columnName); }
    public String getNString(int columnIndex) throws SQLException { return getResultSet().getNString(columnIndex); }
    /**
     * The Class-typed getObject leaves conversion to the driver; a type the driver does not
     * support comes back as the driver's SQLException.
     */
    public Object getObject(String columnName, Class type) throws SQLException { return getResultSet().getObject(columnName, type); }
    public Object getObject(int columnIndex, Class type) throws SQLException { return getResultSet().getObject(columnIndex, type); }
    public RowId getRowId(String columnName) throws SQLException { return getResultSet().getRowId(columnName); }
    public RowId getRowId(int columnIndex) throws SQLException { return getResultSet().getRowId(columnIndex); }
    public SQLXML getSQLXML(String columnName) throws SQLException { return getResultSet().getSQLXML(columnName); }
    public SQLXML getSQLXML(int columnIndex) throws SQLException { return getResultSet().getSQLXML(columnIndex); }
    /**
     * Reports the driver's state, so it reads true once close() on this wrapper has succeeded.
     */
    public boolean isClosed() throws SQLException { return getResultSet().isClosed(); }
    /**
     * Answers for the driver result set, so unwrap hands back driver objects and never this
     * wrapper.
     */
    public boolean isWrapperFor(Class iface) throws SQLException { return getResultSet().isWrapperFor(iface); }
    public Object unwrap(Class iface) throws SQLException { return getResultSet().unwrap(iface); }
    /**
     * Stream updates without a length let the driver read to the end of the stream; the forms with
     * a long length pass it on as given. The driver reads the stream, not this class.
     */
    public void updateAsciiStream(String columnName, InputStream x) throws SQLException { getResultSet().updateAsciiStream(columnName, x); }
    public void updateAsciiStream(String columnName, InputStream x, long length) throws SQLException { getResultSet().updateAsciiStream(columnName, x, length); }
    public void updateAsciiStream(int columnIndex, InputStream x) throws SQLException { getResultSet().updateAsciiStream(columnIndex, x); }
    public void updateAsciiStream(int columnIndex, InputStream x, long length) throws SQLException { getResultSet().updateAsciiStream(columnIndex, x, length); }
    public void updateBinaryStream(String columnName, InputStream x) throws SQLException { getResultSet().updateBinaryStream(columnName, x); }
    public void updateBinaryStream(String columnName, InputStream x, long length) throws SQLException { getResultSet().updateBinaryStream(columnName, x, length); }
    public void updateBinaryStream(int columnIndex, InputStream x) throws SQLException { getResultSet().updateBinaryStream(columnIndex, x); }
    public void updateBinaryStream(int columnIndex, InputStream x, long length) throws SQLException { getResultSet().updateBinaryStream(columnIndex, x, length); }
    public void updateBlob(String columnName, InputStream x) throws SQLException { getResultSet().updateBlob(columnName, x); }
    public void updateBlob(String columnName, InputStream x, long length) throws SQLException { getResultSet().updateBlob(columnName, x, length); }
    public void updateBlob(int columnIndex, InputStream x) throws SQLException { getResultSet().updateBlob(columnIndex, x); }
    public void updateBlob(int columnIndex, InputStream x, long length) throws SQLException { getResultSet().updateBlob(columnIndex, x, length); }
    public void updateCharacterStream(String columnName, Reader reader) throws SQLException { getResultSet().updateCharacterStream(columnName, reader); }
    public void updateCharacterStream(String columnName, Reader reader, long length) throws SQLException { getResultSet().updateCharacterStream(columnName, reader, length); }
    public void updateCharacterStream(int columnIndex, Reader reader) throws SQLException { getResultSet().updateCharacterStream(columnIndex, reader); }
    public void updateCharacterStream(int columnIndex, Reader reader, long length) throws SQLException { getResultSet().updateCharacterStream(columnIndex, reader, length); }
    public void updateClob(String columnName, Reader reader) throws SQLException { getResultSet().updateClob(columnName, reader); }
    public void updateClob(String columnName, Reader reader, long length) throws SQLException { getResultSet().updateClob(columnName, reader, length); }
    public void updateClob(int columnIndex, Reader reader) throws SQLException { getResultSet().updateClob(columnIndex, reader); }
    public void updateClob(int columnIndex, Reader reader, long length) throws SQLException { getResultSet().updateClob(columnIndex, reader, length); }
    public void updateNCharacterStream(String columnName, Reader reader) throws SQLException { getResultSet().updateNCharacterStream(columnName, reader); }
    public void updateNCharacterStream(String columnName, Reader reader, long length) throws SQLException { getResultSet().updateNCharacterStream(columnName, reader, length); }
    public void updateNCharacterStream(int columnIndex, Reader reader) throws SQLException { getResultSet().updateNCharacterStream(columnIndex, reader); }
    public void updateNCharacterStream(int columnIndex, Reader reader, long length) throws SQLException { getResultSet().updateNCharacterStream(columnIndex, reader, length); }
    /**
     * NClob, RowId and SQLXML values are handed over as received; this class neither copies nor
     * closes them.
     */
    public void updateNClob(String columnName, NClob x) throws SQLException { getResultSet().updateNClob(columnName, x); }
    public void updateNClob(String columnName, Reader reader) throws SQLException { getResultSet().updateNClob(columnName, reader); }
    public void updateNClob(String columnName, Reader reader, long length) throws SQLException { getResultSet().updateNClob(columnName, reader, length); }
    public void updateNClob(int columnIndex, NClob x) throws SQLException { getResultSet().updateNClob(columnIndex, x); }
    public void updateNClob(int columnIndex, Reader reader) throws SQLException { getResultSet().updateNClob(columnIndex, reader); }
    public void updateNClob(int columnIndex, Reader reader, long length) throws SQLException { getResultSet().updateNClob(columnIndex, reader, length); }
    public void updateNString(String columnName, String x) throws SQLException { getResultSet().updateNString(columnName, x); }
    public void updateNString(int columnIndex, String x) throws SQLException { getResultSet().updateNString(columnIndex, x); }
    public void updateRowId(String columnName, RowId x) throws SQLException { getResultSet().updateRowId(columnName, x); }
    public void updateRowId(int columnIndex, RowId x) throws SQLException { getResultSet().updateRowId(columnIndex, x); }
    public void updateSQLXML(String columnName, SQLXML x) throws SQLException { getResultSet().updateSQLXML(columnName, x); }
    public void updateSQLXML(int columnIndex, SQLXML x) throws SQLException { getResultSet().updateSQLXML(columnIndex, x); }
}
