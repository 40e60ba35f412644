package cat.cis.tuf.server.connector.jdbc;

import cat.cis.tuf.common.logging.FatalEvent;

import java.lang.reflect.Constructor;
import java.sql.ResultSet;
import java.sql.SQLException;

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
}
