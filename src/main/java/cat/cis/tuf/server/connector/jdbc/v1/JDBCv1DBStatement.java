package cat.cis.tuf.server.connector.jdbc.v1;

import cat.cis.tuf.server.connector.jdbc.DBConnection;
import cat.cis.tuf.server.connector.jdbc.DBResultSet;
import cat.cis.tuf.server.connector.jdbc.DBStatement;

import java.io.InputStream;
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
 * DBStatement implementation for JDBC connections that
 * use the v1.x JDBC specifications.
 */
public class JDBCv1DBStatement extends DBStatement {
	/**
	 * Creates the DBStatement.
	 *
	 * @param statement the inner Statement to wrap.
	 * @param conn      the DBConnection instance where
	 *                  this Statement object was created.
	 */
	public JDBCv1DBStatement (Statement statement,
	                          DBConnection conn) {

		// The wrapped statement and the owning connection are kept by the superclass. Later calls
		// reach the statement through getStatement().
		super(statement, conn);
		// Do nothing. Let super act instead.
	}

	public void addBatch ()
			throws SQLException {

		// Batch operations are rejected with an unchecked exception rather than SQLException, so
		// callers that only catch SQLException will not catch it.
		throw new UnsupportedOperationException
				("Operation not available in JDBC v1");
	}

	public void addBatch (String sql)
			throws SQLException {

		// This throws for the same reason as the no-argument addBatch: batching is not available
		// here.
		throw new UnsupportedOperationException
				("Operation not available in JDBC v1");
	}

	public void cancel ()
			throws SQLException {

		// cancel goes straight to the driver and does not touch the stored result set or the
		// logged SQL.
		getStatement().cancel();
	}

	public void clearBatch ()
			throws SQLException {

		// clearBatch throws, like the other batch methods, even though no batch can exist to
		// clear.
		throw new UnsupportedOperationException
				("Operation not available in JDBC v1");
	}

	public void clearParameters ()
			throws SQLException {

		((PreparedStatement)getStatement()).
				clearParameters();
	}

	public void clearWarnings ()
			throws SQLException {

		getStatement().clearWarnings();
	}

	public boolean execute ()
			throws SQLException {

		// The debug check comes before execution, so the log line is written even when the driver
		// then throws.
		if (isDebuggingEnabled()) {
			logDebugSQLString();
		}
		// The no-argument execute methods cast the wrapped statement to PreparedStatement. They
		// can only be used when the wrapper was built around a prepared or callable statement.
		return ((PreparedStatement)getStatement()).
				execute();
	}

	public boolean execute (String sql)
			throws SQLException {

		// The SQL text is recorded before the debug check, so it is kept whether or not logging is
		// on, and the log line shows the statement about to run.
		setCurrentSQLString(sql);
		if (isDebuggingEnabled()) {
			logDebugSQLString();
		}
		return getStatement().execute(sql);
	}

	public int[] executeBatch ()
			throws SQLException {

		// executeBatch throws instead of returning an empty array.
		throw new UnsupportedOperationException
				("Operation not available in JDBC v1");
	}

	public ResultSet executeQuery ()
			throws SQLException {

		// The check is on the debugging flag so the SQL string is only formatted when it will
		// actually be logged.
		if (isDebuggingEnabled()) {
			logDebugSQLString();
		}
		// Prepared queries log before executing and never call setCurrentSQLString, so the logged
		// SQL is whatever the wrapper already holds for this statement, not a string passed in
		// here.
		DBResultSet rs = DBResultSet.getInstance((
				(PreparedStatement)getStatement()).
				executeQuery(), this);
		setResultSet(rs);
		return rs;
	}

	public ResultSet executeQuery (String sql)
			throws SQLException {

		// The text is recorded first so that a failing query leaves its SQL as the current string
		// for any later logging.
		setCurrentSQLString(sql);
		if (isDebuggingEnabled()) {
			logDebugSQLString();
		}
		// The driver's ResultSet is wrapped with this statement as its owner before it reaches the
		// caller, so later calls through the result set can be traced back here.
		DBResultSet rs = DBResultSet.getInstance(getStatement().
				executeQuery(sql), this);
		// The wrapper is stored on the statement before it is returned, so the statement keeps a
		// reference to the result set it most recently handed out.
		setResultSet(rs);
		return rs;
	}

	public int executeUpdate ()
			throws SQLException {

		// Prepared updates follow the same order as prepared queries: log first, then run, and
		// return the driver's row count unchanged.
		if (isDebuggingEnabled()) {
			logDebugSQLString();
		}
		return ((PreparedStatement)getStatement()).
				executeUpdate();
	}

	public int executeUpdate (String sql)
			throws SQLException {

		// The text is recorded before the update runs, so an exception from the driver still
		// leaves this SQL as the current string.
		setCurrentSQLString(sql);
		if (isDebuggingEnabled()) {
			logDebugSQLString();
		}
		return getStatement().executeUpdate(sql);
	}

	public Array getArray (int parameterIndex)
			throws SQLException {

		throw new UnsupportedOperationException
				("Operation not available in JDBC v1");
	}

	public BigDecimal getBigDecimal (int parameterIndex)
			throws SQLException {

		throw new UnsupportedOperationException
				("Operation not available in JDBC v1");
	}

	public BigDecimal getBigDecimal (
			int parameterIndex,
			int scale)
			throws SQLException {

		// Only this scale-taking form of getBigDecimal is forwarded. The one-argument form throws
		// under JDBC v1.
		return ((CallableStatement)getStatement()).
				getBigDecimal(parameterIndex, scale);
	}

