/*
 * Exposes a JDBC result set through the DBResultSet type while allowing only the calls that the
 * first JDBC API defines. Every method besides the constructor is a single statement. It either
 * forwards to the result set returned by the inherited getResultSet(), passing back that call's
 * result and any SQLException unchanged, or it throws UnsupportedOperationException. Column reads
 * by index or name, metadata, warnings, the cursor name and forward movement with next() are
 * forwarded. Scrolling, row changes, fetch tuning, Calendar and type-map getters, and large-object
 * and array access all throw. Because UnsupportedOperationException is unchecked, callers that
 * only catch SQLException will not catch these failures.
 */
package cat.cis.tuf.server.connector.jdbc.v1;

import cat.cis.tuf.server.connector.jdbc.DBResultSet;
import cat.cis.tuf.server.connector.jdbc.DBStatement;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Map;

/**
 * Callers use it like any DBResultSet, but they must read rows strictly forward with next() and
 * avoid the throwing members. The set of throwing members is fixed here rather than checked
 * against the driver, so even a driver able to scroll or update is held to this subset.
 */
public class JDBCv1DBResultSet extends DBResultSet {

	/**
	 * Hands both the result set and the statement to DBResultSet and keeps no fields of its own,
	 * so every forwarding call below relies on the parent's getResultSet() to supply the result
	 * set it reads from.
	 */
	public JDBCv1DBResultSet(ResultSet rs, DBStatement stmt) {
		super(rs,stmt);
	}

	/**
	 * Positioning to a given row needs a scrollable cursor, which this class does not offer. Like
	 * every movement method except next(), it raises an unchecked exception that is not a
	 * SQLException, even though the throws clause names SQLException.
	 */
	@Override
	public boolean absolute(int row) throws SQLException {
		throw new UnsupportedOperationException("Operation not available in JDBC v1");
	}

	@Override
	public void afterLast() throws SQLException {
		throw new UnsupportedOperationException("Operation not available in JDBC v1");
	}

	@Override
	public void beforeFirst() throws SQLException {
		throw new UnsupportedOperationException("Operation not available in JDBC v1");
	}

	@Override
	public void cancelRowUpdates() throws SQLException {
		throw new UnsupportedOperationException("Operation not available in JDBC v1");
	}

	/**
	 * Clears the warnings on the forwarded result set, so under JDBC a later getWarnings() call
	 * here returns only warnings raised after this point.
	 */
	@Override
	public void clearWarnings() throws SQLException {
		getResultSet().clearWarnings();
	}

	@Override
	public void deleteRow() throws SQLException {
		throw new UnsupportedOperationException("Operation not available in JDBC v1");
	}

	/**
	 * Maps a column label to the 1-based index that the int overloads expect, letting a caller
	 * resolve a name once and then read by index inside a loop over rows.
	 */
	@Override
	public int findColumn(String columnName) throws SQLException {
		return getResultSet().findColumn(columnName);
	}

	@Override
	public boolean first() throws SQLException {
		throw new UnsupportedOperationException("Operation not available in JDBC v1");
	}

	/**
	 * The Array, Blob, Clob and Ref getters throw in both index and name form, so values of these
	 * types are never returned by this class.
	 */
	@Override
	public Array getArray(int columnIndex) throws SQLException {
		throw new UnsupportedOperationException("Operation not available in JDBC v1");
	}

	@Override
	public Array getArray(String colName) throws SQLException {
		throw new UnsupportedOperationException("Operation not available in JDBC v1");
	}

	/**
	 * Stream getters forward directly. Under JDBC the returned stream belongs to the current row
	 * and should be read fully before the next getter or next() call, because those calls may
	 * close it.
	 */
	@Override
	public InputStream getAsciiStream(int columnIndex) throws SQLException {
		return getResultSet().getAsciiStream(columnIndex);
	}

	@Override
	public InputStream getAsciiStream(String columnName) throws SQLException {
		return getResultSet().getAsciiStream(columnName);
	}

	/**
	 * The one-argument BigDecimal getters throw, while the forms with an explicit scale are
	 * forwarded, so callers must always pass a scale. For example, getBigDecimal(3, 2) asks the
	 * driver for column 3 with two digits after the decimal point.
	 */
	@Override
	public BigDecimal getBigDecimal(int columnIndex) throws SQLException {
		throw new UnsupportedOperationException("Operation not available in JDBC v1");
	}

