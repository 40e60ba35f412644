/*
 * Adds the JDBC 2.0 result set features to the v1 wrapper: scrolling, reads that take a Calendar
 * or type map, array and LOB columns, and updates made through the result set. Each call forwards
 * to the driver result set returned by the inherited getResultSet. No call adds tracking, checking
 * or conversion, so return values, cursor moves and SQLExceptions are exactly the driver's.
 */
package cat.cis.tuf.server.connector.jdbc.v2;

import cat.cis.tuf.server.connector.jdbc.DBStatement;
import cat.cis.tuf.server.connector.jdbc.v1.JDBCv1DBResultSet;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Map;

public class JDBCv2DBResultSet extends JDBCv1DBResultSet {
    /**
     * Both the driver result set and its owning DBStatement go to the v1 constructor; this class
     * keeps no fields of its own.
     */
    public JDBCv2DBResultSet(ResultSet rs, DBStatement stmt) { super(rs, stmt); }
    
    /**
     * A positive row counts from the first row and a negative one from the last, so absolute(1) is
     * the first row and absolute(-1) the last; absolute(0) leaves the cursor before the first row
     * and returns false. On a forward-only result set the driver throws SQLException.
     */
    public boolean absolute(int row) throws SQLException { return getResultSet().absolute(row); }

    /**
     * After this call, previous() lands on the last row; on an empty result set the call has no
     * effect.
     */
    public void afterLast() throws SQLException { getResultSet().afterLast(); }

    public void beforeFirst() throws SQLException { getResultSet().beforeFirst(); }

    /**
     * Discards the updateXxx changes made to the current row since they were set; after updateRow
     * has run there is nothing left to undo.
     */
    public void cancelRowUpdates() throws SQLException { getResultSet().cancelRowUpdates(); }

    /**
     * Deletes the current row both here and in the database; the call fails while the cursor is on
     * the insert row.
     */
    public void deleteRow() throws SQLException { getResultSet().deleteRow(); }

    /**
     * Returns false when the result set has no rows.
     */
    public boolean first() throws SQLException { return getResultSet().first(); }

    /**
     * The column readers come in pairs: the int form takes a 1-based index, so column 1 is the
     * first, and the String form looks the column up by its label.
     */
    public Array getArray(int i) throws SQLException { return getResultSet().getArray(i); }

    public Array getArray(String colName) throws SQLException { return getResultSet().getArray(colName); }

    /**
     * These forms take no scale argument, so the value keeps the full scale of the column.
     */
    public BigDecimal getBigDecimal(int columnIndex) throws SQLException { return getResultSet().getBigDecimal(columnIndex); }

    public BigDecimal getBigDecimal(String columnName) throws SQLException { return getResultSet().getBigDecimal(columnName); }

    public Blob getBlob(int i) throws SQLException { return getResultSet().getBlob(i); }

    public Blob getBlob(String colName) throws SQLException { return getResultSet().getBlob(colName); }

    /**
     * The reader streams the column value, so it should be read before the next column is read or
     * the cursor moves.
     */
    public Reader getCharacterStream(int columnIndex) throws SQLException { return getResultSet().getCharacterStream(columnIndex); }

    public Reader getCharacterStream(String columnName) throws SQLException { return getResultSet().getCharacterStream(columnName); }

    /**
     * Blob, Clob, Array and Ref values are returned as the driver's own objects, not wrapped.
     */
    public Clob getClob(int i) throws SQLException { return getResultSet().getClob(i); }

    public Clob getClob(String colName) throws SQLException { return getResultSet().getClob(colName); }

    /**
     * Returns CONCUR_READ_ONLY or CONCUR_UPDATABLE, as fixed when the producing statement was
     * created.
     */
    public int getConcurrency() throws SQLException { return getResultSet().getConcurrency(); }

    /**
     * The calendar gives the time zone used to build the value when the database stores none; for
     * example, a UTC calendar yields midnight UTC rather than local midnight.
     */
    public Date getDate(int columnIndex, Calendar cal) throws SQLException { return getResultSet().getDate(columnIndex, cal); }

    public Date getDate(String columnName, Calendar cal) throws SQLException { return getResultSet().getDate(columnName, cal); }

    public int getFetchDirection() throws SQLException { return getResultSet().getFetchDirection(); }

    /**
     * Fetch direction and size are hints to the driver and do not change which rows are returned.
     */
    public int getFetchSize() throws SQLException { return getResultSet().getFetchSize(); }

    /**
     * The given map replaces the connection type map when SQL user-defined types are mapped to
     * Java classes.
     */
    public Object getObject(int i, Map map) throws SQLException { return getResultSet().getObject(i, map); }