	public Blob getBlob (int parameterIndex)
			throws SQLException {

		throw new UnsupportedOperationException
				("Operation not available in JDBC v1");
	}

	public boolean getBoolean (int parameterIndex)
			throws SQLException {

		// All indexed getters cast to CallableStatement. Calling them on a plain or prepared
		// statement fails at the cast.
		return ((CallableStatement)getStatement()).
				getBoolean(parameterIndex);
	}

	public byte getByte (int parameterIndex)
			throws SQLException {

		return ((CallableStatement)getStatement()).
				getByte(parameterIndex);
	}

	public byte[] getBytes (int parameterIndex)
			throws SQLException {

		return ((CallableStatement)getStatement()).
				getBytes(parameterIndex);
	}

	public Clob getClob (int parameterIndex)
			throws SQLException {

		throw new UnsupportedOperationException
				("Operation not available in JDBC v1");
	}

	public Connection getConnection ()
			throws SQLException {

		// The connection is not exposed through this method. The owning DBConnection is held by
		// the superclass instead.
		throw new UnsupportedOperationException
				("Operation not available in JDBC v1");
	}

	public Date getDate (int parameterIndex)
			throws SQLException {

		return ((CallableStatement)getStatement()).
				getDate(parameterIndex);
	}

	public Date getDate (
			int parameterIndex,
			Calendar cal)
			throws SQLException {

		// All Calendar-taking overloads throw. Only the plain forms, which use the driver's
		// default time zone handling, work.
		throw new UnsupportedOperationException
				("Operation not available in JDBC v1");
	}

	public double getDouble (int parameterIndex)
			throws SQLException {

		return ((CallableStatement)getStatement()).
				getDouble(parameterIndex);
	}

	public int getFetchDirection ()
			throws SQLException {

		throw new UnsupportedOperationException
				("Operation not available in JDBC v1");
	}

	public int getFetchSize ()
			throws SQLException {

		throw new UnsupportedOperationException
				("Operation not available in JDBC v1");
	}

	public float getFloat (int parameterIndex)
			throws SQLException {

		return ((CallableStatement)getStatement()).
				getFloat(parameterIndex);
	}

	public int getInt (int parameterIndex)
			throws SQLException {

		return ((CallableStatement)getStatement()).
				getInt(parameterIndex);
	}

	public long getLong (int parameterIndex)
			throws SQLException {

		return ((CallableStatement)getStatement()).
				getLong(parameterIndex);
	}

	public int getMaxFieldSize ()
			throws SQLException {

		// This is passed straight through to the wrapped statement.
		return getStatement().getMaxFieldSize();
	}

	public int getMaxRows ()
			throws SQLException {

		return getStatement().getMaxRows();
	}

	public ResultSetMetaData getMetaData ()
			throws SQLException {

		// Result set metadata is only available after a query, through the returned DBResultSet.
		throw new UnsupportedOperationException
				("Operation not available in JDBC v1");
	}

	public boolean getMoreResults ()
			throws SQLException {

		return getStatement().getMoreResults();
	}

	public Object getObject (int parameterIndex)
			throws SQLException {

		return ((CallableStatement)getStatement()).
				getObject(parameterIndex);
	}

	public Object getObject (
			int parameterIndex,
			Map map)
			throws SQLException {

		// Custom type maps are not supported. Use the one-argument getObject.
		throw new UnsupportedOperationException
				("Operation not available in JDBC v1");
	}

	public int getQueryTimeout ()
			throws SQLException {

		return getStatement().getQueryTimeout();
	}

	public Ref getRef (int parameterIndex)
			throws SQLException {

		throw new UnsupportedOperationException(
				"Operation not available in JDBC v1");
	}

	public ResultSet getResultSet ()
			throws SQLException {

		// Every call wraps the driver's current result set again and replaces the stored one, so
		// two calls in a row return two different wrapper objects.
		DBResultSet rs = DBResultSet.getInstance(
				getStatement().getResultSet(), this);
		setResultSet(rs);
		return rs;
	}

	public int getResultSetConcurrency ()
			throws SQLException {

		throw new UnsupportedOperationException
				("Operation not available in JDBC v1");
	}

	public int getResultSetType ()
			throws SQLException {

		throw new UnsupportedOperationException
				("Operation not available in JDBC v1");
	}

	public short getShort (int parameterIndex)
			throws SQLException {

		return ((CallableStatement)getStatement()).
				getShort(parameterIndex);
	}

	public String getString (int parameterIndex)
			throws SQLException {

		return ((CallableStatement)getStatement()).
				getString(parameterIndex);
	}

	public Time getTime (int parameterIndex)
			throws SQLException {

		return ((CallableStatement)getStatement()).
				getTime(parameterIndex);
	}

	public Time getTime (
			int parameterIndex,
			Calendar cal)
			throws SQLException {

		throw new UnsupportedOperationException
				("Operation not available in JDBC v1");
	}

	public Timestamp getTimestamp (int parameterIndex)
			throws SQLException {

		return ((CallableStatement)getStatement()).
				getTimestamp(parameterIndex);
	}

	public Timestamp getTimestamp (
			int parameterIndex,
			Calendar cal)
			throws SQLException {

		throw new UnsupportedOperationException
				("Operation not available in JDBC v1");
	}

	public int getUpdateCount ()
			throws SQLException {

		return getStatement().getUpdateCount();
	}

	public SQLWarning getWarnings ()
			throws SQLException {

		return getStatement().getWarnings();
	}

	public void registerOutParameter (
			int parameterIndex,
			int sqlType)
			throws SQLException {

		((CallableStatement)getStatement()).
				registerOutParameter(parameterIndex, sqlType);
	}