	/**
	 * The scale is passed through without checks here, so any range rule on it comes from the
	 * driver.
	 */
	@Override
	public BigDecimal getBigDecimal(int columnIndex, int scale) throws SQLException {
		return getResultSet().getBigDecimal(columnIndex,scale);
	}

	@Override
	public BigDecimal getBigDecimal(String columnName) throws SQLException {
		throw new UnsupportedOperationException("Operation not available in JDBC v1");
	}

	@Override
	public BigDecimal getBigDecimal(String columnName, int scale) throws SQLException {
		return getResultSet().getBigDecimal(columnName,scale);
	}

	@Override
	public InputStream getBinaryStream(int columnIndex) throws SQLException {
		return getResultSet().getBinaryStream(columnIndex);
	}

	@Override
	public InputStream getBinaryStream(String columnName) throws SQLException {
		return getResultSet().getBinaryStream(columnName);
	}

	@Override
	public Blob getBlob(int columnIndex) throws SQLException {
		throw new UnsupportedOperationException("Operation not available in JDBC v1");
	}

	@Override
	public Blob getBlob(String colName) throws SQLException {
		throw new UnsupportedOperationException("Operation not available in JDBC v1");
	}

	/**
	 * Primitive getters forward as they are. Under JDBC a SQL NULL comes back as false or zero, so
	 * pair them with wasNull() when NULL must be told apart from a real zero or false.
	 */
	@Override
	public boolean getBoolean(int columnIndex) throws SQLException {
		return getResultSet().getBoolean(columnIndex);
	}

	@Override
	public boolean getBoolean(String columnName) throws SQLException {
		return getResultSet().getBoolean(columnName);
	}

	@Override
	public byte getByte(int columnIndex) throws SQLException {
		return getResultSet().getByte(columnIndex);
	}

	@Override
	public byte getByte(String columnName) throws SQLException {
		return getResultSet().getByte(columnName);
	}

	/**
	 * Returns whatever array the driver produces. Under JDBC a SQL NULL gives null rather than an
	 * empty array.
	 */
	@Override
	public byte[] getBytes(int columnIndex) throws SQLException {
		return getResultSet().getBytes(columnIndex);
	}

	@Override
	public byte[] getBytes(String columnName) throws SQLException {
		return getResultSet().getBytes(columnName);
	}

	/**
	 * Character-stream getters throw, so text columns have to be read through getString,
	 * getAsciiStream or getUnicodeStream instead.
	 */
	@Override
	public Reader getCharacterStream(int columnIndex) throws SQLException {
		throw new UnsupportedOperationException("Operation not available in JDBC v1");
	}

	@Override
	public Reader getCharacterStream(String columnName) throws SQLException {
		throw new UnsupportedOperationException("Operation not available in JDBC v1");
	}

	@Override
	public Clob getClob(int columnIndex) throws SQLException {
		throw new UnsupportedOperationException("Operation not available in JDBC v1");
	}

	@Override
	public Clob getClob(String colName) throws SQLException {
		throw new UnsupportedOperationException("Operation not available in JDBC v1");
	}

	/**
	 * The concurrency, type, fetch direction and fetch size queries all throw, as do the setters
	 * for fetch direction and size. The class offers no way to inspect or tune how the driver
	 * fetches rows.
	 */
	@Override
	public int getConcurrency() throws SQLException {
		throw new UnsupportedOperationException("Operation not available in JDBC v1");
	}

	/**
	 * Forwards the cursor name from the driver. JDBC lets a driver without named-cursor support
	 * throw SQLException here.
	 */
	@Override
	public String getCursorName() throws SQLException {
		return getResultSet().getCursorName();
	}

	/**
	 * Date, time and timestamp getters without a Calendar are forwarded and use the driver's
	 * default time-zone handling. The Calendar overloads throw, so a caller that needs another
	 * zone must convert the returned value itself.
	 */
	@Override
	public Date getDate(int columnIndex) throws SQLException {
		return getResultSet().getDate(columnIndex);
	}

	@Override
	public Date getDate(int columnIndex, Calendar cal) throws SQLException {
		throw new UnsupportedOperationException("Operation not available in JDBC v1");
	}

	@Override
	public Date getDate(String columnName) throws SQLException {
		return getResultSet().getDate(columnName);
	}

	@Override
	public Date getDate(String columnName, Calendar cal) throws SQLException {
		throw new UnsupportedOperationException("Operation not available in JDBC v1");
	}