    public Object getObject(String colName, Map map) throws SQLException { return getResultSet().getObject(colName, map); }

    public Ref getRef(int i) throws SQLException { return getResultSet().getRef(i); }

    public Ref getRef(String colName) throws SQLException { return getResultSet().getRef(colName); }

    /**
     * Returns 1 for the first row and 0 when there is no current row, such as before the first row
     * or after the last.
     */
    public int getRow() throws SQLException { return getResultSet().getRow(); }

    // The owning statement is not exposed.
    public Statement getStatement() throws SQLException { return null; }

    public Time getTime(int columnIndex, Calendar cal) throws SQLException { return getResultSet().getTime(columnIndex, cal); }

    public Time getTime(String columnName, Calendar cal) throws SQLException { return getResultSet().getTime(columnName, cal); }

    public Timestamp getTimestamp(int columnIndex, Calendar cal) throws SQLException { return getResultSet().getTimestamp(columnIndex, cal); }

    public Timestamp getTimestamp(String columnName, Calendar cal) throws SQLException { return getResultSet().getTimestamp(columnName, cal); }

    /**
     * Returns TYPE_FORWARD_ONLY, TYPE_SCROLL_INSENSITIVE or TYPE_SCROLL_SENSITIVE; only the two
     * scroll types allow the backward and absolute moves below.
     */
    public int getType() throws SQLException { return getResultSet().getType(); }

    /**
     * Only valid while the cursor is on the insert row after moveToInsertRow; the new row is built
     * from the values set by the preceding updateXxx calls.
     */
    public void insertRow() throws SQLException { getResultSet().insertRow(); }

    /**
     * On an empty result set this and isBeforeFirst both return false, because there is no row to
     * stand before or after.
     */
    public boolean isAfterLast() throws SQLException { return getResultSet().isAfterLast(); }

    public boolean isBeforeFirst() throws SQLException { return getResultSet().isBeforeFirst(); }

    public boolean isFirst() throws SQLException {  return getResultSet().isFirst(); }

    public boolean isLast() throws SQLException {  return getResultSet().isLast(); }

    public boolean last() throws SQLException { return getResultSet().last(); }

    /**
     * Returns the cursor from the insert row to the row it was on when moveToInsertRow was called;
     * off the insert row the call has no effect.
     */
    public void moveToCurrentRow() throws SQLException { getResultSet().moveToCurrentRow(); }

    public void moveToInsertRow() throws SQLException { getResultSet().moveToInsertRow(); }

    /**
     * Returns false once the cursor moves before the first row.
     */
    public boolean previous() throws SQLException { return getResultSet().previous(); }

    /**
     * Reloads the current row from the database; called before updateRow, it drops the pending
     * updates.
     */
    public void refreshRow() throws SQLException { getResultSet().refreshRow(); }

    /**
     * Moves by an offset from the current row: relative(2) from row 3 lands on row 5, and
     * relative(-1) from row 1 lands before the first row and returns false.
     */
    public boolean relative(int rows) throws SQLException { return getResultSet().relative(rows); }

    /**
     * These three report changes only where the driver can detect them; otherwise they return
     * false.
     */
    public boolean rowDeleted() throws SQLException { return getResultSet().rowDeleted(); }

    public boolean rowInserted() throws SQLException { return getResultSet().rowInserted(); }

    public boolean rowUpdated() throws SQLException { return getResultSet().rowUpdated(); }

    public void setFetchDirection(int direction) throws SQLException { getResultSet().setFetchDirection(direction);}

    /**
     * A size of 0 leaves the choice to the driver.
     */
    public void setFetchSize(int rows) throws SQLException { getResultSet().setFetchSize(rows); }

    /**
     * The length is passed through unchanged, so the driver reads that many bytes; length 10 takes
     * the first 10 bytes of x.
     */
    public void updateAsciiStream(int columnIndex, InputStream x, int length) throws SQLException { 
        getResultSet().updateAsciiStream(columnIndex, x, length); 
    }

    public void updateAsciiStream(String columnName, InputStream x, int length) throws SQLException { 
        getResultSet().updateAsciiStream(columnName, x, length); 
    }

    /**
     * Each updateXxx call changes only the current row or the insert row in this result set; the
     * database sees the change after updateRow or insertRow.
     */
    public void updateBigDecimal(int columnIndex, BigDecimal x) throws SQLException { getResultSet().updateBigDecimal(columnIndex, x); }

    public void updateBigDecimal(String columnName, BigDecimal x) throws SQLException { getResultSet().updateBigDecimal(columnName, x); }