	public void registerOutParameter (
			int parameterIndex,
			int sqlType,
			int scale)
			throws SQLException {

		((CallableStatement)getStatement()).
				registerOutParameter(parameterIndex, sqlType, scale);
	}

	public void registerOutParameter (
			int paramIndex,
			int sqlType,
			String typeName)
			throws SQLException {

		// Registering an OUT parameter by type name throws. The two- and three-int forms are
		// forwarded.
		throw new UnsupportedOperationException
				("Operation not available in JDBC v1");
	}

	public void setArray (
			int parameterIndex,
			Array x)
			throws SQLException {

		throw new UnsupportedOperationException
				("Operation not available in JDBC v1");
	}

	public void setAsciiStream (
			int parameterIndex,
			InputStream x,
			int length)
			throws SQLException {

		// Only a placeholder goes into the parameter log, because the stream must not be read here
		// or the driver would get it partly consumed. For example, length 120 logs "<stream
		// length= 120>", and a null stream logs "NULL".
		addParameter(parameterIndex, x == null ?
				"NULL" :
				new StringBuffer("<stream length= ").
						append(length).
						append(">").
						toString());
		((PreparedStatement)getStatement()).setAsciiStream(
				parameterIndex, x, length);
	}

	public void setBigDecimal (
			int parameterIndex,
			BigDecimal value)
			throws SQLException {

		// The value object goes into the log as it is, null included. Unlike the stream setters,
		// nothing is converted to the string "NULL" here.
		addParameter(parameterIndex, value);
		((PreparedStatement)getStatement()).setBigDecimal(
				parameterIndex, value);
	}

	public void setBinaryStream (
			int parameterIndex,
			InputStream value,
			int length)
			throws SQLException {

		// Like the ASCII stream setter, this logs a description instead of the bytes, so the
		// caller's stream stays unread until the driver takes it.
		addParameter(parameterIndex, value == null ?
				"NULL" :
				new StringBuffer("<stream length= ").
						append(length).
						append(">").
						toString());
		((PreparedStatement)getStatement()).setBinaryStream(
				parameterIndex, value, length);
	}

	public void setBlob (
			int parameterIndex,
			Blob x)
			throws SQLException {

		throw new UnsupportedOperationException
				("Operation not available in JDBC v1");
	}

	public void setBoolean (
			int parameterIndex,
			boolean value)
			throws SQLException {

		// The primitive is boxed because the parameter log takes an object. The boxed value is
		// only for logging; the driver gets the primitive.
		addParameter(parameterIndex, new Boolean(value));
		((PreparedStatement)getStatement()).setBoolean(
				parameterIndex, value);
	}

	public void setByte (
			int parameterIndex,
			byte value)
			throws SQLException {

		// This is boxed for the parameter log only. The driver still gets the primitive byte.
		addParameter(parameterIndex, new Byte(value));
		((PreparedStatement)getStatement()).setByte(
				parameterIndex, value);
	}

	public void setBytes (
			int parameterIndex,
			byte[] value)
			throws SQLException {

		// Only the array length is logged, never the contents. For example, a 16-byte array logs
		// "byte[] length=16", and null logs "NULL". A zero-length array logs "byte[] length=0",
		// not "NULL".
		addParameter(parameterIndex, value == null ?
				"NULL" :
				new StringBuffer("byte[] length=").
						append(value.length).
						toString());
		((PreparedStatement)getStatement()).setBytes(
				parameterIndex, value);
	}

	public void setCharacterStream (
			int parameterIndex,
			Reader reader,
			int length)
			throws SQLException {

		// Character streams are rejected. ASCII and binary streams are forwarded.
		throw new UnsupportedOperationException
				("Operation not available in JDBC v1");
	}

	public void setClob (
			int parameterIndex,
			Clob x)
			throws SQLException {

		throw new UnsupportedOperationException
				("Operation not available in JDBC v1");
	}

	public void setCursorName (String name)
			throws SQLException {

		// The cursor name is passed to the driver as given, with no logging.
		getStatement().setCursorName(name);
	}

	public void setDate (
			int parameterIndex,
			Date value)
			throws SQLException {

		// The Date reference itself is logged, not a formatted copy, so the log shows the value as
		// it is when the log is rendered.
		addParameter(parameterIndex, value);
		((PreparedStatement)getStatement()).setDate(
				parameterIndex, value);
	}

	public void setDate (
			int parameterIndex,
			Date x,
			Calendar cal)
			throws SQLException {

		// The Calendar overload throws. Use setDate without a calendar.
		throw new UnsupportedOperationException
				("Operation not available in JDBC v1");
	}

	public void setDouble (int parameterIndex,
	                       double value)
			throws SQLException {

		// This is boxed for logging only. The driver receives the double unchanged.
		addParameter(parameterIndex, new Double(value));
		((PreparedStatement)getStatement()).setDouble(
				parameterIndex, value);
	}

	public void setEscapeProcessing (boolean enable)
			throws SQLException {

		// Escape processing is set on the driver statement directly and affects every later
		// execute call on it.
		getStatement().setEscapeProcessing(enable);
	}

	public void setFetchDirection (int direction)
			throws SQLException {

		throw new UnsupportedOperationException
				("Operation not available in JDBC v1");
	}

	public void setFetchSize (int rows)
			throws SQLException {

		throw new UnsupportedOperationException
				("Operation not available in JDBC v1");
	}

	public void setFloat (int parameterIndex,
	                      float value)
			throws SQLException {

		// This is boxed for logging only. The driver receives the float unchanged.
		addParameter(parameterIndex, new Float(value));
		((PreparedStatement)getStatement()).setFloat(
				parameterIndex, value);
	}