	/**
	 * Floating-point getters forward, so conversion from the column's SQL type, and any loss of
	 * precision, is done by the driver.
	 */
	@Override
	public double getDouble(int columnIndex) throws SQLException {
		return getResultSet().getDouble(columnIndex);
	}

	@Override
	public double getDouble(String columnName) throws SQLException {
		return getResultSet().getDouble(columnName);
	}

	@Override
	public int getFetchDirection() throws SQLException {
		throw new UnsupportedOperationException("Operation not available in JDBC v1");
	}

	@Override
	public int getFetchSize() throws SQLException {
		throw new UnsupportedOperationException("Operation not available in JDBC v1");
	}

	@Override
	public float getFloat(int columnIndex) throws SQLException {
		return getResultSet().getFloat(columnIndex);
	}

	@Override
	public float getFloat(String columnName) throws SQLException {
		return getResultSet().getFloat(columnName);
	}

	@Override
	public int getInt(int columnIndex) throws SQLException {
		return getResultSet().getInt(columnIndex);
	}

	@Override
	public int getInt(String columnName) throws SQLException {
		return getResultSet().getInt(columnName);
	}

	@Override
	public long getLong(int columnIndex) throws SQLException {
		return getResultSet().getLong(columnIndex);
	}

	@Override
	public long getLong(String columnName) throws SQLException {
		return getResultSet().getLong(columnName);
	}

	/**
	 * Metadata is forwarded, so column counts, names and types come straight from the driver.
	 * Under JDBC they can be read before the first next() call.
	 */
	@Override
	public ResultSetMetaData getMetaData() throws SQLException {
		return getResultSet().getMetaData();
	}

	/**
	 * Returns the driver's default Java mapping for the column. The overloads that take a type Map
	 * throw, so custom type mappings cannot be applied through this class.
	 */
	@Override
	public Object getObject(int columnIndex) throws SQLException {
		return getResultSet().getObject(columnIndex);
	}

	@Override
	public Object getObject(int columnIndex, Map map) throws SQLException {
		throw new UnsupportedOperationException("Operation not available in JDBC v1");
	}

	@Override
	public Object getObject(String columnName) throws SQLException {
		return getResultSet().getObject(columnName);
	}

	@Override
	public Object getObject(String colName, Map map) throws SQLException {
		throw new UnsupportedOperationException("Operation not available in JDBC v1");
	}

	@Override
	public Ref getRef(int columnIndex) throws SQLException {
		throw new UnsupportedOperationException("Operation not available in JDBC v1");
	}

	@Override
	public Ref getRef(String colName) throws SQLException {
		throw new UnsupportedOperationException("Operation not available in JDBC v1");
	}

	/**
	 * Row numbers are not available here. A caller who needs a count must increment its own
	 * counter on each true result from next(): three true calls mean row 3 is current.
	 */
	@Override
	public int getRow() throws SQLException {
		throw new UnsupportedOperationException("Operation not available in JDBC v1");
	}

	@Override
	public short getShort(int columnIndex) throws SQLException {
		return getResultSet().getShort(columnIndex);
	}

	@Override
	public short getShort(String columnName) throws SQLException {
		return getResultSet().getShort(columnName);
	}

	/**
	 * Throws, so the JDBC Statement cannot be obtained through this method, even though a
	 * DBStatement was given to the constructor.
	 */
	@Override
	public Statement getStatement() throws SQLException {
		throw new UnsupportedOperationException("Operation not available in JDBC v1");
	}

	/**
	 * Strings are forwarded unchanged. Under JDBC a SQL NULL gives null, so unlike the primitive
	 * getters, wasNull() is not needed to detect it.
	 */
	@Override
	public String getString(int columnIndex) throws SQLException {
		return getResultSet().getString(columnIndex);
	}

	@Override
	public String getString(String columnName) throws SQLException {
		return getResultSet().getString(columnName);
	}

	@Override
	public Time getTime(int columnIndex) throws SQLException {
		return getResultSet().getTime(columnIndex);
	}

	@Override
	public Time getTime(int columnIndex, Calendar cal) throws SQLException {
		throw new UnsupportedOperationException("Operation not available in JDBC v1");
	}

	@Override
	public Time getTime(String columnName) throws SQLException {
		return getResultSet().getTime(columnName);
	}

	@Override
	public Time getTime(String columnName, Calendar cal) throws SQLException {
		throw new UnsupportedOperationException("Operation not available in JDBC v1");
	}

	@Override
	public Timestamp getTimestamp(int columnIndex) throws SQLException {
		return getResultSet().getTimestamp(columnIndex);
	}

