/*
 * Adds the JDBC 2.0 statement calls to the v1 statement wrapper: batches, fetch and result set
 * settings, out-parameter reads with a Calendar or type map, and setters for arrays, LOBs, refs,
 * streams and calendar times. Each call forwards to the driver statement from the inherited
 * getStatement, cast to PreparedStatement or CallableStatement where the method needs it. Setters
 * first record the value through addParameter and then pass it to the driver, so the recorded
 * values follow what the statement was bound with.
 */
package cat.cis.tuf.server.connector.jdbc.v2;

import cat.cis.tuf.server.connector.jdbc.DBConnection;
import cat.cis.tuf.server.connector.jdbc.v1.JDBCv1DBStatement;

import java.io.Reader;
import java.math.BigDecimal;
import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.Ref;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Map;

public class JDBCv2DBStatement extends JDBCv1DBStatement {
    public JDBCv2DBStatement(Statement statement, DBConnection conn) { super(statement, conn); }
    
    /**
     * Needs a prepared or callable driver statement, because the cast throws ClassCastException on
     * a plain Statement; it adds the parameters bound so far as one batch entry.
     */
    public void addBatch() throws SQLException { ((PreparedStatement)getStatement()).addBatch(); }

    /**
     * None of the batch calls record anything through addParameter.
     */
    public void addBatch(String sql) throws SQLException { getStatement().addBatch(sql); }

    public void clearBatch() throws SQLException { getStatement().clearBatch(); }

    /**
     * Returns one update count per batch entry, in the order the entries were added; three added
     * entries give an array of three.
     */
    public int[] executeBatch() throws SQLException { return getStatement().executeBatch(); }

    /**
     * The out-parameter readers cast to CallableStatement, so they work only on a statement made
     * by prepareCall; the index is the 1-based parameter position.
     */
    public Array getArray(int i) throws SQLException { return ((CallableStatement)getStatement()).getArray(i); }

    public BigDecimal getBigDecimal(int parameterIndex) throws SQLException {
        return ((CallableStatement)getStatement()).getBigDecimal(parameterIndex); 
    }

    public Blob getBlob(int i) throws SQLException { return ((CallableStatement)getStatement()).getBlob(i); }

    public Clob getClob(int i) throws SQLException { return ((CallableStatement)getStatement()).getClob(i); }

    // The owning connection is not exposed.
    public Connection getConnection() throws SQLException { return null; }

    public Date getDate(int parameterIndex, Calendar cal) throws SQLException { 
        return ((CallableStatement)getStatement()).getDate(parameterIndex, cal); 
    }

    public int getFetchDirection() throws SQLException { return getStatement().getFetchDirection(); }

    public int getFetchSize() throws SQLException { return getStatement().getFetchSize(); }

    /**
     * Describes the columns that the prepared SQL would return; the driver may return null when it
     * cannot tell before execution.
     */
    public ResultSetMetaData getMetaData() throws SQLException { 
        return ((PreparedStatement)getStatement()).getMetaData(); 
    }

    public Object getObject(int i, Map map) throws SQLException { 
        return ((CallableStatement)getStatement()).getObject(i, map); 
    }

    public Ref getRef(int i) throws SQLException { return ((CallableStatement)getStatement()).getRef(i); }

    public int getResultSetConcurrency() throws SQLException { 
        return getStatement().getResultSetConcurrency(); 
    }

    public int getResultSetType() throws SQLException { return getStatement().getResultSetType(); }

    public Time getTime(int parameterIndex, Calendar cal) throws SQLException { 
        return ((CallableStatement)getStatement()).getTime(parameterIndex, cal); 
    }

    public Timestamp getTimestamp(int parameterIndex, Calendar cal) throws SQLException { 
        return ((CallableStatement)getStatement()).getTimestamp(parameterIndex, cal); 
    }

    /**
     * The type name form is used for user-defined and REF out parameters.
     */
    public void registerOutParameter(int paramIndex, int sqlType, String typeName) throws SQLException {
        ((CallableStatement)getStatement()).registerOutParameter(paramIndex, sqlType, typeName);
    }

    /**
     * addParameter runs before the driver call, so the value stays recorded even if the driver
     * then throws.
     */
    public void setArray(int i, Array x) throws SQLException { addParameter(i, x); ((PreparedStatement)getStatement()).setArray(i, x); }

    public void setBlob(int i, Blob x) throws SQLException { addParameter(i, x); ((PreparedStatement)getStatement()).setBlob(i, x); }

    public void setCharacterStream(int parameterIndex, Reader reader, int length) throws SQLException { 
        // A reader is recorded as placeholder text, not its content, so the stream is never read
        // here; length 42 records "<stream length= 42>", and a null reader records NULL.
        addParameter(parameterIndex, reader == null ? "NULL": "<stream length= "+length+">");
        ((PreparedStatement)getStatement()).setCharacterStream(parameterIndex, reader, length); 
    }

    public void setClob(int i, Clob x) throws SQLException { addParameter(i, x); ((PreparedStatement)getStatement()).setClob(i, x); }

    public void setDate(int parameterIndex, Date x, Calendar cal) throws SQLException { 
        // The value is recorded as it is, NULL for a null value; the calendar goes to the driver
        // unchanged, and a null calendar means the default time zone.
        addParameter(parameterIndex, x);
        ((PreparedStatement)getStatement()).setDate(parameterIndex, x, cal); 
    }

    public void setFetchDirection(int direction) throws SQLException { getStatement().setFetchDirection(direction);}

    public void setFetchSize(int rows) throws SQLException { getStatement().setFetchSize(rows);  }

    /**
     * Records the literal NULL whatever sqlType and typeName say.
     */
    public void setNull(int paramIndex, int sqlType, String typeName) throws SQLException { 
        addParameter(paramIndex, "NULL");
        ((PreparedStatement) getStatement()).setNull(paramIndex, sqlType, typeName); 
    }

    public void setRef(int i, Ref x) throws SQLException { addParameter(i, x); ((PreparedStatement)getStatement()).setRef(i, x); }

    /**
     * The time is recorded as given, and the calendar goes only to the driver.
     */
    public void setTime(int parameterIndex, Time x, Calendar cal) throws SQLException { 
        addParameter(parameterIndex, x);
        ((PreparedStatement) getStatement()).setTime(parameterIndex, x, cal); 
    }

    public void setTimestamp(int parameterIndex, Timestamp x, Calendar cal) throws SQLException { 
        addParameter(parameterIndex, x);
        ((PreparedStatement)getStatement()).setTimestamp(parameterIndex, x, cal); 
    }
    
    /**
     * Sets the type map of the wrapped statement's connection.
     */
    public void setTypeMap(Map map) throws SQLException { getStatement().getConnection().setTypeMap(map); } 
}