	public void setInt (int parameterIndex,
	                    int value)
			throws SQLException {

		// This is boxed for logging only. The driver receives the int unchanged.
		addParameter(parameterIndex, new Integer(value));
		((PreparedStatement)getStatement()).setInt(
				parameterIndex, value);
	}

	public void setLong (int parameterIndex,
	                     long value)
			throws SQLException {

		// This is boxed for logging only. The driver receives the long unchanged.
		addParameter(parameterIndex, new Long(value));
		((PreparedStatement)getStatement()).setLong(
				parameterIndex, value);
	}

	public void setMaxFieldSize (int max)
			throws SQLException {

		getStatement().setMaxFieldSize(max);
	}

	public void setMaxRows (int max)
			throws SQLException {

		getStatement().setMaxRows(max);
	}

	public void setNull (
			int parameterIndex,
			int sqlType)
			throws SQLException {

		// A SQL NULL is logged as the string "NULL". That makes it look the same in the log as a
		// null stream, array or object, and the SQL type is not recorded.
		addParameter(parameterIndex, "NULL");
		((PreparedStatement)getStatement()).setNull(
				parameterIndex, sqlType);
	}

	public void setNull (
			int paramIndex,
			int sqlType,
			String typeName)
			throws SQLException {

		// Only the two-argument setNull is forwarded to the driver.
		throw new UnsupportedOperationException
				("Operation not available in JDBC v1");
	}

	public void setObject (
			int parameterIndex,
			Object value)
			throws SQLException {

		// The string "NULL" stands in for a null value, so value.toString() is never called on
		// null. Any other object is logged by its toString at the time of the call.
		addParameter(parameterIndex, value == null ? "NULL" : value.toString());
		((PreparedStatement)getStatement()).setObject(
				parameterIndex, value);
	}

	public void setObject (
			int parameterIndex,
			Object value,
			int targetSqlType)
			throws SQLException {

		// This logs the same way as the two-argument setObject. The target SQL type is passed on
		// to the driver but is not recorded in the parameter log.
		addParameter(parameterIndex, value == null ? "NULL" : value.toString());
		((PreparedStatement)getStatement()).setObject(
				parameterIndex, value, targetSqlType);
	}

	public void setObject (
			int parameterIndex,
			Object value,
			int targetSqlType,
			int scale)
			throws SQLException {

		// Neither the target type nor the scale appears in the log. Only the value's text or
		// "NULL" is recorded.
		addParameter(parameterIndex, value == null ? "NULL" : value.toString());
		((PreparedStatement)getStatement()).setObject(
				parameterIndex, value, targetSqlType, scale);
	}

	public void setQueryTimeout (int seconds)
			throws SQLException {

		// The timeout is in seconds and is handed to the driver unchanged.
		getStatement().setQueryTimeout(seconds);
	}

	public void setRef (int parameterIndex,
	                    Ref x)
			throws SQLException {

		throw new UnsupportedOperationException(
				"Operation not available in JDBC v1");
	}

	public void setShort (
			int parameterIndex,
			short value)
			throws SQLException {

		// This is boxed for logging only. The driver receives the short unchanged.
		addParameter(parameterIndex, new Short(value));
		((PreparedStatement)getStatement()).setShort(
				parameterIndex, value);
	}

	public void setString (
			int parameterIndex,
			String value)
			throws SQLException {

		// Null strings are logged as null references, not as the "NULL" text used by the stream
		// and object setters.
		addParameter(parameterIndex, value);
		((PreparedStatement)getStatement()).setString(
				parameterIndex, value);
	}

	public void setTime (
			int parameterIndex,
			Time value)
			throws SQLException {

		// The Time reference is logged directly, and null is passed through as it is.
		addParameter(parameterIndex, value);
		((PreparedStatement)getStatement()).setTime(
				parameterIndex, value);
	}

	public void setTime (
			int parameterIndex,
			Time x,
			Calendar cal)
			throws SQLException {

		throw new UnsupportedOperationException
				("Operation not available in JDBC v1");
	}

	public void setTimestamp (
			int parameterIndex,
			Timestamp value)
			throws SQLException {

		// The Timestamp reference is logged directly, and null is passed through as it is.
		addParameter(parameterIndex, value);
		((PreparedStatement)getStatement()).setTimestamp(
				parameterIndex, value);
	}

	public void setTimestamp (
			int parameterIndex,
			Timestamp x,
			Calendar cal)
			throws SQLException {

		throw new UnsupportedOperationException
				("Operation not available in JDBC v1");
	}

	public void setUnicodeStream (
			int parameterIndex,
			InputStream value,
			int length)
			throws SQLException {

		addParameter(parameterIndex, value == null ?
				"NULL" :
				new StringBuffer("<stream length= ").
						append(length).
						append(">").
						toString());
		((PreparedStatement)getStatement()).setUnicodeStream(
				parameterIndex, value, length);
	}

	public boolean wasNull ()
			throws SQLException {

		// This reports on the last OUT parameter read through one of the indexed getters above, so
		// it has to be called right after that getter.
		return ((CallableStatement)getStatement()).wasNull();
	}

	/**
	 * This operation is currently unsupported.
	 * throws UnsupportedOperationException
	 *
	 * @param parameterName
	 * @param sqlType
	 */
	public void registerOutParameter
			(String parameterName,
			 int sqlType)
			throws SQLException {
		// Named-parameter and later-API methods throw with a different message from the v1 ones.
		// Both kinds throw UnsupportedOperationException.
		throw new java.lang.UnsupportedOperationException
				("JDBC 3.0 Operation Unsupported");
	}