	@Override
	public Timestamp getTimestamp(int columnIndex, Calendar cal) throws SQLException {
		throw new UnsupportedOperationException("Operation not available in JDBC v1");
	}

	@Override
	public Timestamp getTimestamp(String columnName) throws SQLException {
		return getResultSet().getTimestamp(columnName);
	}

	@Override
	public Timestamp getTimestamp(String columnName, Calendar cal) throws SQLException {
		throw new UnsupportedOperationException("Operation not available in JDBC v1");
	}

	@Override
	public int getType() throws SQLException {
		throw new UnsupportedOperationException("Operation not available in JDBC v1");
	}

	/**
	 * Forwarded like the other stream getters, so the same rule holds: read the stream fully
	 * before the next getter or next() call.
	 */
	@Override
	public InputStream getUnicodeStream(int columnIndex) throws SQLException {
		return getResultSet().getUnicodeStream(columnIndex);
	}

	@Override
	public InputStream getUnicodeStream(String columnName) throws SQLException {
		return getResultSet().getUnicodeStream(columnName);
	}

	/**
	 * Under JDBC, returns the first warning in the driver's chain, or null if there is none.
	 * Warnings build up until clearWarnings() is called.
	 */
	@Override
	public SQLWarning getWarnings() throws SQLException {
		return getResultSet().getWarnings();
	}

	/**
	 * Every insert, update, delete, refresh and row-state method throws, so the class is read-only
	 * and changes have to go through a separate SQL statement.
	 */
	@Override
	public void insertRow() throws SQLException {
		throw new UnsupportedOperationException("Operation not available in JDBC v1");
	}

	@Override
	public boolean isAfterLast() throws SQLException {
		throw new UnsupportedOperationException("Operation not available in JDBC v1");
	}

	@Override
	public boolean isBeforeFirst() throws SQLException {
		throw new UnsupportedOperationException("Operation not available in JDBC v1");
	}

	@Override
	public boolean isFirst() throws SQLException {
		throw new UnsupportedOperationException("Operation not available in JDBC v1");
	}

	@Override
	public boolean isLast() throws SQLException {
		throw new UnsupportedOperationException("Operation not available in JDBC v1");
	}

	@Override
	public boolean last() throws SQLException {
		throw new UnsupportedOperationException("Operation not available in JDBC v1");
	}

	@Override
	public void moveToCurrentRow() throws SQLException {
		throw new UnsupportedOperationException("Operation not available in JDBC v1");
	}

	@Override
	public void moveToInsertRow() throws SQLException {
		throw new UnsupportedOperationException("Operation not available in JDBC v1");
	}

	/**
	 * The only cursor movement available. The cursor starts before the first row, so the first
	 * call moves onto row 1 and returns true. Later calls return false once the cursor passes the
	 * last row, and an empty result returns false on the first call.
	 */
	@Override
	public boolean next() throws SQLException {
		return getResultSet().next();
	}

	/**
	 * Backward and relative moves throw, so a row that has been passed cannot be revisited. Read
	 * every needed column before calling next() again.
	 */
	@Override
	public boolean previous() throws SQLException {
		throw new UnsupportedOperationException("Operation not available in JDBC v1");
	}

	@Override
	public void refreshRow() throws SQLException {
		throw new UnsupportedOperationException("Operation not available in JDBC v1");
	}

	@Override
	public boolean relative(int rows) throws SQLException {
		throw new UnsupportedOperationException("Operation not available in JDBC v1");
	}

	@Override
	public boolean rowDeleted() throws SQLException {
		throw new UnsupportedOperationException("Operation not available in JDBC v1");
	}

	@Override
	public boolean rowInserted() throws SQLException {
		throw new UnsupportedOperationException("Operation not available in JDBC v1");
	}

	@Override
	public boolean rowUpdated() throws SQLException {
		throw new UnsupportedOperationException("Operation not available in JDBC v1");
	}

	@Override
	public void setFetchDirection(int direction) throws SQLException {
		throw new UnsupportedOperationException("Operation not available in JDBC v1");
	}

	@Override
	public void setFetchSize(int rows) throws SQLException {
		throw new UnsupportedOperationException("Operation not available in JDBC v1");
	}

	/**
	 * Every update setter, in both index and name form, throws whatever its arguments, so no
	 * argument checks or partial changes ever happen.
	 */
	@Override
	public void updateAsciiStream(int columnIndex, InputStream x, int length) throws SQLException {
		throw new UnsupportedOperationException("Operation not available in JDBC v1");
	}