    public void updateBinaryStream(int columnIndex, InputStream x, int length) throws SQLException { 
        getResultSet().updateBinaryStream(columnIndex, x, length); 
    }

    public void updateBinaryStream(String columnName, InputStream x, int length) throws SQLException { 
        getResultSet().updateBinaryStream(columnName, x, length); 
    }

    public void updateBoolean(int columnIndex, boolean x) throws SQLException { getResultSet().updateBoolean(columnIndex, x); }

    public void updateBoolean(String columnName, boolean x) throws SQLException { getResultSet().updateBoolean(columnName, x); }

    public void updateByte(int columnIndex, byte x) throws SQLException { getResultSet().updateByte(columnIndex, x); }

    public void updateByte(String columnName, byte x) throws SQLException { getResultSet().updateByte(columnName, x); }

    public void updateBytes(int columnIndex, byte[] x) throws SQLException { getResultSet().updateBytes(columnIndex, x); }

    public void updateBytes(String columnName, byte[] x) throws SQLException { getResultSet().updateBytes(columnName, x); }

    public void updateCharacterStream(int columnIndex, Reader x, int length) throws SQLException { 
        getResultSet().updateCharacterStream(columnIndex, x, length); 
    }

    public void updateCharacterStream(String columnName, Reader reader, int length) throws SQLException { 
        getResultSet().updateCharacterStream(columnName, reader, length); }

    public void updateDate(int columnIndex, Date x) throws SQLException { getResultSet().updateDate(columnIndex, x); }

    public void updateDate(String columnName, Date x) throws SQLException { getResultSet().updateDate(columnName, x); }

    public void updateDouble(int columnIndex, double x) throws SQLException { getResultSet().updateDouble(columnIndex, x); }

    public void updateDouble(String columnName, double x) throws SQLException { getResultSet().updateDouble(columnName, x); }

    public void updateFloat(int columnIndex, float x) throws SQLException { getResultSet().updateFloat(columnIndex, x); }

    public void updateFloat(String columnName, float x) throws SQLException { getResultSet().updateFloat(columnName, x); }

    public void updateInt(int columnIndex, int x) throws SQLException { getResultSet().updateInt(columnIndex, x); }

    public void updateInt(String columnName, int x) throws SQLException { getResultSet().updateInt(columnName, x); }

    public void updateLong(int columnIndex, long x) throws SQLException { getResultSet().updateLong(columnIndex, x); }

    public void updateLong(String columnName, long x) throws SQLException { getResultSet().updateLong(columnName, x); }

    /**
     * Sets the column to SQL NULL whatever its type.
     */
    public void updateNull(int columnIndex) throws SQLException { getResultSet().updateNull(columnIndex); }

    public void updateNull(String columnName) throws SQLException { getResultSet().updateNull(columnName); }

    public void updateObject(int columnIndex, Object x) throws SQLException { getResultSet().updateObject(columnIndex, x); }

    /**
     * The scale applies only to DECIMAL and NUMERIC values; scale 2 keeps two digits after the
     * decimal point.
     */
    public void updateObject(int columnIndex, Object x, int scale) throws SQLException { 
        getResultSet().updateObject(columnIndex, x, scale); 
    }

    public void updateObject(String columnName, Object x) throws SQLException { getResultSet().updateObject(columnName, x); }

    public void updateObject(String columnName, Object x, int scale) throws SQLException { 
        getResultSet().updateObject(columnName, x, scale); 
    }

    /**
     * Writes the pending updates of the current row to the database; it cannot be called while on
     * the insert row.
     */
    public void updateRow() throws SQLException { getResultSet().updateRow(); }

    public void updateShort(int columnIndex, short x) throws SQLException { getResultSet().updateShort(columnIndex, x); }

    public void updateShort(String columnName, short x) throws SQLException { getResultSet().updateShort(columnName, x); }

    /**
     * String values are stored as given; a null string sets the column to SQL NULL.
     */
    public void updateString(int columnIndex, String x) throws SQLException { getResultSet().updateString(columnIndex, x); }

    public void updateString(String columnName, String x) throws SQLException { getResultSet().updateString(columnName, x); }

    public void updateTime(int columnIndex, Time x) throws SQLException { getResultSet().updateTime(columnIndex, x); }

    public void updateTime(String columnName, Time x) throws SQLException { getResultSet().updateTime(columnName, x); }

    public void updateTimestamp(int columnIndex, Timestamp x) throws SQLException { getResultSet().updateTimestamp(columnIndex, x); }

    public void updateTimestamp(String columnName, Timestamp x) throws SQLException { 
        getResultSet().updateTimestamp(columnName, x); 
    }
}