	/**
	 * This operation is currently unsupported.
	 * throws UnsupportedOperationException
	 *
	 * @param parameterName
	 * @param sqlType
	 * @param scale
	 */
	public void registerOutParameter
			(String parameterName,
			 int sqlType,
			 int scale)
			throws SQLException {
		throw new java.lang.UnsupportedOperationException
				("JDBC 3.0 Operation Unsupported");
	}

	/**
	 * This operation is currently unsupported.
	 * throws UnsupportedOperationException
	 *
	 * @param parameterName
	 * @param sqlType
	 * @param typeName
	 */
	public void registerOutParameter
			(String parameterName,
			 int sqlType,
			 String typeName)
			throws SQLException {
		throw new java.lang.UnsupportedOperationException
				("JDBC 3.0 Operation Unsupported");
	}

	/**
	 * This operation is currently unsupported.
	 * throws UnsupportedOperationException
	 *
	 * @param parameterIndex
	 */
	public java.net.URL getURL
			(int parameterIndex)
			throws SQLException {
		throw new java.lang.UnsupportedOperationException
				("JDBC 3.0 Operation Unsupported");
	}

	/**
	 * This operation is currently unsupported.
	 * throws UnsupportedOperationException
	 *
	 * @param parameterName
	 * @param val
	 */
	public void setURL
			(String parameterName,
			 java.net.URL val)
			throws SQLException {
		throw new java.lang.UnsupportedOperationException
				("JDBC 3.0 Operation Unsupported");
	}

	/**
	 * This operation is currently unsupported.
	 * throws UnsupportedOperationException
	 *
	 * @param parameterName
	 * @param sqlType
	 */
	public void setNull
			(String parameterName,
			 int sqlType)
			throws SQLException {
		throw new java.lang.UnsupportedOperationException
				("JDBC 3.0 Operation Unsupported");
	}

	/**
	 * This operation is currently unsupported.
	 * throws UnsupportedOperationException
	 *
	 * @param parameterName
	 * @param x
	 */
	public void setBoolean
			(String parameterName,
			 boolean x)
			throws SQLException {
		throw new java.lang.UnsupportedOperationException
				("JDBC 3.0 Operation Unsupported");
	}

	/**
	 * This operation is currently unsupported.
	 * throws UnsupportedOperationException
	 *
	 * @param parameterName
	 * @param x
	 */
	public void setByte
			(String parameterName,
			 byte x)
			throws SQLException {
		throw new java.lang.UnsupportedOperationException
				("JDBC 3.0 Operation Unsupported");
	}

	/**
	 * This operation is currently unsupported.
	 * throws UnsupportedOperationException
	 *
	 * @param parameterName
	 * @param x
	 */
	public void setShort
			(String parameterName,
			 short x)
			throws SQLException {
		throw new java.lang.UnsupportedOperationException
				("JDBC 3.0 Operation Unsupported");
	}

	/**
	 * This operation is currently unsupported.
	 * throws UnsupportedOperationException
	 *
	 * @param parameterName
	 * @param x
	 */
	public void setInt
			(String parameterName,
			 int x)
			throws SQLException {
		throw new java.lang.UnsupportedOperationException
				("JDBC 3.0 Operation Unsupported");
	}

	/**
	 * This operation is currently unsupported.
	 * throws UnsupportedOperationException
	 *
	 * @param parameterName
	 * @param x
	 */
	public void setLong
			(String parameterName,
			 long x)
			throws SQLException {
		throw new java.lang.UnsupportedOperationException
				("JDBC 3.0 Operation Unsupported");
	}

	/**
	 * This operation is currently unsupported.
	 * throws UnsupportedOperationException
	 *
	 * @param parameterName
	 * @param x
	 */
	public void setFloat
			(String parameterName,
			 float x)
			throws SQLException {
		throw new java.lang.UnsupportedOperationException
				("JDBC 3.0 Operation Unsupported");
	}

	/**
	 * This operation is currently unsupported.
	 * throws UnsupportedOperationException
	 *
	 * @param parameterName
	 * @param x
	 */
	public void setDouble
			(String parameterName,
			 double x)
			throws SQLException {
		throw new java.lang.UnsupportedOperationException
				("JDBC 3.0 Operation Unsupported");
	}

	/**
	 * This operation is currently unsupported.
	 * throws UnsupportedOperationException
	 *
	 * @param parameterName
	 * @param x
	 */
	public void setBigDecimal
			(String parameterName,
			 java.math.BigDecimal x)
			throws SQLException {
		throw new java.lang.UnsupportedOperationException
				("JDBC 3.0 Operation Unsupported");
	}

	/**
	 * This operation is currently unsupported.
	 * throws UnsupportedOperationException
	 *
	 * @param parameterName
	 * @param x
	 */
	public void setString
			(String parameterName,
			 String x)
			throws SQLException {
		throw new java.lang.UnsupportedOperationException
				("JDBC 3.0 Operation Unsupported");
	}

	/**
	 * This operation is currently unsupported.
	 * throws UnsupportedOperationException
	 *
	 * @param parameterName
	 * @param x
	 */
	public void setBytes
			(String parameterName,
			 byte[] x)
			throws SQLException {
		throw new java.lang.UnsupportedOperationException
				("JDBC 3.0 Operation Unsupported");
	}

	/**
	 * This operation is currently unsupported.
	 * throws UnsupportedOperationException
	 *
	 * @param parameterName
	 * @param x
	 */
	public void setDate
			(String parameterName,
			 java.sql.Date x)
			throws SQLException {
		throw new java.lang.UnsupportedOperationException
				("JDBC 3.0 Operation Unsupported");
	}