	@Override
	public void updateAsciiStream(String columnName, InputStream x, int length) throws SQLException {
		throw new UnsupportedOperationException("Operation not available in JDBC v1");
	}

	@Override
	public void updateBigDecimal(int columnIndex, BigDecimal x) throws SQLException {
		throw new UnsupportedOperationException("Operation not available in JDBC v1");
	}

	@Override
	public void updateBigDecimal(String columnName, BigDecimal x) throws SQLException {
		throw new UnsupportedOperationException("Operation not available in JDBC v1");
	}

	@Override
	public void updateBinaryStream(int columnIndex, InputStream x, int length) throws SQLException {
		throw new UnsupportedOperationException("Operation not available in JDBC v1");
	}

	@Override
	public void updateBinaryStream(String columnName, InputStream x, int length) throws SQLException {
		throw new UnsupportedOperationException("Operation not available in JDBC v1");
	}

	@Override
	public void updateBoolean(int columnIndex, boolean x) throws SQLException {
		throw new UnsupportedOperationException("Operation not available in JDBC v1");
	}

	@Override
	public void updateBoolean(String columnName, boolean x) throws SQLException {
		throw new UnsupportedOperationException("Operation not available in JDBC v1");
	}

	@Override
	public void updateByte(int columnIndex, byte x) throws SQLException {
		throw new UnsupportedOperationException("Operation not available in JDBC v1");
	}

	@Override
	public void updateByte(String columnName, byte x) throws SQLException {
		throw new UnsupportedOperationException("Operation not available in JDBC v1");
	}

	@Override
	public void updateBytes(int columnIndex, byte[] x) throws SQLException {
		throw new UnsupportedOperationException("Operation not available in JDBC v1");
	}

	@Override
	public void updateBytes(String columnName, byte[] x) throws SQLException {
		throw new UnsupportedOperationException("Operation not available in JDBC v1");
	}

	@Override
	public void updateCharacterStream(int columnIndex, Reader x, int length) throws SQLException {
		throw new UnsupportedOperationException("Operation not available in JDBC v1");
	}

	@Override
	public void updateCharacterStream(String columnName, Reader reader, int length) throws SQLException {
		throw new UnsupportedOperationException("Operation not available in JDBC v1");
	}

	@Override
	public void updateDate(int columnIndex, Date x) throws SQLException {
		throw new UnsupportedOperationException("Operation not available in JDBC v1");
	}

	@Override
	public void updateDate(String columnName, Date x) throws SQLException {
		throw new UnsupportedOperationException("Operation not available in JDBC v1");
	}

	@Override
	public void updateDouble(int columnIndex, double x) throws SQLException {
		throw new UnsupportedOperationException("Operation not available in JDBC v1");
	}

	@Override
	public void updateDouble(String columnName, double x) throws SQLException {
		throw new UnsupportedOperationException("Operation not available in JDBC v1");
	}

	@Override
	public void updateFloat(int columnIndex, float x) throws SQLException {
		throw new UnsupportedOperationException("Operation not available in JDBC v1");
	}

	@Override
	public void updateFloat(String columnName, float x) throws SQLException {
		throw new UnsupportedOperationException("Operation not available in JDBC v1");
	}

	@Override
	public void updateInt(int columnIndex, int x) throws SQLException {
		throw new UnsupportedOperationException("Operation not available in JDBC v1");
	}

	@Override
	public void updateInt(String columnName, int x) throws SQLException {
		throw new UnsupportedOperationException("Operation not available in JDBC v1");
	}

	@Override
	public void updateLong(int columnIndex, long x) throws SQLException {
		throw new UnsupportedOperationException("Operation not available in JDBC v1");
	}

	@Override
	public void updateLong(String columnName, long x) throws SQLException {
		throw new UnsupportedOperationException("Operation not available in JDBC v1");
	}

	@Override
	public void updateNull(int columnIndex) throws SQLException {
		throw new UnsupportedOperationException("Operation not available in JDBC v1");
	}

	@Override
	public void updateNull(String columnName) throws SQLException {
		throw new UnsupportedOperationException("Operation not available in JDBC v1");
	}

	@Override
	public void updateObject(int columnIndex, Object x) throws SQLException {
		throw new UnsupportedOperationException("Operation not available in JDBC v1");
	}