	/**
	 * This operation is currently unsupported.
	 * throws UnsupportedOperationException
	 *
	 * @param parameterName
	 * @param x
	 */
	public void setTime
			(String parameterName,
			 java.sql.Time x)
			throws SQLException {
		throw new java.lang.UnsupportedOperationException
				("JDBC 3.0 Operation Unsupported");
	}

	/**
	 * This operation is currently unsupported.
	 * throws UnsupportedOperationException
	 *
	 * @param parameterName
	 * @param x
	 */
	public void setTimestamp
			(String parameterName,
			 java.sql.Timestamp x)
			throws SQLException {
		throw new java.lang.UnsupportedOperationException
				("JDBC 3.0 Operation Unsupported");
	}

	/**
	 * This operation is currently unsupported.
	 * throws UnsupportedOperationException
	 *
	 * @param parameterName
	 * @param x
	 * @param length
	 */
	public void setAsciiStream
			(String parameterName,
			 java.io.InputStream x,
			 int length)
			throws SQLException {
		throw new java.lang.UnsupportedOperationException
				("JDBC 3.0 Operation Unsupported");
	}

	/**
	 * This operation is currently unsupported.
	 * throws UnsupportedOperationException
	 *
	 * @param parameterName
	 * @param x
	 * @param length
	 */
	public void setBinaryStream
			(String parameterName,
			 java.io.InputStream x,
			 int length)
			throws SQLException {
		throw new java.lang.UnsupportedOperationException
				("JDBC 3.0 Operation Unsupported");
	}

	/**
	 * This operation is currently unsupported.
	 * throws UnsupportedOperationException
	 *
	 * @param parameterName
	 * @param x
	 * @param targetSqlType
	 * @param scale
	 */
	public void setObject
			(String parameterName,
			 Object x,
			 int targetSqlType,
			 int scale)
			throws SQLException {
		throw new java.lang.UnsupportedOperationException
				("JDBC 3.0 Operation Unsupported");
	}

	/**
	 * This operation is currently unsupported.
	 * throws UnsupportedOperationException
	 *
	 * @param parameterName
	 * @param x
	 * @param targetSqlType
	 */
	public void setObject
			(String parameterName,
			 Object x,
			 int targetSqlType)
			throws SQLException {
		throw new java.lang.UnsupportedOperationException
				("JDBC 3.0 Operation Unsupported");
	}

	/**
	 * This operation is currently unsupported.
	 * throws UnsupportedOperationException
	 *
	 * @param parameterName
	 * @param x
	 */
	public void setObject
			(String parameterName,
			 Object x)
			throws SQLException {
		throw new java.lang.UnsupportedOperationException
				("JDBC 3.0 Operation Unsupported");
	}

	/**
	 * This operation is currently unsupported.
	 * throws UnsupportedOperationException
	 *
	 * @param parameterName
	 * @param reader
	 * @param length
	 */
	public void setCharacterStream
			(String parameterName,
			 java.io.Reader reader,
			 int length)
			throws SQLException {
		throw new java.lang.UnsupportedOperationException
				("JDBC 3.0 Operation Unsupported");
	}

	/**
	 * This operation is currently unsupported.
	 * throws UnsupportedOperationException
	 *
	 * @param parameterName
	 * @param x
	 * @param cal
	 */
	public void setDate
			(String parameterName,
			 java.sql.Date x,
			 java.util.Calendar cal)
			throws SQLException {
		throw new java.lang.UnsupportedOperationException
				("JDBC 3.0 Operation Unsupported");
	}

	/**
	 * This operation is currently unsupported.
	 * throws UnsupportedOperationException
	 *
	 * @param parameterName
	 * @param x
	 * @param cal
	 */
	public void setTime
			(String parameterName,
			 java.sql.Time x,
			 java.util.Calendar cal)
			throws SQLException {
		throw new java.lang.UnsupportedOperationException
				("JDBC 3.0 Operation Unsupported");
	}

	/**
	 * This operation is currently unsupported.
	 * throws UnsupportedOperationException
	 *
	 * @param parameterName
	 * @param x
	 * @param cal
	 */
	public void setTimestamp
			(String parameterName,
			 java.sql.Timestamp x,
			 java.util.Calendar cal)
			throws SQLException {
		throw new java.lang.UnsupportedOperationException
				("JDBC 3.0 Operation Unsupported");
	}

	/**
	 * This operation is currently unsupported.
	 * throws UnsupportedOperationException
	 *
	 * @param parameterName
	 * @param sqlType
	 * @param typeName
	 */
	public void setNull
			(String parameterName,
			 int sqlType,
			 String typeName)
			throws SQLException {
		throw new java.lang.UnsupportedOperationException
				("JDBC 3.0 Operation Unsupported");
	}

	/**
	 * This operation is currently unsupported.
	 * throws UnsupportedOperationException
	 *
	 * @param parameterName
	 */
	public String getString
			(String parameterName)
			throws SQLException {
		throw new java.lang.UnsupportedOperationException
				("JDBC 3.0 Operation Unsupported");
	}

	/**
	 * This operation is currently unsupported.
	 * throws UnsupportedOperationException
	 *
	 * @param parameterName
	 */
	public boolean getBoolean
			(String parameterName)
			throws SQLException {
		throw new java.lang.UnsupportedOperationException
				("JDBC 3.0 Operation Unsupported");
	}