	@Override
	public void updateObject(int columnIndex, Object x, int scale) throws SQLException {
		throw new UnsupportedOperationException("Operation not available in JDBC v1");
	}

	@Override
	public void updateObject(String columnName, Object x) throws SQLException {
		throw new UnsupportedOperationException("Operation not available in JDBC v1");
	}

	@Override
	public void updateObject(String columnName, Object x, int scale) throws SQLException {
		throw new UnsupportedOperationException("Operation not available in JDBC v1");
	}

	@Override
	public void updateRow() throws SQLException {
		throw new UnsupportedOperationException("Operation not available in JDBC v1");
	}

	@Override
	public void updateShort(int columnIndex, short x) throws SQLException {
		throw new UnsupportedOperationException("Operation not available in JDBC v1");
	}

	@Override
	public void updateShort(String columnName, short x) throws SQLException {
		throw new UnsupportedOperationException("Operation not available in JDBC v1");
	}

	@Override
	public void updateString(int columnIndex, String x) throws SQLException {
		throw new UnsupportedOperationException("Operation not available in JDBC v1");
	}

	@Override
	public void updateString(String columnName, String x) throws SQLException {
		throw new UnsupportedOperationException("Operation not available in JDBC v1");
	}

	@Override
	public void updateTime(int columnIndex, Time x) throws SQLException {
		throw new UnsupportedOperationException("Operation not available in JDBC v1");
	}

	@Override
	public void updateTime(String columnName, Time x) throws SQLException {
		throw new UnsupportedOperationException("Operation not available in JDBC v1");
	}

	@Override
	public void updateTimestamp(int columnIndex, Timestamp x) throws SQLException {
		throw new UnsupportedOperationException("Operation not available in JDBC v1");
	}

	@Override
	public void updateTimestamp(String columnName, Timestamp x) throws SQLException {
		throw new UnsupportedOperationException("Operation not available in JDBC v1");
	}

	/**
	 * Reports whether the last column read through the forwarded result set was SQL NULL, so call
	 * it directly after the getter, because any later read replaces the answer. For example,
	 * getInt(2) returning 0 followed by wasNull() returning true means column 2 held NULL.
	 */
	@Override
	public boolean wasNull() throws SQLException {
		return getResultSet().wasNull();
	}

	/* ****************
	 * JDBC 3.0 methods
	 * ***************** */

	@Override
	public URL getURL(int columnIndex) throws SQLException {
		// From here to the end the methods belong to JDBC 3.0 and throw with a message naming JDBC
		// 3.0 rather than JDBC v1, which lets logs tell the two groups apart. URL columns
		// therefore cannot be read.
		throw new UnsupportedOperationException("JDBC 3.0 Operation Unsupported");		
	}

	@Override
	public URL getURL(String columnName) throws SQLException {
		throw new UnsupportedOperationException("JDBC 3.0 Operation Unsupported");
	}

	/**
	 * The Ref, Blob, Clob and Array updates throw just as the earlier update methods do, so the
	 * JDBC 3.0 group adds no write path either.
	 */
	@Override
	public void updateRef(int columnIndex, Ref x) throws SQLException {
		throw new UnsupportedOperationException("JDBC 3.0 Operation Unsupported");
	}

	@Override
	public void updateRef(String columnName, Ref x) throws SQLException {
		throw new UnsupportedOperationException("JDBC 3.0 Operation Unsupported");
	}

	@Override
	public void updateBlob(int columnIndex, Blob x) throws SQLException {
		throw new UnsupportedOperationException("JDBC 3.0 Operation Unsupported");
	}

	@Override
	public void updateBlob(String columnName, Blob x) throws SQLException {
		throw new UnsupportedOperationException("JDBC 3.0 Operation Unsupported");
	}
	
	@Override
	public void updateClob(int columnIndex, Clob x) throws SQLException {
		throw new UnsupportedOperationException("JDBC 3.0 Operation Unsupported");
	}

	@Override
	public void updateClob(String columnName, Clob x) throws SQLException {
		throw new UnsupportedOperationException("JDBC 3.0 Operation Unsupported");
	}

	/**
	 * Array updates throw in both forms, matching the getArray overloads above, which also throw.
	 */
	@Override
	public void updateArray(int columnIndex, Array x) throws SQLException {
		throw new UnsupportedOperationException("JDBC 3.0 Operation Unsupported");
	}

	@Override
	public void updateArray(String columnName, Array x) throws SQLException {
		throw new UnsupportedOperationException("JDBC 3.0 Operation Unsupported");
	}

}