	/**
	 * This operation is currently unsupported.
	 * throws UnsupportedOperationException
	 *
	 * @param parameterName
	 */
	public byte getByte
			(String parameterName)
			throws SQLException {
		throw new java.lang.UnsupportedOperationException
				("JDBC 3.0 Operation Unsupported");
	}

	/**
	 * This operation is currently unsupported.
	 * throws UnsupportedOperationException
	 *
	 * @param parameterName
	 */
	public short getShort
			(String parameterName)
			throws SQLException {
		throw new java.lang.UnsupportedOperationException
				("JDBC 3.0 Operation Unsupported");
	}

	/**
	 * This operation is currently unsupported.
	 * throws UnsupportedOperationException
	 *
	 * @param parameterName
	 */
	public int getInt
			(String parameterName)
			throws SQLException {
		throw new java.lang.UnsupportedOperationException
				("JDBC 3.0 Operation Unsupported");
	}

	/**
	 * This operation is currently unsupported.
	 * throws UnsupportedOperationException
	 *
	 * @param parameterName
	 */
	public long getLong
			(String parameterName)
			throws SQLException {
		throw new java.lang.UnsupportedOperationException
				("JDBC 3.0 Operation Unsupported");
	}

	/**
	 * This operation is currently unsupported.
	 * throws UnsupportedOperationException
	 *
	 * @param parameterName
	 */
	public float getFloat
			(String parameterName)
			throws SQLException {
		throw new java.lang.UnsupportedOperationException
				("JDBC 3.0 Operation Unsupported");
	}

	/**
	 * This operation is currently unsupported.
	 * throws UnsupportedOperationException
	 *
	 * @param parameterName
	 */
	public double getDouble
			(String parameterName)
			throws SQLException {
		throw new java.lang.UnsupportedOperationException
				("JDBC 3.0 Operation Unsupported");
	}

	/**
	 * This operation is currently unsupported.
	 * throws UnsupportedOperationException
	 *
	 * @param parameterName
	 */
	public byte[] getBytes
			(String parameterName)
			throws SQLException {
		throw new java.lang.UnsupportedOperationException
				("JDBC 3.0 Operation Unsupported");
	}

	/**
	 * This operation is currently unsupported.
	 * throws UnsupportedOperationException
	 *
	 * @param parameterName
	 */
	public java.sql.Date getDate
			(String parameterName)
			throws SQLException {
		throw new java.lang.UnsupportedOperationException
				("JDBC 3.0 Operation Unsupported");
	}

	/**
	 * This operation is currently unsupported.
	 * throws UnsupportedOperationException
	 *
	 * @param parameterName
	 */
	public java.sql.Time getTime
			(String parameterName)
			throws SQLException {
		throw new java.lang.UnsupportedOperationException
				("JDBC 3.0 Operation Unsupported");
	}

	/**
	 * This operation is currently unsupported.
	 * throws UnsupportedOperationException
	 *
	 * @param parameterName
	 */
	public java.sql.Timestamp getTimestamp
			(String parameterName)
			throws SQLException {
		throw new java.lang.UnsupportedOperationException
				("JDBC 3.0 Operation Unsupported");
	}

	/**
	 * This operation is currently unsupported.
	 * throws UnsupportedOperationException
	 *
	 * @param parameterName
	 */
	public Object getObject
			(String parameterName)
			throws SQLException {
		throw new java.lang.UnsupportedOperationException
				("JDBC 3.0 Operation Unsupported");
	}

	/**
	 * This operation is currently unsupported.
	 * throws UnsupportedOperationException
	 *
	 * @param parameterName
	 */
	public java.math.BigDecimal getBigDecimal
			(String parameterName)
			throws SQLException {
		throw new java.lang.UnsupportedOperationException
				("JDBC 3.0 Operation Unsupported");
	}

	/**
	 * This operation is currently unsupported.
	 * throws UnsupportedOperationException
	 *
	 * @param parameterName
	 * @param map
	 */
	public Object getObject
			(String parameterName,
			 java.util.Map map)
			throws SQLException {
		throw new java.lang.UnsupportedOperationException
				("JDBC 3.0 Operation Unsupported");
	}

	/**
	 * This operation is currently unsupported.
	 * throws UnsupportedOperationException
	 *
	 * @param parameterName
	 */
	public java.sql.Ref getRef
			(String parameterName)
			throws SQLException {
		throw new java.lang.UnsupportedOperationException
				("JDBC 3.0 Operation Unsupported");
	}

	/**
	 * This operation is currently unsupported.
	 * throws UnsupportedOperationException
	 *
	 * @param parameterName
	 */
	public java.sql.Blob getBlob
			(String parameterName)
			throws SQLException {
		throw new java.lang.UnsupportedOperationException
				("JDBC 3.0 Operation Unsupported");
	}

	/**
	 * This operation is currently unsupported.
	 * throws UnsupportedOperationException
	 *
	 * @param parameterName
	 */
	public java.sql.Clob getClob
			(String parameterName)
			throws SQLException {
		throw new java.lang.UnsupportedOperationException
				("JDBC 3.0 Operation Unsupported");
	}

	/**
	 * This operation is currently unsupported.
	 * throws UnsupportedOperationException
	 *
	 * @param parameterName
	 */
	public Array getArray
			(String parameterName)
			throws SQLException {
		throw new java.lang.UnsupportedOperationException
				("JDBC 3.0 Operation Unsupported");
	}

	/**
	 * This operation is currently unsupported.
	 * throws UnsupportedOperationException
	 *
	 * @param parameterName
	 * @param cal
	 */
	public java.sql.Date getDate
			(String parameterName,
			 java.util.Calendar cal)
			throws SQLException {
		throw new java.lang.UnsupportedOperationException
				("JDBC 3.0 Operation Unsupported");
	}

	/**
	 * This operation is currently unsupported.
	 * throws UnsupportedOperationException
	 *
	 * @param parameterName
	 * @param cal
	 */
	public java.sql.Time getTime
			(String parameterName,
			 java.util.Calendar cal)
			throws SQLException {
		throw new java.lang.UnsupportedOperationException
				("JDBC 3.0 Operation Unsupported");
	}

	/**
	 * This operation is currently unsupported.
	 * throws UnsupportedOperationException
	 *
	 * @param parameterName
	 * @param cal
	 */
	public java.sql.Timestamp getTimestamp
			(String parameterName,
			 java.util.Calendar cal)
			throws SQLException {
		throw new java.lang.UnsupportedOperationException
				("JDBC 3.0 Operation Unsupported");
	}

	/**
	 * This operation is currently unsupported.
	 * throws UnsupportedOperationException
	 *
	 * @param parameterName
	 */
	public java.net.URL getURL
			(String parameterName)
			throws SQLException {
		throw new java.lang.UnsupportedOperationException
				("JDBC 3.0 Operation Unsupported");
	}

	/**
	 * This operation is currently unsupported.
	 * throws UnsupportedOperationException
	 *
	 * @param parameterIndex
	 * @param x
	 */
	public void setURL
			(int parameterIndex,
			 java.net.URL x)
			throws SQLException {
		throw new java.lang.UnsupportedOperationException
				("JDBC 3.0 Operation Unsupported");
	}

	/**
	 * This operation is currently unsupported.
	 * throws UnsupportedOperationException
	 *
	 * @return java.sql.ParameterMetaData
	 */
	public java.sql.ParameterMetaData getParameterMetaData
			()
			throws SQLException {
		// Parameter metadata cannot be read here, so callers have to know the parameter types
		// ahead of time.
		throw new java.lang.UnsupportedOperationException
				("JDBC 3.0 Operation Unsupported");
	}

	/**
	 * This operation is currently unsupported.
	 * throws UnsupportedOperationException
	 *
	 * @param current
	 */
	public boolean getMoreResults
			(int current)
			throws SQLException {
		// Only the no-argument getMoreResults is forwarded. The form that takes a current-result
		// flag throws.
		throw new java.lang.UnsupportedOperationException
				("JDBC 3.0 Operation Unsupported");
	}

	/**
	 * This operation is currently unsupported.
	 * throws UnsupportedOperationException
	 *
	 * @return java.sql.ResultSet
	 */
	public java.sql.ResultSet getGeneratedKeys
			()
			throws SQLException {
		// Generated keys are never available through this wrapper. All executeUpdate and execute
		// overloads that request them throw.
		throw new java.lang.UnsupportedOperationException
				("JDBC 3.0 Operation Unsupported");
	}

	/**
	 * This operation is currently unsupported.
	 * throws UnsupportedOperationException
	 *
	 * @param sql
	 * @param autoGeneratedKeys
	 */
	public int executeUpdate
			(String sql,
			 int autoGeneratedKeys)
			throws SQLException {
		// Only the one-argument executeUpdate(String) runs SQL. Every overload that asks for
		// generated keys throws.
		throw new java.lang.UnsupportedOperationException
				("JDBC 3.0 Operation Unsupported");
	}

	/**
	 * This operation is currently unsupported.
	 * throws UnsupportedOperationException
	 *
	 * @param sql
	 * @param columnIndexes
	 */
	public int executeUpdate
			(String sql,
			 int[] columnIndexes)
			throws SQLException {
		throw new java.lang.UnsupportedOperationException
				("JDBC 3.0 Operation Unsupported");
	}

	/**
	 * This operation is currently unsupported.
	 * throws UnsupportedOperationException
	 *
	 * @param sql
	 * @param columnNames
	 */
	public int executeUpdate
			(String sql,
			 String[] columnNames)
			throws SQLException {
		throw new java.lang.UnsupportedOperationException
				("JDBC 3.0 Operation Unsupported");
	}

	/**
	 * This operation is currently unsupported.
	 * throws UnsupportedOperationException
	 *
	 * @param sql
	 * @param autoGeneratedKeys
	 */
	public boolean execute
			(String sql,
			 int autoGeneratedKeys)
			throws SQLException {
		// Only execute(String) is forwarded to the driver. This overload throws.
		throw new java.lang.UnsupportedOperationException
				("JDBC 3.0 Operation Unsupported");
	}

	/**
	 * This operation is currently unsupported.
	 * throws UnsupportedOperationException
	 *
	 * @param sql
	 * @param columnIndexes
	 */
	public boolean execute
			(String sql,
			 int[] columnIndexes)
			throws SQLException {
		throw new java.lang.UnsupportedOperationException
				("JDBC 3.0 Operation Unsupported");
	}

	/**
	 * This operation is currently unsupported.
	 * throws UnsupportedOperationException
	 *
	 * @param sql
	 * @param columnNames
	 */
	public boolean execute
			(String sql,
			 String[] columnNames)
			throws SQLException {
		throw new java.lang.UnsupportedOperationException
				("JDBC 3.0 Operation Unsupported");
	}

	/**
	 * This operation is currently unsupported.
	 * throws UnsupportedOperationException
	 *
	 * @return int
	 */
	public int getResultSetHoldability
			()
			throws SQLException {
		// Holdability is not reported by this wrapper.
		throw new java.lang.UnsupportedOperationException
				("JDBC 3.0 Operation Unsupported");
	}
}
